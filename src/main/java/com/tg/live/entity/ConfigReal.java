package com.tg.live.entity;

/**
 * One entry of ConfigList, its value as text.
 */
public class ConfigReal {

    private int id;
    private String data;

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
