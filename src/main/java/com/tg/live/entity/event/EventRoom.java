/*
 * Event carrying the room to go to; the no-argument constructor leaves room null.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.Room;

/** Go to this room. */
public class EventRoom {
    private Room room;

    public EventRoom() {
    }

    public EventRoom(Room room) {
        this.room = room;
    }

    public Room getRoom() {
        return room;
    }
}
