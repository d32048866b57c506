package com.tg.live.entity.event;

/** Show or hide the room watermark. */
public class EventWatermark {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
