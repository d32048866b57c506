package com.tg.live.entity.event;

/** A third-party login finished, for a new or an existing user. */
public class EventUserLogin {
    private boolean newUser;

    public EventUserLogin(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isNewUser() {
        return newUser;
    }
}
