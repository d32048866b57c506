package com.tg.live.entity;

/**
 * A tab of the gift panel. Used as a map key: equal when the ids are.
 */
public class GiftTab {

    private int id;
    private String title;

    public GiftTab() {
    }

    public GiftTab(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GiftTab && ((GiftTab) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
