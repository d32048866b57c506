/*
 * Holds the target room; the no-argument constructor leaves roomHome null, so readers of
 * getRoomHome must allow for that.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomHome;

/** Go to another live room. */
public class EventChangeRoom {
    private RoomHome roomHome;

    public EventChangeRoom() {
    }

    public EventChangeRoom(RoomHome roomHome) {
        this.roomHome = roomHome;
    }

    public RoomHome getRoomHome() {
        return roomHome;
    }
}
