package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * Result or relay of a phone (mobile room) chat line.
 */
public class PhoneChatInfo {
    @StructField(index = 0) public int result;
    /** 0 public, 1 private, 2 barrage. */
    @StructField(index = 1) public int type;
    @StructField(index = 2) public int fromUserIdx;
    @StructField(index = 3) public int toUserIdx;
    /** Server text (shown when result is not 0). */
    @StructField(index = 4, length = 128) public String text;
    @StructField(index = 5, length = 512) public String message;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
