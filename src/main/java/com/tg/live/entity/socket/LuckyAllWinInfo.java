/*
 * Lucky-gift win summary filled by fillBuffer from offset 0 of the buffer: five int fields, then
 * cash as a long.
 */
package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Summary of the lucky-gift wins of a user.
 */
public class LuckyAllWinInfo {
    @StructField(index = 0) public int type;
    @StructField(index = 1) public int index;
    @StructField(index = 2) public int allNum1;
    @StructField(index = 3) public int allNum2;
    @StructField(index = 4) public int allNum3;
    /**
     * cash is the only long field.
     */
    @StructField(index = 5) public long cash;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
