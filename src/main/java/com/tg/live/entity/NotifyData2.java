package com.tg.live.entity;

public class NotifyData2 {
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

    public void setUserIdx(long userIdx) {
        this.userIdx = userIdx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
