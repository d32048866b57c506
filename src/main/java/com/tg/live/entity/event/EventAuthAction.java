package com.tg.live.entity.event;

public class EventAuthAction {
    private String action;

    public EventAuthAction() {
    }

    public EventAuthAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
