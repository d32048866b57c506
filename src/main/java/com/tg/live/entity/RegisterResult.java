package com.tg.live.entity;

import java.io.Serializable;

/** The answer of a phone registration (status 0 = registered; userId is the new account's login name). */
public class RegisterResult implements java.io.Serializable {
    private int status;
    private String msg;
    private String userId;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }
}
