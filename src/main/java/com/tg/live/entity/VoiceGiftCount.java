package com.tg.live.entity;

import com.tiange.codec.StructField;

/** A seat's gift counter in a voice room: the user and the gift value counted for them. */
public class VoiceGiftCount {
    @StructField(index = 0)
    private int useridx;
    @StructField(index = 1)
    private int giftCount;

    public int getUseridx() {
        return useridx;
    }

    public int getGiftCount() {
        return giftCount;
    }
}
