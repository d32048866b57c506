package com.tg.live.entity.socket;

import com.tiange.struct.StructParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The private/system messages kept for a user while offline, delivered at login: a count, then per
 * message its byte length and its IM JSON text (UTF-8).
 */
public class OfflineMsgList {

    public List<String> fillBuffer(byte[] data, int length) {
        List<String> list = new ArrayList<>();
        int end = Math.min(length, data.length);
        if (end < 4) {
            return list;
        }
        ByteBuffer b = ByteBuffer.wrap(data, 0, end).order(StructParser.ORDER);
        int count = b.getInt();
        for (int i = 0; i < count && b.remaining() >= 4; i++) {
            int len = b.getInt();
            if (len < 0 || len > b.remaining()) {
                break;
            }
            list.add(new String(data, b.position(), len, StandardCharsets.UTF_8));
            b.position(b.position() + len);
        }
        return list;
    }
}
