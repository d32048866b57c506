package com.tg.live.entity;

/** The property a socket message refers to. */
public class PropertyTempInfo {
    private int propItem;

    public int getPropItem() {
        return propItem;
    }
}
