package com.tg.live.entity.mytask;

import com.tiange.codec.StructField;

/**
 * A task reward given (socket 130006); the struct starts with the payload's own flag. Coins and/or a
 * number of one property.
 */
public class Reward {

    @StructField(index = 0)
    private int nIsUse;
    @StructField(index = 1)
    private int nTaskID;
    @StructField(index = 2)
    private int coin;
    @StructField(index = 3)
    private int propId;
    @StructField(index = 4)
    private int propNum;

    public int getnTaskID() {
        return nTaskID;
    }

    public int getCoin() {
        return coin;
    }

    public int getPropId() {
        return propId;
    }

    public int getPropNum() {
        return propNum;
    }
}
