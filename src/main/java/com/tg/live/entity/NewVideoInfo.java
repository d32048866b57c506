package com.tg.live.entity;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * A video stream that starts in a room (main or secondary seat): result, user, seat and the FLV
 * addresses to play.
 */
public class NewVideoInfo {
    @StructField(index = 0)
    private int nRet;
    @StructField(index = 1)
    private int nToUseridx;
    @StructField(index = 2)
    private int nIndex;
    @StructField(index = 3, length = 256)
    private String flvAddress;
    @StructField(index = 4, length = 256)
    private String szMajorFlv;

    public NewVideoInfo(byte[] data) {
        StructParser.fill(this, data, 0);
    }

    public int getnRet() {
        return nRet;
    }

    public int getnToUseridx() {
        return nToUseridx;
    }

    public int getnIndex() {
        return nIndex;
    }

    public String getFlvAddress() {
        return flvAddress;
    }

    public String getSzMajorFlv() {
        return szMajorFlv;
    }
}
