package com.tg.live.entity;

import java.io.Serializable;

public class RegisterResult implements java.io.Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }
}
