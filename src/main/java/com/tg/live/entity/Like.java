package com.tg.live.entity;

/**
 * 点赞: a user liked the anchor; count is the room's like total.
 */
public class Like {

    private int fromUserIdx;
    private int count;

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
