package com.tg.live.entity;

import java.util.List;

/** A package property (prop): name, icon, description and its SVGA animation frames. */
public class PropertyInfo {
    private int id;
    private String name;
    private String icon;
    private String content;
    private List<String> svga;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public List<String> getSvga() {
        return svga;
    }
}
