/*
 * Binds a list layout whose views are not driven by any data variable. The constructor collects
 * the views into a five-slot array, hands them to the base class, then marks the binding dirty and
 * requests a rebind. executeBindings only clears that dirty state, because there is nothing to
 * copy into the views.
 */
package com.tg.live.databinding;

import com.tg.live.R;

public class FansListBinding extends FansListBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to array slots for mapBindings; slot 0 is kept for the root, the
     * SwipeRefreshLayout stored as refreshLayout.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.fans_recyclerView, 1);
        viewIdMap.put(R.id.no_data, 2);
        viewIdMap.put(R.id.no_data_tip, 3);
        viewIdMap.put(R.id.rvList, 4);
    }

    /**
     * Starts at -1 (all bits set), so the binding already counts as pending before invalidateAll
     * sets it to 0x1 in the constructor.
     */
    private long dirtyFlags = -1L;

    public FansListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private FansListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.tg.live.ui.view.LoadMoreRecyclerView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.tg.live.ui.view.LoadMoreRecyclerView) bindings[4]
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
        // Both arguments are ignored and true is returned for any id.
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
