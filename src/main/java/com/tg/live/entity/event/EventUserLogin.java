package com.tg.live.entity.event;

public class EventUserLogin {
    private boolean newUser;

    public EventUserLogin(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
