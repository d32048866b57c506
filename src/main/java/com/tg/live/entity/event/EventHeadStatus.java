package com.tg.live.entity.event;

/** The review state of the head photo. */
public class EventHeadStatus {
    private int headStatus;

    public int getHeadStatus() {
        return headStatus;
    }

    public void setHeadStatus(int headStatus) {
        this.headStatus = headStatus;
    }
}
