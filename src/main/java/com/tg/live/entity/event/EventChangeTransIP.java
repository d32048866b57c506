package com.tg.live.entity.event;

/** Switch the stream line (CDN) of the watched anchor. */
public class EventChangeTransIP {
    private int type;

    public EventChangeTransIP() {
    }

    public EventChangeTransIP(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
