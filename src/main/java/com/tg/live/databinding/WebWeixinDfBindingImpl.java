/*
 * Looks up the web view and close image by id into slots 1 and 2 of a three-slot array, with slot
 * 0 as the RelativeLayout root, and hands them to the parent. No variables exist, so binding work
 * is limited to the dirty flag. invalidateAll sets it and requests a rebind, and executeBindings
 * clears it under the lock.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the WeChat pay page dialog: a web view and a close button.
 */
public class WebWeixinDfBindingImpl extends WebWeixinDfBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The values are array slots that mapBindings fills; each must stay below the slot count
        // of 3 passed to it.
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.close_view, 2);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // 0x1L: full rebind
    private long mDirtyFlags = -1L;

    public WebWeixinDfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebWeixinDfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tencent.smtt.sdk.WebView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the web view and close image are located through the id
        // table.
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
