package com.tg.live.entity;

/** An activity banner of a room: its name and page. */
public class RoomEvent {
    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
