/*
 * Holds the gift panel's twelve child views and routes one click listener to six of them.
 * mapBindings fills a thirteen-slot array: slots 7 to 12 come from the id table, while the root
 * and slots 1 to 6 are not in it and are found by their binding tags. setClickListener, also
 * reached through setVariable with id 7, stores the listener, raises bit 0x1L and requests a
 * rebind. executeBindings later takes and clears the flags under the lock; when either the
 * listener bit or the full-rebind bit 0x2L is set, it puts the listener on all six tagged views.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the gift panel: gift and backpack tabs, the receiver, balance with its "+N" labels, and send/recharge buttons.
 */
public class GiftPanelDfBinding extends androidx.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.new_property_dot, 7);
        sViewsWithIds.put(R.id.gift_view, 8);
        sViewsWithIds.put(R.id.package_gift_view, 9);
        sViewsWithIds.put(R.id.tv_cash, 10);
        sViewsWithIds.put(R.id.tv_cash_add1, 11);
        sViewsWithIds.put(R.id.tv_cash_add2, 12);
    }
    public final android.view.View viewEmpty;
    public final android.widget.TextView tvNickname;
    public final android.widget.TextView tvGift;
    public final android.widget.TextView tvPackage;
    public final android.view.View newPropertyDot;
    public final com.tg.live.ui.view.GiftView giftView;
    public final com.tg.live.ui.view.GiftView packageGiftView;
    public final android.widget.TextView tvCash;
    public final android.widget.TextView tvCashAdd1;
    public final android.widget.TextView tvCashAdd2;
    public final android.widget.TextView tvRecharge;
    public final android.widget.TextView giftSend;
    /**
     * One listener shared by all six clickable views; executeBindings hands each view whatever
     * this holds, including null if setClickListener was never called.
     */
    private android.view.View.OnClickListener clickListener;
    // views
    private final android.widget.RelativeLayout mboundView0;
    // 0x1L: clickListener, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public GiftPanelDfBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GiftPanelDfBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.viewEmpty = (android.view.View) bindings[1];
        this.tvNickname = (android.widget.TextView) bindings[2];
        this.tvGift = (android.widget.TextView) bindings[3];
        this.tvPackage = (android.widget.TextView) bindings[4];
        this.newPropertyDot = (android.view.View) bindings[7];
        this.giftView = (com.tg.live.ui.view.GiftView) bindings[8];
        this.packageGiftView = (com.tg.live.ui.view.GiftView) bindings[9];
        this.tvCash = (android.widget.TextView) bindings[10];
        this.tvCashAdd1 = (android.widget.TextView) bindings[11];
        this.tvCashAdd2 = (android.widget.TextView) bindings[12];
        this.tvRecharge = (android.widget.TextView) bindings[5];
        this.giftSend = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Tags are cleared once each view sits in its field; mapBindings needed them only to place
        // the views that have no entry in sViewsWithIds.
        this.mboundView0.setTag(null);
        this.viewEmpty.setTag(null);
        this.tvNickname.setTag(null);
        this.tvGift.setTag(null);
        this.tvPackage.setTag(null);
        this.tvRecharge.setTag(null);
        this.giftSend.setTag(null);
        setRootTag(root);
        // Last step, so the first executeBindings sees 0x2L and applies the current listener to
        // every clickable view.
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
        // Any other id makes the method return false, so a caller learns that this binding has no
        // such variable.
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
            // OR is done under the lock so the bit is not lost while executeBindings clears
            // mDirtyFlags, and it keeps a pending full rebind intact.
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
        // The field is read after the flags are cleared. A listener set in the meantime is
        // therefore either applied now or flagged again for the next pass.
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x3L covers both bits. For example, flags of 0x1L after setClickListener or 0x2L after
        // invalidateAll both give a nonzero result and rewire the views, while 0 skips them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.viewEmpty.setOnClickListener(clickListener);
            this.tvNickname.setOnClickListener(clickListener);
            this.tvGift.setOnClickListener(clickListener);
            this.tvPackage.setOnClickListener(clickListener);
            this.tvRecharge.setOnClickListener(clickListener);
            this.giftSend.setOnClickListener(clickListener);
        }
    }
}
