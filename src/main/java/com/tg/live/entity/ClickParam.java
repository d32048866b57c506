package com.tg.live.entity;

/**
 * A click to be counted by EventTracker, named by its event id.
 */
public class ClickParam {

    private final String event;

    public ClickParam(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
