package com.tg.live.entity;

/** A web panel pushed into a room: its html, size (dp) and page address. */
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

    public int getY() {
        return y;
    }

    public String getAddress() {
        return address;
    }
}
