/*
 * Binds a code-entry form layout that has no variables. mapBindings fills a 6-slot array, slots
 * 1–5 become the base class's views and slot 0 stays here as a ConstraintLayout. The dirty flag
 * only records whether the first bindings pass has run.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tg.live.R;

public class SendCodeBinding extends AbstractSendCodeBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here decide the casts below. For example, btn_next goes into slot 5, which
     * becomes btnNext, the first view argument to the base constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_send_code, 1);
        sViewsWithIds.put(R.id.captcha, 2);
        sViewsWithIds.put(R.id.resend, 3);
        sViewsWithIds.put(R.id.tv_logout_hint, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mboundView0;

    public SendCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SendCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is not in the id map and is not passed to the base class, so this binding keeps
        // it in a private field and clears its tag.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag bit and schedules a pass; the pass has no view work, so it only clears
     * the flag.
     */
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
     * Only copies and clears the flags under the lock and changes no view, so a pass just makes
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
