/*
 * Binds a user card layout. The constructor casts the slots of a 42-slot array from mapBindings
 * into the views AbstractUserCardBinding holds, keeps slot 0 as a private ConstraintLayout and
 * builds eight numbered ClickHandler objects. The first executeBindings pass after invalidateAll
 * sets those handlers on eight views. dispatchClick, whatever number it gets, forwards the clicked
 * view to the one listener stored by setClickListener, so that listener has to tell the eight
 * views apart. State kept between calls is mDirtyFlags, guarded by a lock on the binding, and the
 * inherited mClickListener.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tg.live.binding.callback.ClickHandler;

/**
 * Implements ClickHandler.ClickCallbackListener so it can be passed to each ClickHandler it
 * creates; dispatchClick is the interface method it supplies.
 */
public class UserCardBinding extends AbstractUserCardBinding implements ClickHandler.ClickCallbackListener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 9–41 of the array. Slots 0–8 are not listed here, and slot 0 ends
     * up in mboundView0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.tg.live.R.id.tv_family, 9);
        sViewsWithIds.put(com.tg.live.R.id.view_top, 10);
        sViewsWithIds.put(com.tg.live.R.id.view_center, 11);
        sViewsWithIds.put(com.tg.live.R.id.iv_level_wing, 12);
        sViewsWithIds.put(com.tg.live.R.id.iv_head, 13);
        sViewsWithIds.put(com.tg.live.R.id.is_live_icon, 14);
        sViewsWithIds.put(com.tg.live.R.id.user_is_live_animation, 15);
        sViewsWithIds.put(com.tg.live.R.id.iv_level, 16);
        sViewsWithIds.put(com.tg.live.R.id.iv_level_left, 17);
        sViewsWithIds.put(com.tg.live.R.id.iv_sign, 18);
        sViewsWithIds.put(com.tg.live.R.id.tv_name, 19);
        sViewsWithIds.put(com.tg.live.R.id.view_sex_level, 20);
        sViewsWithIds.put(com.tg.live.R.id.view_id_location, 21);
        sViewsWithIds.put(com.tg.live.R.id.iv_sex, 22);
        sViewsWithIds.put(com.tg.live.R.id.ll_level, 23);
        sViewsWithIds.put(com.tg.live.R.id.level_view, 24);
        sViewsWithIds.put(com.tg.live.R.id.user_star_level, 25);
        sViewsWithIds.put(com.tg.live.R.id.potential, 26);
        sViewsWithIds.put(com.tg.live.R.id.idx, 27);
        sViewsWithIds.put(com.tg.live.R.id.user_location, 28);
        sViewsWithIds.put(com.tg.live.R.id.card_introduction, 29);
        sViewsWithIds.put(com.tg.live.R.id.view_fans_intimacy, 30);
        sViewsWithIds.put(com.tg.live.R.id.view_line, 31);
        sViewsWithIds.put(com.tg.live.R.id.tv_fans, 32);
        sViewsWithIds.put(com.tg.live.R.id.tv_intimacy, 33);
        sViewsWithIds.put(com.tg.live.R.id.view_bottom, 34);
        sViewsWithIds.put(com.tg.live.R.id.view_bottom_line1, 35);
        sViewsWithIds.put(com.tg.live.R.id.view_bottom_line2, 36);
        sViewsWithIds.put(com.tg.live.R.id.view_bottom_line3, 37);
        sViewsWithIds.put(com.tg.live.R.id.view_bottom_1, 38);
        sViewsWithIds.put(com.tg.live.R.id.view_bottom_2, 39);
        sViewsWithIds.put(com.tg.live.R.id.view_bottom_3, 40);
        sViewsWithIds.put(com.tg.live.R.id.view_bottom_4, 41);
    }
    // 0x1: click listener changed, 0x2: everything needs to be rebound
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mClickListener3;
    private final android.view.View.OnClickListener mClickListener7;
    private final android.view.View.OnClickListener mClickListener4;
    private final android.view.View.OnClickListener mClickListener5;
    private final android.view.View.OnClickListener mClickListener1;
    private final android.view.View.OnClickListener mClickListener8;
    private final android.view.View.OnClickListener mClickListener2;
    private final android.view.View.OnClickListener mClickListener6;

    /**
     * mapBindings walks the view tree under root into a 42-slot array, and the private constructor
     * then unpacks that array.
     */
    public UserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private UserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must keep the order and types that AbstractUserCardBinding expects. Many
        // arguments share a type, such as the plain View and TextView slots, so a swap would still
        // compile and put the wrong view in a field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (com.tg.live.ui.view.CircleImageView) bindings[13]
            , (com.tg.live.ui.view.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (com.tg.live.ui.view.GradeLevelView) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[10]
            );
        // Clears the tags on the eight views that get click handlers in executeBindings, and on
        // slot 0, after mapBindings has placed them in the array.
        this.ivBackOr1v1.setTag(null);
        this.ivGuardAvatar.setTag(null);
        this.ivMore.setTag(null);
        this.ivReport.setTag(null);
        // Slot 0 is cast here and kept only in this class's private field.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAttention.setTag(null);
        this.tvFollow.setTag(null);
        this.tvPrivateChat.setTag(null);
        this.tvSendGift.setTag(null);
        setRootTag(root);
        // listeners
        mClickListener3 = new com.tg.live.binding.callback.ClickHandler(this, 3);
        mClickListener7 = new com.tg.live.binding.callback.ClickHandler(this, 7);
        mClickListener4 = new com.tg.live.binding.callback.ClickHandler(this, 4);
        mClickListener5 = new com.tg.live.binding.callback.ClickHandler(this, 5);
        mClickListener1 = new com.tg.live.binding.callback.ClickHandler(this, 1);
        mClickListener8 = new com.tg.live.binding.callback.ClickHandler(this, 8);
        mClickListener2 = new com.tg.live.binding.callback.ClickHandler(this, 2);
        mClickListener6 = new com.tg.live.binding.callback.ClickHandler(this, 6);
        // The handlers are created before invalidateAll so the final fields hold them before any
        // bindings pass installs them.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2, the full-rebind bit, and schedules a pass through
     * requestRebind. A pending 0x1 is dropped because the full pass covers it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from the start, because mDirtyFlags begins at -1L, and stays true until a
     * bindings pass clears the flags.
     */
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
     * Variable id 7 carries the click listener, and its value is cast, so a non-listener under id
     * 7 throws ClassCastException. Every other id returns false and changes nothing.
     */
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

    /**
     * Sets 0x1 and notifies property 7, but a pass with only 0x1 set installs nothing. The
     * handlers already on the eight views read mClickListener at click time, so the new listener,
     * or null, applies on the next tap.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Copies and zeroes the flags under the lock, so a setClickListener call made during the pass
     * stays pending for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // After construction the flags are 0x2, so this block runs on the first pass. A later
        // setClickListener alone leaves only 0x1 and skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivBackOr1v1.setOnClickListener(mClickListener3);
            this.ivGuardAvatar.setOnClickListener(mClickListener4);
            this.ivMore.setOnClickListener(mClickListener2);
            this.ivReport.setOnClickListener(mClickListener1);
            this.tvAttention.setOnClickListener(mClickListener8);
            this.tvFollow.setOnClickListener(mClickListener5);
            this.tvPrivateChat.setOnClickListener(mClickListener7);
            this.tvSendGift.setOnClickListener(mClickListener6);
        }
    }
    // callback impls
    @Override
    public final void dispatchClick(int childVid, android.view.View callbackArg_0) {
        // Every case reads mClickListener at call time and, when it is not null, calls onClick
        // with the clicked view; with no listener set the click is dropped.
        switch(childVid) {
            // Number 1 belongs to mClickListener1, which executeBindings sets on ivReport.
            case 1: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 2 is the handler on ivMore.
            case 2: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 3 is the handler on ivBackOr1v1.
            case 3: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 4 is the handler on ivGuardAvatar.
            case 4: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 5 is the handler on tvFollow.
            case 5: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 6 is the handler on tvSendGift.
            case 6: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 7 is the handler on tvPrivateChat and is unrelated to variable id 7.
            case 7: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 8 is the handler on tvAttention.
            case 8: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
        }
    }
}
