package com.tg.live.entity;

/**
 * A fixed tab of the live home page: its sort part, title and tab icon.
 */
public class LiveCategory implements Title {

    private final int part;
    private final String title;
    private final int icon;

    public LiveCategory(int part, String title, int icon) {
        this.part = part;
        this.title = title;
        this.icon = icon;
    }

    public int getPart() {
        return part;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
