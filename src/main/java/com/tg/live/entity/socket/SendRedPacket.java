/*
 * Red packet launch struct filled by fillBuffer from offset 0: sender idx, packet index, cash as a
 * long, then num.
 */
package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * A red packet launched in a room.
 */
public class SendRedPacket {
    @StructField(index = 0) public int userIdx;
    @StructField(index = 1) public int index;
    @StructField(index = 2) public long cash;
    @StructField(index = 3) public int num;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
