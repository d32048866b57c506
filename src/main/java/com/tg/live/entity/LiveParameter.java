package com.tg.live.entity;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * The broadcast settings the server gives a mobile anchor (socket 10012): stream id, capture size,
 * frame rate, top bit rate and the RTMP push address ("%s" stands for the session key). Until they
 * arrive the capture defaults apply.
 */
public class LiveParameter {

    private static final LiveParameter instance = new LiveParameter();

    @StructField(index = 0)
    private int nID;
    @StructField(index = 1)
    private int nCaptureWidth = 360;
    @StructField(index = 2)
    private int nCaptureHeight = 640;
    @StructField(index = 3)
    private int nFrame = 15;
    @StructField(index = 4)
    private int nMaxRate = 800;
    @StructField(index = 5, length = 256)
    private String szRtmp = "";

    private LiveParameter() {
    }

    public static LiveParameter getInstance() {
        return instance;
    }

    public synchronized void setParameter(byte[] data) {
        if (data != null) {
            StructParser.fill(this, data, 0);
        }
    }

    public int getnID() {
        return nID;
    }

    public int getnCaptureWidth() {
        return nCaptureWidth;
    }

    public int getnCaptureHeight() {
        return nCaptureHeight;
    }

    public int getnFrame() {
        return nFrame;
    }

    public int getnMaxRate() {
        return nMaxRate;
    }

    public String getSzRtmp() {
        return szRtmp;
    }
}
