package com.tg.live.entity.event;

import com.tg.live.entity.RoomUser;

/** Watch another anchor of the same room. */
public class EventChangeAnchor {
    private RoomUser roomUser;

    public RoomUser getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        this.roomUser = roomUser;
    }
}
