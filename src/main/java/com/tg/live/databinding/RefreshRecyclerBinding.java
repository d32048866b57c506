/*
 * Binds a pull-to-refresh list layout that has no variables. The constructor casts three mapped
 * slots into the base class's views, and the dirty flag only records whether the first bindings
 * pass has run.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

public class RefreshRecyclerBinding extends AbstractRefreshRecyclerBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings returns. Slot 0 is not listed here
     * and is cast to the SwipeRefreshLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.no_data, 2);
    }
    private long mDirtyFlags = -1L;

    public RefreshRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RefreshRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.tg.live.ui.view.LoadMoreRecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Only the SwipeRefreshLayout has its tag cleared, after mapBindings has already placed it
        // in the array.
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and any value, stores nothing and always returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
    /**
     * Only copies and clears the flags under the lock, so after one pass hasPendingBindings
     * returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
