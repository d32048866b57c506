package com.tg.live.entity;

/**
 * 主直播更换: the main mic moves from one anchor to another.
 */
public class ChangeMainMic {

    private int fromIdx;
    private int toIdx;

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }
}
