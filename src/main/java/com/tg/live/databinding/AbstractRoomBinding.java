/*
 * Holds the views of the voice room layout for data binding. A subclass constructor hands every
 * view to the protected constructor, which stores them in final fields and looks up three more by
 * id on the root. After that the screen reads the fields directly. The listener arrives through
 * the subclass's setClickListener, and getClickListener returns whatever is held in
 * mClickListener.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.GiftControlLayout;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.VoiceInputView;

/**
 * Views of fragment_voice_main.xml, the voice room screen. RoomBinding binds them and forwards the
 * taps of its clickable views to one listener.
 */
public abstract class AbstractRoomBinding extends ViewDataBinding {
    public final ConvenientBanner banner;
    public final ShowFullEnterView showFullEnter;
    public final GiftControlLayout giftChannel;
    /**
     * A ConstraintLayout Group sets the visibility of the views it references together, so hiding
     * the group hides each member view.
     */
    public final Group queueGroup;
    public final Guideline guideLine;
    public final PhotoView taskButton;
    public final ImageView ivFollow;
    public final ImageView emojiButton;
    public final ImageView ivGift;
    public final ImageView ivGiftRemind;
    public final ImageView micIcon;
    public final ImageView ivMoreDot;
    public final ImageView moreButton;
    public final ImageView unreadDot;
    public final ImageView ivMic;
    public final ImageView chatInputButton;
    public final CircleImageView ivAnchorHead;
    public final TextView roomIdText;
    public final ImageView pwsLock;
    public final TextView queueText;
    public final ImageView talkButton;
    public final ImageView moreUsersIcon;
    /**
     * A Barrier sits at the edge of the views it references, and views constrained to it move when
     * those views resize.
     */
    public final Barrier queue;
    public final RecyclerView chatList;
    public final RecyclerView userList;
    public final TextView floatTextLeft;
    public final TextView floatTextRight;
    public final TextView hotValueText;
    public final TextView tvAnchorName;
    public final TextView roomNoticeButton;
    public final TextView lineCountText;
    public final TextView unreadText;
    public final View topLayout;
    public final VoiceInputView voiceInput;
    public final ConstraintLayout rootLayout;
    /**
     * ViewStubProxy wraps a layout that is inflated only on demand. Its views exist only after the
     * stub is inflated, so code must inflate or check it before touching them.
     */
    public final ViewStubProxy barrageControlLayout;
    public final ViewStubProxy quickSendGiftLayout;
    // Views the binding itself never touches; the screen finds them by id.
    public final ImageView queueIcon;
    /**
     * findViewById gives null when the id is not in the inflated hierarchy, so these three fields
     * can be null and need a check before use.
     */
    public final View managerEntry;
    public final View chatHint;
    /**
     * Null until a listener is set; protected so the subclass can write it.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Each view is bound by its position, so the argument order must match the subclass's call
     * exactly. localFieldCount goes to ViewDataBinding as the number of observed fields it tracks.
     */
    protected AbstractRoomBinding(Object bindingComponent, View root, int localFieldCount
        , ConvenientBanner banner, ShowFullEnterView showFullEnter, GiftControlLayout giftChannel
        , Group queueGroup, Guideline guideLine, PhotoView taskButton, ImageView ivFollow
        , ImageView emojiButton, ImageView ivGift, ImageView ivGiftRemind, ImageView micIcon
        , ImageView ivMoreDot, ImageView moreButton, ImageView unreadDot, ImageView ivMic
        , ImageView chatInputButton, CircleImageView ivAnchorHead, TextView roomIdText
        , ImageView pwsLock, TextView queueText, ImageView talkButton, ImageView moreUsersIcon
        , Barrier queue, RecyclerView chatList, RecyclerView userList, TextView floatTextLeft
        , TextView floatTextRight, TextView hotValueText, TextView tvAnchorName
        , TextView roomNoticeButton, TextView lineCountText, TextView unreadText, View topLayout
        , VoiceInputView voiceInput, ConstraintLayout rootLayout
        , ViewStubProxy barrageControlLayout, ViewStubProxy quickSendGiftLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.showFullEnter = showFullEnter;
        this.giftChannel = giftChannel;
        this.queueGroup = queueGroup;
        this.guideLine = guideLine;
        this.taskButton = taskButton;
        this.ivFollow = ivFollow;
        this.emojiButton = emojiButton;
        this.ivGift = ivGift;
        this.ivGiftRemind = ivGiftRemind;
        this.micIcon = micIcon;
        this.ivMoreDot = ivMoreDot;
        this.moreButton = moreButton;
        this.unreadDot = unreadDot;
        this.ivMic = ivMic;
        this.chatInputButton = chatInputButton;
        this.ivAnchorHead = ivAnchorHead;
        this.roomIdText = roomIdText;
        this.pwsLock = pwsLock;
        this.queueText = queueText;
        this.talkButton = talkButton;
        this.moreUsersIcon = moreUsersIcon;
        this.queue = queue;
        this.chatList = chatList;
        this.userList = userList;
        this.floatTextLeft = floatTextLeft;
        this.floatTextRight = floatTextRight;
        this.hotValueText = hotValueText;
        this.tvAnchorName = tvAnchorName;
        this.roomNoticeButton = roomNoticeButton;
        this.lineCountText = lineCountText;
        this.unreadText = unreadText;
        this.topLayout = topLayout;
        this.voiceInput = voiceInput;
        this.rootLayout = rootLayout;
        this.barrageControlLayout = barrageControlLayout;
        this.quickSendGiftLayout = quickSendGiftLayout;
        // Looked up on the root passed in, after the super call. A view inside a stub that has not
        // been inflated is not in the hierarchy yet and comes back null.
        this.queueIcon = root.findViewById(R.id.iv_queue_icon);
        this.managerEntry = root.findViewById(R.id.manager_entry);
        this.chatHint = root.findViewById(R.id.chat_hint);
    }

    /**
     * Each subclass decides how the listener reaches the clickable views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Returns the listener last stored, or null before any.
     */
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
