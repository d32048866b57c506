/*
 * Pairs an action code with its on/off value; the value has no setter, so it is fixed at
 * construction.
 */
package com.tg.live.entity.event;

/** A broadcaster action: 1..4 with its switch value (e.g. 3 beauty). */
public class EventLiveAction {
    private int action;
    /**
     * False when built with the no-argument constructor.
     */
    private boolean value;

    public EventLiveAction() {
    }

    public EventLiveAction(int action, boolean value) {
        this.action = action;
        this.value = value;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isValue() {
        return value;
    }
}
