/*
 * Lucky-gift win record filled by fillBuffer from offset 0 and read through getters; ownCash has
 * no getter, so only its public field exposes it.
 */
package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * A lucky-gift win in a room.
 */
public class PhoneLuckyWin {
    @StructField(index = 0) public int fromUserIdx;
    @StructField(index = 1) public int toUserIdx;
    @StructField(index = 2) public int giftId;
    @StructField(index = 3) public int count;
    /**
     * count and multiple are kept as sent; no win amount is worked out from them here, since
     * winCash comes straight from the struct.
     */
    @StructField(index = 4) public int multiple;
    @StructField(index = 5) public long winCash;
    @StructField(index = 6) public long ownCash;
    /**
     * fromName is the only string, with a fixed size of 64, and it sits at the end of the struct.
     */
    @StructField(index = 7, length = 64) public String fromName;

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

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
