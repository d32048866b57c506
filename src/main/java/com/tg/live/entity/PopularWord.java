package com.tg.live.entity;

/** The user's welcome sentence. */
public class PopularWord {
    private String content;

    public String getContent() {
        return content;
    }
}
