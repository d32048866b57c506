package com.tg.live.entity;

/** A video seat of a room and the user on it. */
public class VideoItem {
    private int pos;
    private int userIdx;

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
