/*
 * Keeps four tappable views of a LinearLayout sheet and routes each of their taps to one
 * OnClickListener. The listener comes in through setClickListener, or setVariable with id 7; both
 * set a dirty bit and request a rebind. executeBindings then copies the bits under the lock,
 * zeroes them and assigns the listener to the four views. Construction maps five slots and
 * invalidates, so the first pass runs even when no listener has been set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the voice room's "more" sheet: sound switch, share, winning assistant and lucky record, all tapping to one listener.
 */
public class VoiceMoreFunctionBinding extends androidx.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No id table: the root and all four views are found through their binding tags, which the
     * constructor clears once they are read.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final android.widget.ImageView ivVoice;
    public final android.widget.ImageView ivShare;
    public final android.widget.ImageView ivWinningAssistant;
    public final android.widget.TextView luckEntry;
    /**
     * Private with no getter, so it can only be read back inside this class.
     */
    private android.view.View.OnClickListener clickListener;
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: clickListener, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public VoiceMoreFunctionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VoiceMoreFunctionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivVoice = (android.widget.ImageView) bindings[1];
        this.ivShare = (android.widget.ImageView) bindings[2];
        this.ivWinningAssistant = (android.widget.ImageView) bindings[3];
        this.luckEntry = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivVoice.setTag(null);
        this.ivShare.setTag(null);
        this.ivWinningAssistant.setTag(null);
        this.luckEntry.setTag(null);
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
        // Only id 7 is handled, and other ids return false. A value that is not an OnClickListener
        // throws ClassCastException at the cast.
        if (7 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // OR keeps a pending full-rebind bit: right after construction the flags are 0x2, and
            // this call makes them 0x3.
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
        // Either bit triggers assignment, so a null listener set after construction is also passed
        // to all four views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivVoice.setOnClickListener(clickListener);
            this.ivShare.setOnClickListener(clickListener);
            this.ivWinningAssistant.setOnClickListener(clickListener);
            this.luckEntry.setOnClickListener(clickListener);
        }
    }
}
