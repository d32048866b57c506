/*
 * A mutable record of one room entry: three user idx values, set and read through plain accessors.
 * fromUserIdx is held alongside the two idx values the class comment names.
 */
package com.tg.live.entity;

/** A user entering the room: from which anchor (lastUserIdx) to which (toUserIdx). */
public class UserEnterRoom {
    private int fromUserIdx;
    private int lastUserIdx;
    private int toUserIdx;

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getLastUserIdx() {
        return lastUserIdx;
    }

    public void setLastUserIdx(int lastUserIdx) {
        this.lastUserIdx = lastUserIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }
}
