package com.tg.live.entity.event;

/** The server logged a user out. */
public class EventLogout {
    private int userId;

    public EventLogout(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
