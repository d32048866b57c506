/*
 * Connects the system notice layout to the data binding framework and hands its twelve child views
 * to the parent class, without binding any data. mapBindings finds every child by id and puts each
 * in the slot the table gives, in a thirteen-slot array whose slot 0 is the root LinearLayout.
 * With no variables, the only dirty state is the full-rebind bit from invalidateAll.
 * executeBindings only clears that bit, so no view is written here.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds one system notice: a picture notice or a text message, with its time.
 */
public class ItemImSystemNoticeBinding extends ItemSystemNoticeBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 12 run in the same order as the casts in the private constructor; adding a
        // view means adding an id here, raising the count passed to mapBindings and adding a
        // matching argument to the parent constructor call.
        sViewsWithIds.put(R.id.tv_notice_time, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.notice_layout, 3);
        sViewsWithIds.put(R.id.tv_notice_title, 4);
        sViewsWithIds.put(R.id.iv_notice_photo, 5);
        sViewsWithIds.put(R.id.tv_notice_content, 6);
        sViewsWithIds.put(R.id.message_layout, 7);
        sViewsWithIds.put(R.id.tv_message_title, 8);
        sViewsWithIds.put(R.id.tv_message_content, 9);
        sViewsWithIds.put(R.id.tv_message_time, 10);
        sViewsWithIds.put(R.id.extra_layout, 11);
        sViewsWithIds.put(R.id.bottom_layout, 12);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: full rebind
    private long mDirtyFlags = -1L;

    public ItemImSystemNoticeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 counts the root plus the twelve ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemImSystemNoticeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.tg.live.ui.view.PhotoView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared, since every child is found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This single bit is all invalidateAll can mark.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true only between invalidateAll and the next pass.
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
        // The pass only resets the flags, which ends the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
