package com.tg.live.entity.event;

/** A share ended (code 1 = shared). */
public class EventShareSuccess {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
