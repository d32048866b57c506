/*
 * Connects the popular-word editor layout to its binding: mapBindings finds a close TextView, an
 * EditText and a save TextView by id, and the private constructor hands them to
 * PopularWordEditBinding. With no variables or expressions, executeBindings only clears the flag
 * that invalidateAll sets in the constructor.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the popular-word editor: a text box with close and save buttons.
 */
public class ActivityPopularWordBinding extends PopularWordEditBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 hold close, content and save and must match the casts at the super call; a
        // mismatch would put the wrong view in a field or throw ClassCastException.
        sViewsWithIds.put(R.id.tv_close, 1);
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.tv_save, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: full rebind
    private long mDirtyFlags = -1L;

    public ActivityPopularWordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPopularWordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
            // mDirtyFlags starts at -1, so this is already true before invalidateAll runs, and
            // false only after executeBindings zeroes it.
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
