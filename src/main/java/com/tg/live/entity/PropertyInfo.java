package com.tg.live.entity;

import java.util.List;

public class PropertyInfo {
    private int id;
    private String name;
    private String icon;
    private String content;
    private List<String> svga;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getSvga() {
        return svga;
    }
}
