package com.tg.live.entity.event;

/** Leave the live room: chatClose ends a broadcast at once, close ends it after the live. */
public class EventExitRoom {
    private boolean chatClose;
    private boolean close;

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
