/*
 * Exposes the row's avatar, nickname, sex icon, grade level view and invite button as public final
 * views, so code holding the binding reaches them without lookups. A subclass supplies them to the
 * constructor. The constructor passes localFieldCount on to ViewDataBinding and stores each view
 * unchanged.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_voice_queue.xml; ItemVoiceQueueBinding binds them.
 */
public abstract class VoiceQueueItemBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.CircleImageView avatar;
    public final android.widget.TextView nickname;
    public final android.widget.ImageView sexIcon;
    public final com.tg.live.ui.view.GradeLevelView levelView;
    public final android.widget.TextView inviteButton;

    protected VoiceQueueItemBinding(Object bindingComponent, View root, int localFieldCount
        , com.tg.live.ui.view.CircleImageView avatar
        , android.widget.TextView nickname
        , android.widget.ImageView sexIcon
        , com.tg.live.ui.view.GradeLevelView levelView
        , android.widget.TextView inviteButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nickname = nickname;
        this.sexIcon = sexIcon;
        this.levelView = levelView;
        this.inviteButton = inviteButton;
    }
}
