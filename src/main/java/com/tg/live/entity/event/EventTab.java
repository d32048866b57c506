package com.tg.live.entity.event;

/** Asks the home page to show a tab; tab 0 is the live list. */
public class EventTab {
    private int tab;

    public EventTab(int tab) {
        this.tab = tab;
    }

    public boolean isLive() {
        return tab == 0;
    }
}
