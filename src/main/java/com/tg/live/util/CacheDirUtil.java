package com.tg.live.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Folders under the app's cache directory (gifts, downloads, images).
 */
public class CacheDirUtil {

    /** The folder name under the cache directory ("/" for the cache directory itself), created if absent. */
    public static File getDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    /** "512B", "1.5KB", "12.3MB", "1.2GB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = bytes;
        int i = -1;
        do {
            v /= 1024;
            i++;
        } while (v >= 1024 && i < units.length - 1);
        return String.format(Locale.US, "%.1f%s", v, units[i]);
    }

    /** Deletes what the folder holds, and the folder itself. */
    public static void deleteDir(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteDir(child);
        }
        file.delete();
    }

    /** Writes the stream to dir/name (closing the stream); a partial file is removed on failure. */
    public static void saveToFile(InputStream in, String dir, String name) {
        if (in == null) return;
        File target = new File(dir, name);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            AppLogger.log(e);
            target.delete();
        }
    }
}
