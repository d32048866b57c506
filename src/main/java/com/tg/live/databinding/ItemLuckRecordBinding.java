/*
 * Connects a lucky-gift record row to the framework, finding the head image, sender name, gift
 * image, receiver name and win time by id and passing them to the parent class. The six-slot array
 * from mapBindings holds the root in slot 0 and these five views in slots 1 to 5. No variables
 * exist, so invalidateAll sets the only dirty bit and executeBindings just clears it without
 * writing a view.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds one lucky-gift win: who sent which gift to whom, and when.
 */
public class ItemLuckRecordBinding extends LuckRecordHolder {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each slot number here must match the cast at the same index in the private constructor.
        sViewsWithIds.put(R.id.iv_head, 1);
        sViewsWithIds.put(R.id.tv_from_name, 2);
        sViewsWithIds.put(R.id.iv_gift, 3);
        sViewsWithIds.put(R.id.tv_to_name, 4);
        sViewsWithIds.put(R.id.tv_win_time, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: full rebind
    private long mDirtyFlags = -1L;

    public ItemLuckRecordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the root plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLuckRecordBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.tg.live.ui.view.PhotoView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root carries a tag to clear; the children are found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one bit this class uses.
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
        // Clearing the flags is the whole pass; no view changes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
