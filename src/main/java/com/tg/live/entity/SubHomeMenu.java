package com.tg.live.entity;

/** A voice-home category under a home menu; menus sort by their part number. */
public class SubHomeMenu implements Comparable<SubHomeMenu> {
    private int part;
    private String name;
    private String iconurl;

    public int getPart() {
        return part;
    }

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }

    @Override
    public int compareTo(SubHomeMenu o) {
        return Integer.compare(part, o.part);
    }
}
