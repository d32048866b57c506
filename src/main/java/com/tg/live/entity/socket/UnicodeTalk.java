package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Header of a unicode chat line; the text follows as the body.
 */
public class UnicodeTalk {
    @StructField(index = 0) public int fromIdx;
    @StructField(index = 1) public int toIdx;
    @StructField(index = 2) public int chatType;
    @StructField(index = 3, length = 64) public String fromName;
    @StructField(index = 4, length = 64) public String toName;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
