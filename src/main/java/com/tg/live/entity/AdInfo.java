/*
 * Holds one banner's link, title, image address and share text. With no setters, the fields stay
 * null unless set reflectively, as a JSON parser does.
 */
package com.tg.live.entity;

/**
 * One home banner ad (/live/getad_v2.aspx).
 */
public class AdInfo {

    private String link;
    private String title;
    private String headUrl;
    private String shareDesc;

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
