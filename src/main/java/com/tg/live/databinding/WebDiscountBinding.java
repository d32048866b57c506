/*
 * Binds a layout with one WebView and no variables. mapBindings fills a 2-slot array, slot 1
 * becomes the base class's webView and slot 0 stays here as a LinearLayout. The dirty flag only
 * records whether the first bindings pass has run.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tg.live.R;

public class WebDiscountBinding extends AbstractWebBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The web_discount id goes into slot 1, which the constructor casts to the SDK WebView; slot 0
     * is not listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.web_discount, 1);
    }
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;

    public WebDiscountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WebDiscountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tencent.smtt.sdk.WebView) bindings[1]
            );
        // Slot 0 is kept only in this private field, and its tag is cleared once mapBindings has
        // placed it in the array.
        this.mboundView0 = (LinearLayout) bindings[0];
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

    /**
     * Accepts any id and any value, stores nothing and always returns true.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
    /**
     * Only clears the flags under the lock, so a pass changes no view and just makes
     * hasPendingBindings return false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
