package com.tg.live.entity.event;

/** A guest is asked to bind or log in (1 tip, 2 bind, 3 third-party login, 6 bound). */
public class EventGuest {
    private int type;

    public EventGuest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
