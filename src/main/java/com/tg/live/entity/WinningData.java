package com.tg.live.entity;

/** A prize in the winning assistant list. */
public class WinningData {
    private String url;
    private String time;
    private String num;

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }

    public String getNum() {
        return num;
    }
}
