package com.tg.live.entity.event;

/** Where the voice room's seat grid ends (px), so the chat list starts below it. */
public class ChatTop {
    private int height;

    public ChatTop(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
