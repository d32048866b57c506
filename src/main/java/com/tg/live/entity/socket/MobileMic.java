package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * One entry of a mobile room mic list.
 */
public class MobileMic {
    @StructField(index = 0) public int userIdx;
    /** 1 = main streamer. */
    @StructField(index = 1) public int videoType;
    @StructField(index = 2) public long cash;
    @StructField(index = 3, length = 256) public String szAddress;

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
