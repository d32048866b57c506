package com.tg.live.entity.event;

public class EventExitRoom {
    private boolean chatClose;
    private boolean close = true;

    public boolean isChatClose() {
        return chatClose;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
