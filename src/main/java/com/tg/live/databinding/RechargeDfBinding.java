/*
 * Binds one click listener to three PhotoView children of a RelativeLayout. setVariable or
 * setClickListener stores the listener and raises bit 0x1. executeBindings sets that listener on
 * all three views whenever bit 0x1 or the full-rebind bit 0x2 is dirty. There is no id map, so
 * mapBindings finds slots 1 to 3 by view tag, and the constructor clears those tags afterwards.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the recharge-gift dialog: close, the recharge hand and the phone-bind picture, all tapping to one listener.
 */
public class RechargeDfBinding extends PhotoGroupBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.RelativeLayout mboundView0;
    // 0x1L: clickListener, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public RechargeDfBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RechargeDfBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 3 become photoFirst, photoSecond and photoThird in the base class, as the
        // setTag calls below confirm.
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.PhotoView) bindings[1]
            , (com.tg.live.ui.view.PhotoView) bindings[2]
            , (com.tg.live.ui.view.PhotoView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.photoFirst.setTag(null);
        this.photoSecond.setTag(null);
        this.photoThird.setTag(null);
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
        // Id 7 is the same id setClickListener passes to notifyPropertyChanged. Any other id
        // returns false. A non-listener value under id 7 throws a ClassCastException.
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
        // The mask 0x3 covers both bits. For example, the constructor leaves the flags at 0x2, so
        // the first bind sets the listener on all three views, even if it is null because none was
        // given yet. A later setClickListener leaves 0x1, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            this.photoFirst.setOnClickListener(clickListener);
            this.photoSecond.setOnClickListener(clickListener);
            this.photoThird.setOnClickListener(clickListener);
        }
    }
}
