package com.tg.live.entity.event;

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
