/*
 * Holds an avatar image, a name text and a more text, set once in the constructor, plus a RoomHome
 * variable. A subclass supplies the views and implements setRoomHome; getRoomHome returns the
 * stored value as is.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_follow_head.xml; ItemFollowHeadBinding binds them.
 */
public abstract class FollowHeadItemBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.CircleImageView ivHead;
    public final android.widget.TextView tvName;
    public final android.widget.TextView moreView;
    /**
     * No initializer, so it is null until something assigns it.
     */
    protected com.tg.live.entity.RoomHome roomHome;

    protected FollowHeadItemBinding(Object bindingComponent, View root, int localFieldCount
        , com.tg.live.ui.view.CircleImageView ivHead
        , android.widget.TextView tvName
        , android.widget.TextView moreView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivHead = ivHead;
        this.tvName = tvName;
        this.moreView = moreView;
    }

    public abstract void setRoomHome(com.tg.live.entity.RoomHome roomHome);

    public com.tg.live.entity.RoomHome getRoomHome() {
        return roomHome;
    }
}
