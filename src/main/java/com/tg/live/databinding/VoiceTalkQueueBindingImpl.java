/*
 * Maps the queue dialog's four views and forwards a click listener to the cancel button.
 * setVariable or setClickListener stores the listener, marks bit 0x1 dirty and requests a rebind;
 * invalidateAll marks bit 0x2 instead. executeBindings then takes and clears the flags under the
 * lock. If either bit is set, it installs the current listener on tvCancelQueue.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the mic queue dialog: my place in the queue, the queue list and the cancel button.
 */
public class VoiceTalkQueueBindingImpl extends VoiceTalkQueueBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 and 3 come from these ids and slot 0 is the root. Slot 1, the cancel button, has
        // no entry here and reaches the parent as tvCancelQueue.
        sViewsWithIds.put(R.id.queue_position_text, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: clickListener, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public VoiceTalkQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VoiceTalkQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCancelQueue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 7 is accepted, the same id setClickListener reports to notifyPropertyChanged.
        // Any other id returns false, so the caller learns it was not handled.
        if (7 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Example: after construction the flags are 0x2, and after setClickListener they are 0x3.
        // Either way the 0x3 mask is nonzero, and the current listener, possibly null, is set on
        // the button.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvCancelQueue.setOnClickListener(clickListener);
        }
    }
}
