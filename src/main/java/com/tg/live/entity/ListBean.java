package com.tg.live.entity;

/**
 * An item of the one-to-one anchor list (/OnetoOne/GetOnetoOneHomeList_V2).
 */
public class ListBean {

    private String myname;

    public String getMyname() {
        return myname;
    }
}
