package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Result of opening a red packet; the ranks follow as UserRedPacketCash records.
 */
public class RedPacketResult {
    @StructField(index = 0) public int index;
    @StructField(index = 1) public int num;
    /** What the opener got. */
    @StructField(index = 2) public long cash;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
