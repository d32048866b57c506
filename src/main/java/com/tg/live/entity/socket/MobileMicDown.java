/*
 * Two-int struct for a user leaving the mic, filled by fillBuffer from offset 0: who left, then
 * the reason.
 */
package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * A user leaving the mic.
 */
public class MobileMicDown {
    @StructField(index = 0) public int userIdx;
    @StructField(index = 1) public int reason;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
