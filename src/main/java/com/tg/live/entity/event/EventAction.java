package com.tg.live.entity.event;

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

    public void setAction(int action) {
        this.action = action;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
