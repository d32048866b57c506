package com.tg.live.entity;

/**
 * One server setting (/live/get_config_12.aspx): the id and its value (a string, or a JSON object
 * such as the cocos gift config).
 */
public class Config {

    private int id;
    private Object data;

    public int getId() {
        return id;
    }

    public Object getData() {
        return data;
    }
}
