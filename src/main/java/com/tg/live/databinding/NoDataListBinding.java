/*
 * Binds a list layout with an empty-state view, without any data variables. mapBindings fills four
 * slots: the SwipeRefreshLayout root in slot 0 and three id-mapped views after it. The constructor
 * passes them to the base class, clears the root's tag, registers the binding on the root and
 * requests a first rebind. That rebind only resets the dirty flags.
 */
package com.tg.live.databinding;

import com.tg.live.R;

public class NoDataListBinding extends NoDataListBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.no_data, 1);
        viewIdMap.put(R.id.no_data_tip, 2);
        viewIdMap.put(R.id.rvList, 3);
    }

    private long dirtyFlags = -1L;

    public NoDataListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The slot count must exceed every slot number in viewIdMap, since the slots index into an
        // array of this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private NoDataListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.tg.live.ui.view.LoadMoreRecyclerView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
