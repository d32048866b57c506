package com.tg.live.entity.event;

/** The state of the electronic contract check: code, the star level and real name. */
public class EventElectronic {
    private int code;
    private int starLevel;
    private String realName = "";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
