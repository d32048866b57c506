package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * A user kicked out of a room by an admin (message 629).
 */
public class KickRoomUser {
    @StructField(index = 0) public int fromUserIdx;
    @StructField(index = 1) public int toUserIdx;
    /** Kick time in seconds. */
    @StructField(index = 2) public int time;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
