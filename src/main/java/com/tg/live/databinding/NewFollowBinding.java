/*
 * Binds a layout with a ConstraintLayout root holding an app bar, a title, a refresh layout and a
 * list, none of them driven by variables. The constructor resolves five slots, gives four to the
 * base class and keeps the root itself, then marks the binding dirty. executeBindings has nothing
 * to apply and only clears the flags.
 */
package com.tg.live.databinding;

import com.tg.live.R;

public class NewFollowBinding extends NewFollowBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 to 4 come from these ids; slot 0 is the root, which mapBindings fills without an id
     * entry.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.follow_appBarLayout, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.refresh_layout, 3);
        viewIdMap.put(R.id.recycler_view, 4);
    }

    /**
     * Starts with all bits set, so the binding reports pending work even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1L;

    public NewFollowBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private NewFollowBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.tg.live.ui.view.LoadMoreRecyclerView) bindings[4]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Kept here because the base class has no field for the root. It must be assigned before
        // the next line dereferences it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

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
