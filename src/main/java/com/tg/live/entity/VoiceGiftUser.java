package com.tg.live.entity;

import com.tiange.codec.StructField;

/** One receiver of a voice-room gift: who, how many, and the cash it added to their seat. */
public class VoiceGiftUser {
    @StructField(index = 0)
    private int toIdx;
    @StructField(index = 1)
    private int toNumber;
    @StructField(index = 2)
    private int addCash;

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    public int getToNumber() {
        return toNumber;
    }

    public int getAddCash() {
        return addCash;
    }
}
