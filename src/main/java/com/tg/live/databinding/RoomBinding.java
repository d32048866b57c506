/*
 * Binds the room screen's views. The constructor casts the 37 slots from mapBindings into the
 * views AbstractRoomBinding holds, wraps two ViewStubs in ViewStubProxy objects and creates
 * seventeen numbered ClickHandler objects. invalidateAll marks the binding fully dirty, and the
 * next executeBindings pass sets those handlers on seventeen views and then runs the binding of
 * any stub that has one. dispatchClick, whatever number it is given, forwards the view to the
 * single listener stored by setClickListener, so one listener serves all seventeen views. State
 * kept between calls is mDirtyFlags, guarded by a lock on the binding, and the inherited
 * mClickListener.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.binding.callback.ClickHandler;

/**
 * Implements ClickHandler.ClickCallbackListener so this binding can be handed to each ClickHandler
 * it builds; dispatchClick is the interface method it supplies.
 */
public class RoomBinding extends AbstractRoomBinding implements ClickHandler.ClickCallbackListener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 18–36 of the 37-slot array; slots below 18 are not listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.tg.live.R.id.view_room_info, 18);
        sViewsWithIds.put(com.tg.live.R.id.iv_room_lock, 19);
        sViewsWithIds.put(com.tg.live.R.id.rv_room_user, 20);
        sViewsWithIds.put(com.tg.live.R.id.tv_catFoodFloat1, 21);
        sViewsWithIds.put(com.tg.live.R.id.tv_catFoodFloat2, 22);
        sViewsWithIds.put(com.tg.live.R.id.vs_barrage_control_layout, 23);
        sViewsWithIds.put(com.tg.live.R.id.iv_room_idx, 24);
        sViewsWithIds.put(com.tg.live.R.id.guide_line, 25);
        sViewsWithIds.put(com.tg.live.R.id.iv_private_remind, 26);
        sViewsWithIds.put(com.tg.live.R.id.iv_more_dot, 27);
        sViewsWithIds.put(com.tg.live.R.id.iv_gift_remind, 28);
        sViewsWithIds.put(com.tg.live.R.id.queue, 29);
        sViewsWithIds.put(com.tg.live.R.id.group_bottom_btn, 30);
        sViewsWithIds.put(com.tg.live.R.id.rv_public_chat, 31);
        sViewsWithIds.put(com.tg.live.R.id.c_room_banner, 32);
        sViewsWithIds.put(com.tg.live.R.id.enter_room_anim, 33);
        sViewsWithIds.put(com.tg.live.R.id.vs_quick_send_gift, 34);
        sViewsWithIds.put(com.tg.live.R.id.vinput_view, 35);
        sViewsWithIds.put(com.tg.live.R.id.gift_container, 36);
    }
    // 0x1: click listener changed, 0x2: everything needs to be rebound
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mClickListener7;
    private final android.view.View.OnClickListener mClickListener15;
    private final android.view.View.OnClickListener mClickListener3;
    private final android.view.View.OnClickListener mClickListener10;
    private final android.view.View.OnClickListener mClickListener4;
    private final android.view.View.OnClickListener mClickListener16;
    private final android.view.View.OnClickListener mClickListener11;
    private final android.view.View.OnClickListener mClickListener17;
    private final android.view.View.OnClickListener mClickListener5;
    private final android.view.View.OnClickListener mClickListener13;
    private final android.view.View.OnClickListener mClickListener12;
    private final android.view.View.OnClickListener mClickListener8;
    private final android.view.View.OnClickListener mClickListener6;
    private final android.view.View.OnClickListener mClickListener2;
    private final android.view.View.OnClickListener mClickListener14;
    private final android.view.View.OnClickListener mClickListener1;
    private final android.view.View.OnClickListener mClickListener9;

    /**
     * mapBindings walks the view tree under root into a 37-slot array, and the private constructor
     * then unpacks that array.
     */
    public RoomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private RoomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type and position that AbstractRoomBinding expects. Slots 23
        // and 34 hold ViewStubs, so they are wrapped in ViewStubProxy objects instead of being
        // passed as views.
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.ConvenientBanner) bindings[32]
            , (com.tg.live.ui.view.ShowFullEnterView) bindings[33]
            , (com.tg.live.ui.view.GiftControlLayout) bindings[36]
            , (androidx.constraintlayout.widget.Group) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (com.tg.live.ui.view.PhotoView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (com.tg.live.ui.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            , (com.tg.live.ui.view.VoiceInputView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[23])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[34])
            );
        // Clears the tag on these 18 views after mapBindings has placed them in the array. Every
        // one of them except rootLayout later gets a click handler in executeBindings.
        this.taskButton.setTag(null);
        this.ivFollow.setTag(null);
        this.emojiButton.setTag(null);
        this.ivGift.setTag(null);
        this.micIcon.setTag(null);
        this.moreButton.setTag(null);
        this.ivMic.setTag(null);
        this.chatInputButton.setTag(null);
        this.ivAnchorHead.setTag(null);
        this.queueText.setTag(null);
        this.talkButton.setTag(null);
        this.moreUsersIcon.setTag(null);
        this.hotValueText.setTag(null);
        this.tvAnchorName.setTag(null);
        this.roomNoticeButton.setTag(null);
        this.lineCountText.setTag(null);
        this.unreadText.setTag(null);
        this.rootLayout.setTag(null);
        // Each stub proxy is tied to this binding. Once a stub's getBinding returns non-null,
        // executeBindings runs that inner binding as well.
        this.barrageControlLayout.setContainingBinding(this);
        this.quickSendGiftLayout.setContainingBinding(this);
        setRootTag(root);
        // listeners
        mClickListener7 = new com.tg.live.binding.callback.ClickHandler(this, 7);
        mClickListener15 = new com.tg.live.binding.callback.ClickHandler(this, 15);
        mClickListener3 = new com.tg.live.binding.callback.ClickHandler(this, 3);
        mClickListener10 = new com.tg.live.binding.callback.ClickHandler(this, 10);
        mClickListener4 = new com.tg.live.binding.callback.ClickHandler(this, 4);
        mClickListener16 = new com.tg.live.binding.callback.ClickHandler(this, 16);
        mClickListener11 = new com.tg.live.binding.callback.ClickHandler(this, 11);
        mClickListener17 = new com.tg.live.binding.callback.ClickHandler(this, 17);
        mClickListener5 = new com.tg.live.binding.callback.ClickHandler(this, 5);
        mClickListener13 = new com.tg.live.binding.callback.ClickHandler(this, 13);
        mClickListener12 = new com.tg.live.binding.callback.ClickHandler(this, 12);
        mClickListener8 = new com.tg.live.binding.callback.ClickHandler(this, 8);
        mClickListener6 = new com.tg.live.binding.callback.ClickHandler(this, 6);
        mClickListener2 = new com.tg.live.binding.callback.ClickHandler(this, 2);
        mClickListener14 = new com.tg.live.binding.callback.ClickHandler(this, 14);
        mClickListener1 = new com.tg.live.binding.callback.ClickHandler(this, 1);
        mClickListener9 = new com.tg.live.binding.callback.ClickHandler(this, 9);
        // The seventeen handlers are assigned before invalidateAll so the final fields are set
        // before any bindings pass reads them. Each handler's number matches one case in
        // dispatchClick.
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 0x2 and drops any pending 0x1, since a full pass reinstalls every
     * handler anyway. requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction, because mDirtyFlags starts at -1L, until the first pass
     * clears the flags. It returns true again after any setClickListener or invalidateAll call.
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
     * Only variable id 7 is accepted, and its value is cast to View.OnClickListener, so any other
     * type under id 7 throws ClassCastException. Other ids return false and change nothing. This 7
     * is a variable id and has nothing to do with handler number 7.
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
     * Stores the listener in the inherited mClickListener field and sets bit 0x1. A pass with only
     * 0x1 set installs nothing, because the handlers already on the views read mClickListener at
     * click time. A new listener, or null, therefore takes effect on the next tap, even before the
     * rebind runs.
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
     * Copies and zeroes the flags inside the lock and then works from the copy. A setClickListener
     * call made during the pass leaves its bit set for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Example: right after construction the flags are 0x2, so the views get their handlers.
        // After setClickListener alone the flags are 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.taskButton.setOnClickListener(mClickListener10);
            this.ivFollow.setOnClickListener(mClickListener4);
            this.emojiButton.setOnClickListener(mClickListener11);
            this.ivGift.setOnClickListener(mClickListener13);
            this.micIcon.setOnClickListener(mClickListener16);
            this.moreButton.setOnClickListener(mClickListener12);
            this.ivMic.setOnClickListener(mClickListener9);
            this.chatInputButton.setOnClickListener(mClickListener8);
            this.ivAnchorHead.setOnClickListener(mClickListener1);
            this.queueText.setOnClickListener(mClickListener15);
            this.talkButton.setOnClickListener(mClickListener14);
            this.moreUsersIcon.setOnClickListener(mClickListener5);
            this.hotValueText.setOnClickListener(mClickListener6);
            this.tvAnchorName.setOnClickListener(mClickListener2);
            this.roomNoticeButton.setOnClickListener(mClickListener7);
            this.lineCountText.setOnClickListener(mClickListener3);
            this.unreadText.setOnClickListener(mClickListener17);
        }
        // Stub bindings run on every pass, whatever the flags are; a stub that has no binding yet
        // is skipped.
        if (barrageControlLayout.getBinding() != null) executeBindingsOn(barrageControlLayout.getBinding());
        if (quickSendGiftLayout.getBinding() != null) executeBindingsOn(quickSendGiftLayout.getBinding());
    }
    // callback impls
    @Override
    public final void dispatchClick(int childVid, android.view.View callbackArg_0) {
        // Every case does the same thing: it reads mClickListener and, if it is non-null, passes
        // it the view given as callbackArg_0. The listener must tell the seventeen views apart by
        // that view, and with no listener set a click does nothing.
        switch(childVid) {
            // Number 1 belongs to mClickListener1, which executeBindings sets on ivAnchorHead.
            case 1: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 2 belongs to mClickListener2, which is set on tvAnchorName.
            case 2: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 3 is the handler on lineCountText.
            case 3: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 4 is the handler on ivFollow.
            case 4: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 5 is the handler on moreUsersIcon.
            case 5: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 6 is the handler on hotValueText.
            case 6: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 7 is the handler on roomNoticeButton.
            case 7: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 8 is the handler on chatInputButton.
            case 8: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 9 is the handler on ivMic.
            case 9: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 10 is the handler on taskButton.
            case 10: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 11 is the handler on emojiButton.
            case 11: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 12 is the handler on moreButton.
            case 12: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 13 is the handler on ivGift.
            case 13: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 14 is the handler on talkButton.
            case 14: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 15 is the handler on queueText. For example, after setClickListener(l), a
            // call dispatchClick(15, v) runs l.onClick(v).
            case 15: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 16 is the handler on micIcon.
            case 16: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean callbackArg_0_boolean1 = clickListener != null;
                if (callbackArg_0_boolean1) {
                 clickListener.onClick(callbackArg_0);
                } // clickListener != null
                break;
            }
            // Number 17 is the handler on unreadText.
            case 17: {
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
