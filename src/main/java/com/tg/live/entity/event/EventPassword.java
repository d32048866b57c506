package com.tg.live.entity.event;

public class EventPassword {
    private boolean cancel;
    private String password;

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
