package com.tg.live.entity.event;

/** A payment ended. */
public class EventPay {
    private boolean success;

    public EventPay() {
    }

    public EventPay(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
