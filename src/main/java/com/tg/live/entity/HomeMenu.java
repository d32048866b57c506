package com.tg.live.entity;

import java.util.List;

/**
 * A home menu (/live/GetAppYuyinMenuList.aspx); part 5 holds the voice-room sort menus in zdata.
 */
public class HomeMenu {

    private int part;
    private String name;
    private String iconurl;
    private List<SubHomeMenu> zdata;

    public int getPart() {
        return part;
    }

    public String getName() {
        return name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public List<SubHomeMenu> getZdata() {
        return zdata;
    }
}
