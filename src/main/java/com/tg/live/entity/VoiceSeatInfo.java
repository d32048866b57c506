package com.tg.live.entity;

/** One seat of the voice room grid: who sits there, whether they talk, and where it is drawn. */
public class VoiceSeatInfo {
    private RoomUser roomUser;
    private boolean talking;
    private int xLocation;
    private int yLocation;
    private int width;
    private int height;

    public VoiceSeatInfo(RoomUser roomUser) {
        this.roomUser = roomUser;
    }

    public RoomUser getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(RoomUser roomUser) {
        this.roomUser = roomUser;
    }

    /** The seated user's idx, 0 for an empty seat. */
    public int getIdx() {
        return roomUser == null ? 0 : roomUser.getIdx();
    }

    public boolean isTalking() {
        return talking;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

    public int getxLocation() {
        return xLocation;
    }

    public int getyLocation() {
        return yLocation;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
