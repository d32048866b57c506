package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Result of a gift sent in a room (message 8961); userCash is the balance of the client it is sent to.
 */
public class RoomItemMulti {
    @StructField(index = 0) public int retVal;
    @StructField(index = 1) public int fromUserIdx;
    @StructField(index = 2) public int toUserIdx;
    @StructField(index = 3) public int itemIndex;
    @StructField(index = 4) public int sendNum;
    @StructField(index = 5) public int serialNum;
    @StructField(index = 6) public int num;
    @StructField(index = 7) public long userCash;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
