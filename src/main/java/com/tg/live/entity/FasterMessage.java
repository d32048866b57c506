package com.tg.live.entity;

/**
 * One quick chat phrase (/index/GetQuickSpeaking).
 */
public class FasterMessage {

    private String content;

    public String getContent() {
        return content;
    }
}
