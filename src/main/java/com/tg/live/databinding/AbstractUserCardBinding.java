/*
 * Holds the views of the user card layout for data binding. A subclass passes each view to the
 * protected constructor, which only copies them into final fields and does no lookups of its own.
 * The card's code then reads the fields directly. The listener comes in through the subclass's
 * setClickListener, and getClickListener returns what is held in mClickListener.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

/**
 * Views of fragment_user_dialog.xml, the user card. UserCardBinding binds them and forwards the
 * taps of its eight clickable views to one listener.
 */
public abstract class AbstractUserCardBinding extends ViewDataBinding {
    public final TextView tvIntroduction;
    public final TextView tvIdx;
    public final ImageView ivVoiceAnchor;
    public final ImageView ivBackOr1v1;
    /**
     * The CircleImageView and GradeLevelView fields are held by their own types, so callers can
     * use their own methods without a cast.
     */
    public final CircleImageView ivAvatar;
    public final CircleImageView ivGuardAvatar;
    public final ImageView roomNameTag;
    public final ImageView ivGuardBadge;
    public final ImageView ivWing;
    public final ImageView ivMore;
    public final ImageView ivReport;
    public final ImageView ivSex;
    public final ImageView ivContract;
    public final GradeLevelView levelView;
    /**
     * Kept as a LinearLayout rather than a plain View, so callers can reach its layout methods
     * directly.
     */
    public final LinearLayout llLevel;
    public final ImageView ivPayMedal;
    public final TextView tvAttention;
    public final TextView tvRoomName;
    public final TextView tvFollowNum;
    public final TextView tvFollow;
    public final TextView tvConsume;
    public final TextView tvNickname;
    public final TextView tvPrivateChat;
    public final TextView tvSendGift;
    public final ImageView ivLiveStatus;
    public final TextView tvCity;
    public final ImageView ivStarLevel;
    /**
     * From here on the fields are typed only as View. Without a cast, only View's own methods can
     * be called; a caller that needs a subtype has to cast.
     */
    public final View actionLayout;
    public final View viewBottom1;
    public final View viewBottom2;
    public final View viewBottom3;
    public final View viewBottom4;
    public final View viewBottomLine1;
    public final View viewBottomLine2;
    public final View viewBottomLine3;
    public final View viewCenter;
    public final View viewFansIntimacy;
    public final View viewIdLocation;
    public final View viewLine;
    public final View viewSexLevel;
    public final View viewTop;
    /**
     * Null until a listener is set; protected so the subclass can store the listener it is given.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Arguments bind by position, so their order must match the subclass's call. Swapping two
     * views of the same type, such as two TextViews, still compiles and silently mixes them up.
     */
    protected AbstractUserCardBinding(Object bindingComponent, View root, int localFieldCount
        , TextView tvIntroduction , TextView tvIdx , ImageView ivVoiceAnchor , ImageView ivBackOr1v1
        , CircleImageView ivAvatar , CircleImageView ivGuardAvatar , ImageView roomNameTag
        , ImageView ivGuardBadge , ImageView ivWing , ImageView ivMore , ImageView ivReport
        , ImageView ivSex , ImageView ivContract , GradeLevelView levelView , LinearLayout llLevel
        , ImageView ivPayMedal , TextView tvAttention , TextView tvRoomName , TextView tvFollowNum
        , TextView tvFollow , TextView tvConsume , TextView tvNickname , TextView tvPrivateChat
        , TextView tvSendGift , ImageView ivLiveStatus , TextView tvCity , ImageView ivStarLevel
        , View actionLayout , View viewBottom1 , View viewBottom2 , View viewBottom3
        , View viewBottom4 , View viewBottomLine1 , View viewBottomLine2 , View viewBottomLine3
        , View viewCenter , View viewFansIntimacy , View viewIdLocation , View viewLine
        , View viewSexLevel , View viewTop
        ) {
        // localFieldCount goes straight to ViewDataBinding as the number of observed fields it
        // tracks.
        super(bindingComponent, root, localFieldCount);
        this.tvIntroduction = tvIntroduction;
        this.tvIdx = tvIdx;
        this.ivVoiceAnchor = ivVoiceAnchor;
        this.ivBackOr1v1 = ivBackOr1v1;
        this.ivAvatar = ivAvatar;
        this.ivGuardAvatar = ivGuardAvatar;
        this.roomNameTag = roomNameTag;
        this.ivGuardBadge = ivGuardBadge;
        this.ivWing = ivWing;
        this.ivMore = ivMore;
        this.ivReport = ivReport;
        this.ivSex = ivSex;
        this.ivContract = ivContract;
        this.levelView = levelView;
        this.llLevel = llLevel;
        this.ivPayMedal = ivPayMedal;
        this.tvAttention = tvAttention;
        this.tvRoomName = tvRoomName;
        this.tvFollowNum = tvFollowNum;
        this.tvFollow = tvFollow;
        this.tvConsume = tvConsume;
        this.tvNickname = tvNickname;
        this.tvPrivateChat = tvPrivateChat;
        this.tvSendGift = tvSendGift;
        this.ivLiveStatus = ivLiveStatus;
        this.tvCity = tvCity;
        this.ivStarLevel = ivStarLevel;
        this.actionLayout = actionLayout;
        this.viewBottom1 = viewBottom1;
        this.viewBottom2 = viewBottom2;
        this.viewBottom3 = viewBottom3;
        this.viewBottom4 = viewBottom4;
        this.viewBottomLine1 = viewBottomLine1;
        this.viewBottomLine2 = viewBottomLine2;
        this.viewBottomLine3 = viewBottomLine3;
        this.viewCenter = viewCenter;
        this.viewFansIntimacy = viewFansIntimacy;
        this.viewIdLocation = viewIdLocation;
        this.viewLine = viewLine;
        this.viewSexLevel = viewSexLevel;
        this.viewTop = viewTop;
    }

    /**
     * Implemented by each subclass, which wires the listener to the card's clickable views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Returns the listener last stored, or null if none has been set.
     */
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
