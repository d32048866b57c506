/*
 * Attaches one OnClickListener to six views of a LinearLayout layout and keeps four more that are
 * found by id. setListener, or setVariable with id 5, stores the listener, sets a dirty bit and
 * requests a rebind. executeBindings then takes and zeroes the bits under the lock and reassigns
 * the listener if either bit was set. The constructor's invalidateAll makes the first pass run
 * even when no listener has been set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the guest account dialog: account and password, bind buttons, the exit row and the clause links.
 */
public class ViewGuestBindBindingImpl extends ViewGuestBindBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These four ids fill slots 7 to 10. Slots 1 to 6 are filled from the views' binding tags,
        // which the constructor clears afterwards.
        sViewsWithIds.put(R.id.user_id_text, 7);
        sViewsWithIds.put(R.id.password_text, 8);
        sViewsWithIds.put(R.id.exit_layout, 9);
        sViewsWithIds.put(R.id.clause_label, 10);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: listener, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public ViewGuestBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewGuestBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: userIdText, the second argument, comes from slot
        // 7, and loginWeixin, the fourth, comes from slot 2. Both orders must stay matched to the
        // base constructor.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivBindClose.setTag(null);
        this.loginWeixin.setTag(null);
        this.loginQq.setTag(null);
        this.loginWeibo.setTag(null);
        this.exit.setTag(null);
        this.tipsLabel.setTag(null);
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
        // Only id 5 is handled; any other id returns false and leaves the listener as it was. A
        // value that is not an OnClickListener fails the cast.
        if (5 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(android.view.View.OnClickListener listener) {
        this.listener = listener;
        // OR keeps a pending full-rebind bit: after construction the flags are 0x2, and this call
        // makes them 0x3.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.listener;
        // Mask 0x3 matches either bit, so a full rebind (0x2) or a new listener (0x1) reapplies
        // it. The same listener, null included, goes to all six views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivBindClose.setOnClickListener(listener);
            this.loginWeixin.setOnClickListener(listener);
            this.loginQq.setOnClickListener(listener);
            this.loginWeibo.setOnClickListener(listener);
            this.exit.setOnClickListener(listener);
            this.tipsLabel.setOnClickListener(listener);
        }
    }
}
