/*
 * Mutable holder of the action text; it stays null until setAction runs.
 */
package com.tg.live.entity.event;

/** Open the gift panel ("open_gift_from_web"). */
public class EventGift {
    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
