/*
 * Maps a fixed-layout reply about the CDN play address: four int fields, then three strings,
 * ordered by their StructField index.
 */
package com.tg.live.entity;

import com.tiange.codec.StructField;

/**
 * 播放cdn地址，返回数据
 */

public class ChangeUserCDNResult {
    /**
     * No field is assigned and no setter exists in this class, so the getters only expose what the
     * StructField mapping put there.
     */
    @StructField(index = 0)
    private int nRet;//返回码
    @StructField(index = 1)
    private int nUseridx;//用户id
    @StructField(index = 2)
    private int nRTMPID;//CDN加速投线id
    @StructField(index = 3)
    private int nPos;//CDN加速地区id
    /**
     * The FLV, RTMP and push address fields each declare a length of 256 in the layout.
     */
    @StructField(index = 4, length = 256)
    private String szFLV;
    @StructField(index = 5, length = 256)
    private String szRTMP;
    @StructField(index = 6, length = 256)
    private String szPush;

    public int getnRet() {
        return nRet;
    }

    public int getnUseridx() {
        return nUseridx;
    }

    public int getnRTMPID() {
        return nRTMPID;
    }

    public int getnPos() {
        return nPos;
    }

    public String getSzFLV() {
        return szFLV;
    }

    public String getSzRTMP() {
        return szRTMP;
    }

    public String getSzPush() {
        return szPush;
    }
}
