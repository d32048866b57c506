/*
 * Event object for the room password prompt: the two-argument constructor fixes whether the dialog
 * was cancelled and what text was entered.
 */
package com.tg.live.entity.event;

/** The room password was entered (or the dialog cancelled). */
public class EventPassword {
    private boolean cancel;
    private String password;

    /**
     * Leaves cancel false and password null until setPassword is called.
     */
    public EventPassword() {
    }

    public EventPassword(boolean cancel, String password) {
        this.cancel = cancel;
        this.password = password;
    }

    public boolean isCancel() {
        return cancel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
