package com.tg.live.entity;

/**
 * A tab of the home pages: its sort part, title and icon address (may be empty).
 */
public class HomeCategory implements Title {

    private final int part;
    private final String title;
    private final String icon;

    public HomeCategory(int part, String title, String icon) {
        this.part = part;
        this.title = title;
        this.icon = icon == null ? "" : icon;
    }

    public int getPart() {
        return part;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
