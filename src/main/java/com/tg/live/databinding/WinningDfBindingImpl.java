/*
 * Maps a two-slot array, with the FrameLayout root at 0 and the web view found by id at 1, and
 * passes the web view to the parent. Binding work consists only of the dirty flag. invalidateAll
 * sets bit 0x1 and requests a rebind, and hasPendingBindings stays true until executeBindings
 * clears it.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the winning assistant dialog: one web view.
 */
public class WinningDfBindingImpl extends WinningDfBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 must agree with the cast of bindings[1] in the private constructor.
        sViewsWithIds.put(R.id.web_view, 1);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    // 0x1L: full rebind
    private long mDirtyFlags = -1L;

    public WinningDfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WinningDfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tencent.smtt.sdk.WebView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Also runs from the constructor, so a new binding always starts with a pending rebind.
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
