package com.tg.live.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps.
 */
public class FastClick {

    private static long lastClick;
    private static long lastBack;

    /** True when the previous tap was less than 500 ms ago (the tap is then ignored). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }

    /** True for the second press within 2 s (e.g. back twice to leave). */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean second = lastBack != 0 && now - lastBack < 2000;
        lastBack = second ? 0 : now;
        return second;
    }
}
