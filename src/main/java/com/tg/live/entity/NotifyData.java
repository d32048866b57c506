package com.tg.live.entity;

/** A push notification: title, text, the encoded custom content and the user it is for. */
public class NotifyData {
    private String custom_content;
    private long userIdx;
    private String title;
    private String content;

    public String getCustom_content() {
        return custom_content;
    }

    public long getUserIdx() {
        return userIdx;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
