package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * One opener of a red packet and what they got.
 */
public class UserRedPacketCash {
    @StructField(index = 0) public int userIdx;
    @StructField(index = 1) public long cash;
    @StructField(index = 2, length = 64) public String nickname;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
