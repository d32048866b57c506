/*
 * Gives callers direct references to two child views of a constraint-layout root, so they need no
 * view lookups, and tracks whether a rebind is pending. The public constructor has mapBindings
 * collect views into a three-slot array. The private constructor then casts each slot into a
 * field, clears the root's tag and marks the whole layout dirty. No variables are declared, so a
 * rebind only clears mDirtyFlags, which hasPendingBindings reads under the same lock.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the voice seats screen: a background layer, the seat list and a container for animations.
 */
public class FragmentVoiceTalkBinding extends androidx.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its array slot for mapBindings; slot 0 is taken by the root, so the ids
     * here start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.background_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    public final android.view.View backgroundLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1L: full rebind
    private long mDirtyFlags = -1L;

    public FragmentVoiceTalkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count: the root plus the two ids in sViewsWithIds, so the highest slot in
        // the table, 2, is the array's last index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentVoiceTalkBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.backgroundLayout = (android.view.View) bindings[1];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
