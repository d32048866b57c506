package com.tg.live.entity;

/** The answer of binding a third-party account: code, message and the account password. */
public class ThirdBind {
    private String code;
    private String pwd;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getPwd() {
        return pwd;
    }

    public String getMsg() {
        return msg;
    }
}
