/*
 * Abstract base that holds four views of an online room card as public final fields: the head
 * photo, online count, nickname and room name, each set once in the constructor. It declares no
 * variables, and a subclass supplies the rebind logic.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_follow_voice.xml; ItemFollowVoiceBinding binds them.
 */
public abstract class HomeBigOnlineBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.PhotoView ivHead;
    public final android.widget.TextView tvOnlineNum;
    public final android.widget.TextView tvNickname;
    public final android.widget.TextView tvRoomName;

    protected HomeBigOnlineBinding(Object bindingComponent, View root, int localFieldCount
        , com.tg.live.ui.view.PhotoView ivHead
        , android.widget.TextView tvOnlineNum
        , android.widget.TextView tvNickname
        , android.widget.TextView tvRoomName
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivHead = ivHead;
        this.tvOnlineNum = tvOnlineNum;
        this.tvNickname = tvNickname;
        this.tvRoomName = tvRoomName;
    }
}
