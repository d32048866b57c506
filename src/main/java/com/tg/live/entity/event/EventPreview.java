package com.tg.live.entity.event;

/** The live preview switch changed. */
public class EventPreview {
    private boolean preview;

    public void setPreview(boolean preview) {
        this.preview = preview;
    }
}
