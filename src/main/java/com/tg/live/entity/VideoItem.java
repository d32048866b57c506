package com.tg.live.entity;

public class VideoItem {
    private int pos;
    private int userIdx;

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }
}
