package com.tg.live.net.socket;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The encoding of names inside the room server's XML: the name's GB2312 bytes as Base64 text, so that
 * any name fits in an XML attribute.
 */
public final class SocketCodec {

    private SocketCodec() {
    }

    /** Base64 text (as ASCII bytes) of the given bytes. */
    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data == null ? new byte[0] : data);
    }

    /** The bytes that the Base64 text stands for; null or bad text gives no bytes. */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        try {
            return Base64.getDecoder().decode(text.trim().getBytes(StandardCharsets.US_ASCII));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
