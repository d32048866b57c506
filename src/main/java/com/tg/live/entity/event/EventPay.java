/*
 * Immutable payment outcome; success is fixed at construction and has no setter.
 */
package com.tg.live.entity.event;

/** A payment ended. */
public class EventPay {
    private final boolean success;

    public EventPay(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
