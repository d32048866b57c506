package com.tg.live.entity.event;

/** The user whose fan entry changed. */
public class EventFansList {
    private int idx;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
