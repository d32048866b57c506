package com.tg.live.entity;

/**
 * Config 2: the cocos gift package, its version and download address.
 */
public class CocosGift {

    private String version;
    private String config;

    public String getVersion() {
        return version;
    }

    public String getConfig() {
        return config;
    }
}
