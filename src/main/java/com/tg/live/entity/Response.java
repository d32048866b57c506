package com.tg.live.entity;

/** The HTTP envelope of the account servers: code ("A00006" or "" for success) and message. */
public class Response {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
