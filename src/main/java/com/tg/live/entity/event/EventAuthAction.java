package com.tg.live.entity.event;

/** A step of the real-name authentication ("auth_finish" when done). */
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
}
