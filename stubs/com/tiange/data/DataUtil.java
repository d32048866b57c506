// Stand-in for the maker's payload packer (com.tiange.data, not served): packs request arguments into the
// byte layout of the room protocol and decodes struct payloads, with com.tiange.struct.StructParser's layout
// (little-endian numbers, NUL-terminated UTF-8 strings).
package com.tiange.data;

import com.tiange.struct.StructParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class DataUtil {

    private DataUtil() {
    }

    /**
     * Packs each argument in turn: Integer 4 bytes, Long 8, Short 2, Byte/Boolean 1, Float 4, Double 8,
     * String as NUL-terminated UTF-8, byte[] as is, any other object as its struct layout.
     */
    public static byte[] packArgs(Object... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (args == null) {
            return new byte[0];
        }
        for (Object a : args) {
            byte[] b;
            if (a == null) {
                b = new byte[0];
            } else if (a instanceof Integer) {
                b = buf(4).putInt((Integer) a).array();
            } else if (a instanceof Long) {
                b = buf(8).putLong((Long) a).array();
            } else if (a instanceof Short) {
                b = buf(2).putShort((Short) a).array();
            } else if (a instanceof Byte) {
                b = new byte[]{(Byte) a};
            } else if (a instanceof Boolean) {
                b = new byte[]{(byte) ((Boolean) a ? 1 : 0)};
            } else if (a instanceof Float) {
                b = buf(4).putFloat((Float) a).array();
            } else if (a instanceof Double) {
                b = buf(8).putDouble((Double) a).array();
            } else if (a instanceof String) {
                byte[] s = ((String) a).getBytes(StructParser.CHARSET);
                b = new byte[s.length + 1];
                System.arraycopy(s, 0, b, 0, s.length);
            } else if (a instanceof byte[]) {
                b = (byte[]) a;
            } else {
                b = StructParser.toBytes(a);
            }
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    public static <T> List<T> parseList(int count, byte[] data, Class<T> cls) {
        return StructParser.parseList(count, data, cls);
    }

    public static <T> T parseObject(byte[] data, Class<T> cls) {
        return StructParser.parse(data, cls);
    }

    private static ByteBuffer buf(int n) {
        return ByteBuffer.allocate(n).order(StructParser.ORDER);
    }
}
