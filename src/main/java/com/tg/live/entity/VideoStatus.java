/*
 * Decodes a video on/off notice from a raw room-message body. The constructor fills the two
 * annotated fields, the user and the switch value, starting at offset 0.
 */
package com.tg.live.entity;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/** A user's video switched on or off. */
public class VideoStatus {
    @StructField(index = 0)
    private int nUseridx;
    @StructField(index = 1)
    private int bSwitch;

    public VideoStatus(byte[] data) {
        StructParser.fill(this, data, 0);
    }

    public int getnUseridx() {
        return nUseridx;
    }

    public int getbSwitch() {
        return bSwitch;
    }
}
