package com.tg.live.entity.event;

/** The live room was closed (or reopened). */
public class EventCloseRoom {
    private boolean close;

    public EventCloseRoom() {
    }

    public EventCloseRoom(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
