package com.tg.live.entity.socket;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

/**
 * An invitation to become a voice room admin (lead 50) or super admin (60).
 */
public class VoiceRoomAdmin {
    @StructField(index = 0) public int fromIdx;
    @StructField(index = 1) public int toIdx;
    @StructField(index = 2) public int lead;

    public int getFromIdx() {
        return fromIdx;
    }

    public int getLead() {
        return lead;
    }

    public void fillBuffer(byte[] data) {
        StructParser.fill(this, data, 0);
    }
}
