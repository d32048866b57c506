package com.tg.live.entity.event;

public class EventLogout {
    private int userId;

    public EventLogout(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
