package com.tg.live.entity;

import com.tiange.codec.StructField;

/**
 * 截胡礼物 (socket 268539000): a gift id and whether its offer is shown (1) or hidden.
 */
public class InterceptGift {

    @StructField(index = 0)
    private int giftId;
    @StructField(index = 1)
    private int show;

    public int getGiftId() {
        return giftId;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
