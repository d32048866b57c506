package com.tg.live.entity;

import com.tg.barrageview.BarrageData;

/**
 * 广告飞屏: pushed as NickEncoder-encoded JSON (socket 268539392/268539393). Shown only to users whose
 * grade and VIP level reach the limits; sendMessage 0 = barrage only, 2 = chat line only, other = both.
 */
public class AdBarrage implements BarrageData {

    private String content;
    private String linkAddress;
    private String packagelimit;
    private int sendMessage;
    private int levelLimit;
    private int vipLimit;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public String getPackagelimit() {
        return packagelimit;
    }

    public int getSendMessage() {
        return sendMessage;
    }

    public int getLevelLimit() {
        return levelLimit;
    }

    public int getVipLimit() {
        return vipLimit;
    }
}
