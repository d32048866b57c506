package com.tg.live.entity.event;

/** The account was closed: isSuc 1 = done, with the text to show. */
public class EventAccountDestroy {
    private int isSuc;
    private String tip;

    public int getIsSuc() {
        return isSuc;
    }

    public String getTip() {
        return tip;
    }
}
