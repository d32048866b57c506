package com.tg.live.entity;

/** The answer of a phone verification request. */
public class PhoneBindResponse {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
