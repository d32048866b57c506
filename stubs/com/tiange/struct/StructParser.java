// Stand-in for the maker's struct codec (com.tiange.struct, not served): reads and writes the fixed-layout
// structs of the room protocol. Fields marked with @StructField are laid out by index (a class without marks
// uses its declared instance fields in order): int 4 bytes, long 8, short 2, byte/boolean 1, float 4,
// double 8, String and byte[] of the field's fixed width (strings NUL-terminated, UTF-8), int[] of length ints.
// Numbers are little-endian, as the native client on ARM stores them.
package com.tiange.struct;

import com.tiange.codec.StructField;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StructParser {

    public static final ByteOrder ORDER = ByteOrder.LITTLE_ENDIAN;
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private StructParser() {
    }

    /** Decodes one struct from the start of data; fields past the end of data keep their defaults. */
    public static <T> T parse(byte[] data, Class<T> cls) {
        T obj = newInstance(cls);
        if (data != null) {
            fill(obj, data, 0);
        }
        return obj;
    }

    /** Decodes count consecutive structs (record size = the struct's fixed size, else data.length / count). */
    public static <T> List<T> parseList(int count, byte[] data, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (data == null || count <= 0) {
            return list;
        }
        int size = sizeOf(cls);
        if (size <= 0) {
            size = data.length / count;
        }
        for (int i = 0; i < count && size > 0 && (i + 1) * size <= data.length; i++) {
            list.add(parse(Arrays.copyOfRange(data, i * size, (i + 1) * size), cls));
        }
        return list;
    }

    /** Fills obj's fields from data starting at offset; returns the offset after the last field read. */
    public static int fill(Object obj, byte[] data, int offset) {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ORDER);
        int pos = offset;
        try {
            for (Field f : fields(obj.getClass())) {
                int width = width(f, data.length - pos);
                if (width < 0 || pos + width > data.length) {
                    break;
                }
                f.set(obj, read(f, buf, pos, width, data));
                pos += width;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return pos;
    }

    /** Encodes obj with the same layout that parse reads. */
    public static byte[] toBytes(Object obj) {
        List<Field> fields = fields(obj.getClass());
        int size = 0;
        try {
            List<byte[]> varParts = new ArrayList<>();
            for (Field f : fields) {
                int w = width(f, -1);
                if (w < 0) {
                    byte[] b = varBytes(f.get(obj));
                    varParts.add(b);
                    w = b.length;
                }
                size += w;
            }
            ByteBuffer buf = ByteBuffer.allocate(size).order(ORDER);
            int v = 0;
            for (Field f : fields) {
                Object value = f.get(obj);
                int w = width(f, -1);
                write(buf, f.getType(), value, w < 0 ? varParts.get(v++) : null, w);
            }
            return buf.array();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fixed size of the struct in bytes, or -1 when a field runs to the end of the data. */
    public static int sizeOf(Class<?> cls) {
        int size = 0;
        for (Field f : fields(cls)) {
            int w = width(f, -1);
            if (w < 0) {
                return -1;
            }
            size += w;
        }
        return size;
    }

    /** Writes a string into a fixed-width, NUL-padded field (cut to width - 1 bytes). */
    public static byte[] fixedString(String s, int width) {
        byte[] out = new byte[width];
        if (s != null) {
            byte[] b = s.getBytes(CHARSET);
            System.arraycopy(b, 0, out, 0, Math.min(b.length, width - 1));
        }
        return out;
    }

    /** Reads a NUL-terminated string from a fixed-width field. */
    public static String readString(byte[] data, int offset, int width) {
        int end = offset;
        int max = Math.min(data.length, offset + width);
        while (end < max && data[end] != 0) {
            end++;
        }
        return end <= offset ? "" : new String(data, offset, end - offset, CHARSET);
    }

    static List<Field> fields(Class<?> cls) {
        List<Field> marked = new ArrayList<>();
        List<Field> plain = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                (f.isAnnotationPresent(StructField.class) ? marked : own).add(f);
            }
            plain.addAll(0, own);
        }
        if (marked.isEmpty()) {
            return plain;
        }
        marked.sort((a, b) -> a.getAnnotation(StructField.class).index() - b.getAnnotation(StructField.class).index());
        return marked;
    }

    /** Width of the field in bytes; for an open-ended field, rest (or -1 when rest is unknown). */
    private static int width(Field f, int rest) {
        Class<?> t = f.getType();
        StructField sf = f.getAnnotation(StructField.class);
        int len = sf == null ? 0 : sf.length();
        if (t == int.class || t == Integer.class || t == float.class) return 4;
        if (t == long.class || t == Long.class || t == double.class) return 8;
        if (t == short.class || t == Short.class || t == char.class) return 2;
        if (t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) return 1;
        if (t == int[].class) return len > 0 ? len * 4 : (rest < 0 ? -1 : rest - rest % 4);
        if (t == String.class || t == byte[].class) return len > 0 ? len : rest;
        throw new IllegalArgumentException("unsupported struct field " + f);
    }

    private static Object read(Field f, ByteBuffer buf, int pos, int width, byte[] data) {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) return buf.getInt(pos);
        if (t == long.class || t == Long.class) return buf.getLong(pos);
        if (t == short.class || t == Short.class) return buf.getShort(pos);
        if (t == char.class) return buf.getChar(pos);
        if (t == byte.class || t == Byte.class) return buf.get(pos);
        if (t == boolean.class || t == Boolean.class) return buf.get(pos) != 0;
        if (t == float.class) return buf.getFloat(pos);
        if (t == double.class) return buf.getDouble(pos);
        if (t == String.class) return readString(data, pos, width);
        if (t == byte[].class) return Arrays.copyOfRange(data, pos, pos + width);
        int[] a = new int[width / 4];
        for (int i = 0; i < a.length; i++) {
            a[i] = buf.getInt(pos + i * 4);
        }
        return a;
    }

    private static byte[] varBytes(Object value) {
        if (value instanceof String) {
            byte[] b = ((String) value).getBytes(CHARSET);
            return Arrays.copyOf(b, b.length + 1);
        }
        if (value instanceof int[]) {
            ByteBuffer b = ByteBuffer.allocate(((int[]) value).length * 4).order(ORDER);
            b.asIntBuffer().put((int[]) value);
            return b.array();
        }
        return value == null ? new byte[0] : (byte[]) value;
    }

    private static void write(ByteBuffer buf, Class<?> t, Object v, byte[] var, int width) {
        if (var != null) {
            buf.put(var);
        } else if (t == int.class || t == Integer.class) {
            buf.putInt(v == null ? 0 : (Integer) v);
        } else if (t == long.class || t == Long.class) {
            buf.putLong(v == null ? 0 : (Long) v);
        } else if (t == short.class || t == Short.class) {
            buf.putShort(v == null ? 0 : (Short) v);
        } else if (t == char.class) {
            buf.putChar((Character) v);
        } else if (t == byte.class || t == Byte.class) {
            buf.put(v == null ? 0 : (Byte) v);
        } else if (t == boolean.class || t == Boolean.class) {
            buf.put((byte) (Boolean.TRUE.equals(v) ? 1 : 0));
        } else if (t == float.class) {
            buf.putFloat((Float) v);
        } else if (t == double.class) {
            buf.putDouble((Double) v);
        } else if (t == String.class) {
            buf.put(fixedString((String) v, width));
        } else if (t == byte[].class) {
            buf.put(Arrays.copyOf(v == null ? new byte[0] : (byte[]) v, width));
        } else {
            int[] a = v == null ? new int[0] : (int[]) v;
            for (int i = 0; i < width / 4; i++) {
                buf.putInt(i < a.length ? a[i] : 0);
            }
        }
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("struct class needs a no-argument constructor: " + cls, e);
        }
    }
}
