package com.tg.live.entity;

/** What a shared voice room shows: name, picture and text. */
public class VoiceShareInfo {
    private String name;
    private String myphoto;
    private String content;

    public String getName() {
        return name;
    }

    public String getMyphoto() {
        return myphoto;
    }

    public String getContent() {
        return content;
    }
}
