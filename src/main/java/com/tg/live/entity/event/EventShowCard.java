/*
 * Event asking for a user card; idx and user are set separately, so user stays null unless setUser
 * is called.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.RoomUser;

/** Show a user's card. */
public class EventShowCard {
    private int idx;
    private RoomUser user;

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public RoomUser getUser() {
        return user;
    }

    public void setUser(RoomUser user) {
        this.user = user;
    }
}
