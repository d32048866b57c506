/*
 * Event whose change flag is fixed at construction; there is no setter.
 */
package com.tg.live.entity.event;

/** The task list changed. */
public class TaskChangeNotifyEvent {
    private boolean change;

    public TaskChangeNotifyEvent(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
