package com.tg.live.entity.socket;

import com.tiange.struct.StructParser;

/**
 * A note an admin sends to one user in a room: sender idx, target idx, then the text up to the end of
 * the packet.
 */
public class AdminToUserMsg {
    public int fromIdx;
    public int toIdx;
    public String text;

    public void fillBuffer(byte[] data, int packSize) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data).order(StructParser.ORDER);
        int size = Math.min(packSize, data.length);
        fromIdx = size >= 4 ? b.getInt(0) : 0;
        toIdx = size >= 8 ? b.getInt(4) : 0;
        text = size > 8 ? StructParser.readString(data, 8, size - 8) : "";
    }
}
