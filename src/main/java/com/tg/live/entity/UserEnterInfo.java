package com.tg.live.entity;

import java.io.Serializable;

/**
 * How a user came into the room: the anchor they were watching before (lastUserIdx), the anchor
 * now watched in this room (nextAnchorId) and the anchor they came for (toAnchorId).
 */
public class UserEnterInfo implements Serializable {
    private int nextAnchorId;
    private int toAnchorId;
    private int lastUserIdx;
    private boolean isForYou;

    public void setNextAnchorId(int nextAnchorId) {
        this.nextAnchorId = nextAnchorId;
    }

    public int getToAnchorId() {
        return toAnchorId;
    }

    public void setToAnchorId(int toAnchorId) {
        this.toAnchorId = toAnchorId;
    }

    public void setLastUserIdx(int lastUserIdx) {
        this.lastUserIdx = lastUserIdx;
    }

    /** The anchor the user left to come here. */
    public int getPreviousAnchorId() {
        return lastUserIdx;
    }

    /** The anchor being watched when the user came in. */
    public int getUserIdx() {
        return nextAnchorId;
    }

    public void setIsForYou(boolean isForYou) {
        this.isForYou = isForYou;
    }
}
