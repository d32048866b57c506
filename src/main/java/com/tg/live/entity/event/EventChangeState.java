package com.tg.live.entity.event;

/** The app went to the background or came back. */
public class EventChangeState {
    private boolean background;

    public EventChangeState() {
    }

    public EventChangeState(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
