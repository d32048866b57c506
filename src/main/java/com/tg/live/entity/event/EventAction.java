package com.tg.live.entity.event;

/** An admin action on a room user: 1 kick, 2 invite to the mic, 3 make admin, 4 forbid chat, 5 main mic, 6 end their live. */
public class EventAction {
    private int action;
    private int idx;

    public EventAction() {
    }

    public EventAction(int action, int idx) {
        this.action = action;
        this.idx = idx;
    }

    public int getAction() {
        return action;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
