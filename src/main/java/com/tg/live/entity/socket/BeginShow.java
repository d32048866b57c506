package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * An anchor starting to show (message 268538978): who, the result (-1 refused, with text) and the stream
 * address.
 */
public class BeginShow {
    @StructField(index = 0) public int nUserIdx;
    @StructField(index = 1) public int nResult;
    @StructField(index = 2, length = 128) public String szText;
    @StructField(index = 3, length = 256) public String szAddress;

    public BeginShow() {
    }

    public BeginShow(byte[] data, int length) {
        StructParser.fill(this, length < data.length ? java.util.Arrays.copyOf(data, length) : data, 0);
    }
}
