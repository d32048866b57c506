package com.tg.live.listener;

import com.tg.live.entity.RoomUser;

/**
 * Room events the voice room's main screen reacts to.
 */
public interface RoomEventListener {
    void onRoomUserAdded(RoomUser user);

    void onDiscountInfo(String cash, double showTime);
}
