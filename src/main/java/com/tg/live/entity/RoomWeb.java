package com.tg.live.entity;

public class RoomWeb {
    private String html;
    private int x;
    private int y;
    private String address;

    public String getHtml() {
        return html;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public String getAddress() {
        return address;
    }
}
