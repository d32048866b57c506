package com.tg.live.entity;

/** A room's name, looked up by room id. */
public class RoomName {
    private String roomName;

    public String getRoomName() {
        return roomName;
    }
}
