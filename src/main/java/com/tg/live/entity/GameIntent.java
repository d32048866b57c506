package com.tg.live.entity;

/**
 * What a native game is started with (Gson JSON, Base64, extra "sourcedata").
 */
public class GameIntent {

    private int appId;
    private int userIdx;
    private String password;
    private String source;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
