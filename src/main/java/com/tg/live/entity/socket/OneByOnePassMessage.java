package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Result of a one-to-one (1v1 anchor) application (message 4013); state 2 = passed.
 */
public class OneByOnePassMessage {
    @StructField(index = 0) public int state;
    @StructField(index = 1) public int userIdx;

    public OneByOnePassMessage() {
    }

    public OneByOnePassMessage(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
