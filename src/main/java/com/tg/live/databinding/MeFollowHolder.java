/*
 * Holds the seven views of a follow row and two bound variables, a MeFollow item and an Integer
 * position. The setters are abstract: a subclass must store each value in the protected field and
 * trigger the rebind. The matching getters simply return the field as last stored.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_me_follow.xml; ItemMeFollowBinding binds them.
 */
public abstract class MeFollowHolder extends ViewDataBinding {
    public final com.tg.live.ui.view.CircleImageView ivAvatar;
    public final android.widget.TextView tvNickname;
    public final android.widget.ImageView ivSex;
    public final com.tg.live.ui.view.GradeLevelView levelView;
    public final android.widget.TextView tvTitle;
    public final android.widget.ImageView ivOnlineState;
    public final android.widget.ImageView ivFollow;
    /**
     * Stays null until setItem runs in a subclass, and getItem hands back that same reference.
     */
    protected com.tg.live.entity.MeFollow item;
    /**
     * Boxed, so it can be null, and is null before any setPosition call. Unboxing it without a
     * check throws.
     */
    protected java.lang.Integer position;

    protected MeFollowHolder(Object bindingComponent, View root, int localFieldCount
        , com.tg.live.ui.view.CircleImageView ivAvatar
        , android.widget.TextView tvNickname
        , android.widget.ImageView ivSex
        , com.tg.live.ui.view.GradeLevelView levelView
        , android.widget.TextView tvTitle
        , android.widget.ImageView ivOnlineState
        , android.widget.ImageView ivFollow
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.ivSex = ivSex;
        this.levelView = levelView;
        this.tvTitle = tvTitle;
        this.ivOnlineState = ivOnlineState;
        this.ivFollow = ivFollow;
    }

    public abstract void setItem(com.tg.live.entity.MeFollow item);

    public com.tg.live.entity.MeFollow getItem() {
        return item;
    }

    public abstract void setPosition(java.lang.Integer position);

    public java.lang.Integer getPosition() {
        return position;
    }
}
