package com.tg.live.entity;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * The room's share task: who shared, the cash it earned, shares done out of the total, and the
 * seconds until the task can be done again (afterTime is that moment in local time).
 */
public class ShareTask {
    @StructField(index = 0)
    private int userIdx;
    @StructField(index = 1)
    private int addCash;
    @StructField(index = 2)
    private int num;
    @StructField(index = 3)
    private int allNum;
    @StructField(index = 4)
    private int offTime;
    private long afterTime;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }

    public int getUserIdx() {
        return userIdx;
    }

    public int getAddCash() {
        return addCash;
    }

    public int getNum() {
        return num;
    }

    public int getAllNum() {
        return allNum;
    }

    public int getOffTime() {
        return offTime;
    }

    public void setAfterTime(long afterTime) {
        this.afterTime = afterTime;
    }
}
