/*
 * Event naming the room user whose private chat was removed; roomUser stays null until
 * setRoomUser.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomUser;

/** A private chat was deleted. */
public class EventPrivateDel {
    private RoomUser roomUser;

    public RoomUser getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        this.roomUser = roomUser;
    }
}
