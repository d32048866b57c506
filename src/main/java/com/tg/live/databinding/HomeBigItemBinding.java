/*
 * Abstract base for a large home card: six child views as public final fields plus one RoomHome
 * variable. setRoomHome is left to the subclass. getRoomHome returns whatever is in the protected
 * roomHome field, so it sees only what a subclass has written there.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_home_big.xml; ItemHomeBigBinding binds them.
 */
public abstract class HomeBigItemBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.PhotoView ivHead;
    public final android.widget.ImageView ivStarLevel;
    public final android.widget.TextView tvNickname;
    public final android.widget.TextView tvRoomName;
    public final android.widget.TextView tvAddress;
    public final android.widget.TextView tvOnlineNum;
    /**
     * The base constructor never assigns this, so it stays null unless a subclass stores a value.
     */
    protected com.tg.live.entity.RoomHome roomHome;

    protected HomeBigItemBinding(Object bindingComponent, View root, int localFieldCount
        , com.tg.live.ui.view.PhotoView ivHead
        , android.widget.ImageView ivStarLevel
        , android.widget.TextView tvNickname
        , android.widget.TextView tvRoomName
        , android.widget.TextView tvAddress
        , android.widget.TextView tvOnlineNum
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivHead = ivHead;
        this.ivStarLevel = ivStarLevel;
        this.tvNickname = tvNickname;
        this.tvRoomName = tvRoomName;
        this.tvAddress = tvAddress;
        this.tvOnlineNum = tvOnlineNum;
    }

    public abstract void setRoomHome(com.tg.live.entity.RoomHome roomHome);

    public com.tg.live.entity.RoomHome getRoomHome() {
        return roomHome;
    }
}
