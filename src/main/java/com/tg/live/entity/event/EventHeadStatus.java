package com.tg.live.entity.event;

public class EventHeadStatus {
    private int headStatus;

    public int getHeadStatus() {
        return headStatus;
    }

    public void setHeadStatus(int headStatus) {
        this.headStatus = headStatus;
    }
}
