package com.tg.live.entity.event;

/** The "me" page's do-not-disturb switch changed. */
public class EventCallQuiet {
    private boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
