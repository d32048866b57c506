package com.tg.live.entity;

public class VoiceShareInfo {
    private String name;
    private String myphoto;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMyphoto() {
        return myphoto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
