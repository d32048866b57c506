/*
 * Shows toasts with the application context: directly when called on the main thread, otherwise by
 * posting to it.
 */
package com.tg.live.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tg.live.AppHolder;

/**
 * Short messages to the user; callable from any thread.
 */
public class ToastUtil {

    /**
     * Bound to the main looper so that posts from background threads run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(int resId) {
        show(AppHolder.getInstance().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(text)) return;
        Runnable r = () -> Toast.makeText(AppHolder.getInstance(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
