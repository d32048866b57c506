package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Result of an admin taking a user off the mic (operation 0) or closing a live (1).
 */
public class OffLiveResponse {
    @StructField(index = 0) public int fromIdx;
    @StructField(index = 1) public int toIdx;
    @StructField(index = 2) public int operation;
    @StructField(index = 3) public int result;
    @StructField(index = 4, length = 128) public String failReason;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
