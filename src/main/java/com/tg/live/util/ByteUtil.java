package com.tg.live.util;

import com.tiange.struct.StructParser;

/**
 * Reads the room protocol's binary payloads: little-endian numbers and NUL-terminated UTF-8
 * strings, as the socket layer and StructParser lay them out.
 */
public class ByteUtil {

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    public static long readLong(byte[] data, int offset) {
        return (readInt(data, offset) & 0xFFFFFFFFL) | (long) readInt(data, offset + 4) << 32;
    }

    /** The whole buffer as text, up to its first NUL. */
    public static String readString(byte[] data) {
        return data == null ? "" : readString(data, 0, data.length);
    }

    /** The text in the field [offset, offset + length), up to its first NUL; cut at the buffer's end. */
    public static String readString(byte[] data, int offset, int length) {
        return StructParser.readString(data, offset, length);
    }

    /** Copies length bytes; false (nothing copied) when either range lies outside its array. */
    public static boolean copy(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        if (src == null || dst == null || srcPos < 0 || dstPos < 0 || length < 0
                || srcPos + length > src.length || dstPos + length > dst.length) {
            return false;
        }
        System.arraycopy(src, srcPos, dst, dstPos, length);
        return true;
    }
}
