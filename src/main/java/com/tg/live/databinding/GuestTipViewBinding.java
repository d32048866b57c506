/*
 * Wires one click listener to the tip text of a guest tip layout. The text view comes from
 * mapBindings slot 1 by its binding tag, since there is no id table, and is passed to
 * FloatingAdBinding, whose tipText and clickListener fields this class fills. setClickListener,
 * also reached through setVariable with id 7, stores the listener and raises 0x1L. executeBindings
 * applies it to tipText whenever that bit or the full-rebind bit 0x2L is set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds guest_tip_view.xml: the tip that asks a guest to bind an account; a tap goes to the click listener.
 */
public class GuestTipViewBinding extends FloatingAdBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: clickListener, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public GuestTipViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GuestTipViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The inherited tipText can be used only after super returns, so its tag is cleared here.
        this.tipText.setTag(null);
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
        if ((dirtyFlags & 0x3L) != 0) {
            // Also runs on the first rebind, because the constructor's invalidateAll sets 0x2L;
            // whatever clickListener holds at that moment is applied.
            this.tipText.setOnClickListener(clickListener);
        }
    }
}
