/*
 * Typed getters and setters over one private SharedPreferences file, which is looked up through
 * AppHolder's application context on each call. A getter returns its default when the key is
 * absent.
 */
package com.tg.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tg.live.AppHolder;

/**
 * The app's settings file ("tg_live").
 */
public class PrefsUtil {

    private static SharedPreferences prefs() {
        return AppHolder.getInstance().getSharedPreferences("tg_live", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a get that follows
        // already sees the value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
