/*
 * Holds one payment record and builds display strings from its gift, coin, call-minute and card
 * fields. Only cardname and cardcount have setters; the other fields get their values by means
 * outside this class's methods.
 */
package com.tg.live.im.entity;

import java.io.Serializable;

public class PayDetail implements Serializable{

    private String anchorName;
    private String img;
    private int onlinestate;
    private int touseridx;
    private int giftnum;
    private int coin;

    /**
     * Wraps the minute count in fixed text, so 5 gives "通话5分钟".
     */
    public String getVideoMinutes() {
        return "通话" + videoMinutes+"分钟";
    }

    private String addtime;
    private int videoMinutes;

    private int cardcount;
    private String cardname;

    /**
     * Joins the gift count and coins, so giftnum 3 and coin 30 give "3个花瓣（30币）".
     */
    public String getPayInfo() {
        return giftnum + "个花瓣（" + coin + "币）";
    }


    public int getGiftnum() {
        return giftnum;
    }

    public int getCoin() {
        return coin;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getImg() {
        return img;
    }

    public int getOnlinestate() {
        return onlinestate;
    }

    public int getTouseridx() {
        return touseridx;
    }

    /**
     * Appends "x" and the count to the stored name, so "Rose" and 2 give "Rosex2". It does not
     * return what setCardname stored, and a null name yields "nullx2".
     */
    public String getCardname() {
        return cardname + "x" + cardcount;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public int getCardcount() {
        return cardcount;
    }

    public void setCardcount(int cardcount) {
        this.cardcount = cardcount;
    }
}
