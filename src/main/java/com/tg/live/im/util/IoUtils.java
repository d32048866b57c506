/*
 * Reads whole files or streams into a String and closes streams without throwing. The file
 * overloads check the path, open a stream and hand it to the stream reader, which is responsible
 * for closing it. Each read failure is printed and turned into a null return rather than thrown.
 */
package com.tg.live.im.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {
    /**
     * 读取文本字符串
     * @param filename 文件名
     */
    public static String readText(String filename) {
        return readText(new File(filename));
    }

    /**
     * 读取文本字符串
     */
    public static String readText(File file) {
        FileInputStream inputStream = null;
        try {
            // A missing path or a directory returns null before any stream is opened; a file that
            // exists but cannot be opened returns null from the catch.
            if (!isReadableFile(file)) {
                return null;
            }
            inputStream = new FileInputStream(file);
            // No close here: readText(InputStream) closes the stream in its finally block.
            return readText(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取文本字符串
     */
    public static String readText(InputStream is) {
        if(is == null) {
            closeQuietly(is);
            return null;
        }
        try {
            // the bytes are decoded once, at the end, so no character is split between two reads
            ByteArrayOutputStream r = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int size = 0;
            while ((size = is.read(buf)) != -1) {
                r.write(buf, 0, size);
            }
            // toString() decodes the bytes with the platform's default charset.
            return r.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    private static boolean isReadableFile(File file) {
        return file.exists() && file.isFile();
    }

    /**
     * Null arrays, empty arrays and null elements are skipped, and an IOException from one close
     * is swallowed so the rest still get closed.
     */
    public static void closeQuietly(Closeable...closeables){
        if(closeables == null || closeables.length == 0) {
            return;
        }
        for(Closeable closeable : closeables) {
            if(closeable != null) {
                try{
                    closeable.close();
                } catch (IOException e) {
                }
            }
        }
    }


}
