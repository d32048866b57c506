package com.tg.live.entity;

import java.io.Serializable;

/** The answer of a phone registration (status 0 = registered). */
public class RegisterResult implements java.io.Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
