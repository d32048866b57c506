package com.tg.live.entity.event;

public class EventSearch {
    /** What a search event asks for: a search by anchor, by room, or a user's card. */
    public enum MODE {
        anchor, room, showCard
    }

    private MODE mode;
    private String keyword;

    public EventSearch(MODE mode, String keyword) {
        this.mode = mode;
        this.keyword = keyword;
    }

    public MODE getMode() {
        return mode;
    }

    public String getKeyword() {
        return keyword;
    }
}
