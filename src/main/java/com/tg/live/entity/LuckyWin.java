/*
 * Holds a lucky-gift win in one shape whichever message it came from: each constructor copies its
 * source's fields once, and the getters only read them back.
 */
package com.tg.live.entity;

import com.tg.live.entity.socket.PhoneLuckyWin;

/**
 * A lucky-gift win shown in the gift channel: who sent which gift to whom, and the cash won.
 */
public class LuckyWin {

    private int fromUserIdx;
    private int toUserIdx;
    private int giftId;
    private int count;
    /**
     * Win multiple. Only the PhoneLuckyWin constructor sets it, so a win built from VoiceLuck
     * reads 0 here.
     */
    private int multiple;
    private long winCash;
    private String fromName;

    public LuckyWin(PhoneLuckyWin win) {
        fromUserIdx = win.getFromUserIdx();
        toUserIdx = win.getToUserIdx();
        giftId = win.getGiftId();
        count = win.getCount();
        multiple = win.getMultiple();
        winCash = win.getWinCash();
        fromName = win.getFromName();
    }

    /**
     * Voice-room wins map giftindex to giftId, num to count and addcash to winCash.
     */
    public LuckyWin(VoiceLuck luck) {
        fromUserIdx = luck.getFromidx();
        toUserIdx = luck.getToidx();
        giftId = luck.getGiftindex();
        count = luck.getNum();
        winCash = luck.getAddcash();
        fromName = luck.getFromName();
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getCount() {
        return count;
    }

    public int getMultiple() {
        return multiple;
    }

    public long getWinCash() {
        return winCash;
    }

    public String getFromName() {
        return fromName;
    }
}
