package com.tg.live.entity;

/**
 * App download notice pushed to rooms (socket 268539138, NickEncoder-encoded JSON), shown as a barrage.
 */
public class Download1V1 {

    private String title;
    private String content;
    private String downUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
