/*
 * Writes to Android's Log under one shared tag, picking the level by method: error, info or debug.
 */
package com.tg.live.util;

import android.util.Log;

/**
 * The app's log, under the tag "tglive".
 */
public class AppLogger {

    private static final String TAG = "tglive";

    public static void log(Throwable e) {
        // A throwable without a message is logged with the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void log(String label, String message) {
        Log.i(TAG, label + " " + message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
