package com.tg.live.entity;

import java.io.Serializable;

/**
 * An anchor left the mic: the show's totals for the end screen.
 */
public class LeaveInfo implements Serializable {

    private int anchorId;
    private int userCount;
    /** Seconds. */
    private int liveTime;
    private long crashCount;

    public LeaveInfo(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public long getCrashCount() {
        return crashCount;
    }
}
