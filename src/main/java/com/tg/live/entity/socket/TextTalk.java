package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Header of a room chat line; the line itself follows as //Log XML.
 */
public class TextTalk {
    @StructField(index = 0) public int type;
    @StructField(index = 1) public int fromUserIdx;
    /** Recipient idx as text. */
    @StructField(index = 2, length = 16) public String toUserIdx;
    /** "1" for a free public line. */
    @StructField(index = 3, length = 4) public String free;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
