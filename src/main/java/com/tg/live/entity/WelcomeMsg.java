package com.tg.live.entity;

import com.tiange.codec.StructField;

/**
 * An anchor's welcome line to a user who entered. The two idx and the text come from the room
 * struct; the names are filled in from the room's user list.
 */
public class WelcomeMsg {
    @StructField(index = 0)
    private int nAnchoridx;
    @StructField(index = 1)
    private int nUseridx;
    @StructField(index = 2, length = 256)
    private String wMsg;
    private String fromName;
    private String toName;

    public int getnAnchoridx() {
        return nAnchoridx;
    }

    public int getnUseridx() {
        return nUseridx;
    }

    public String getwMsg() {
        return wMsg;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }
}
