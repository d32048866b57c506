package com.tg.live.listener;

import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;

/**
 * Room events the live room's top layer reacts to.
 */
public interface RoomActionListener {
    void onUserEnter(RoomUser user);

    void onRoomSwitch(MobileRoom room);

    void onSwitchAnchor(RoomUser anchor);

    void onShowChatList(int state);

    void onRoomDiscount(String url, double discount);
}
