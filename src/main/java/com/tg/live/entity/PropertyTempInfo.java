package com.tg.live.entity;

public class PropertyTempInfo {
    private int propItem;

    public int getPropItem() {
        return propItem;
    }
}
