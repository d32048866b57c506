package com.tg.live.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A once-a-second countdown on the main thread: onCountDown(true, secondsLeft) while it runs
 * (first with the full count), then onCountDown(false, 0) when it ends. Cancelling stops it
 * silently.
 */
public abstract class CountDownHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int seconds;
    private long left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                onCountDown(true, left--);
                handler.postDelayed(this, 1000);
            } else {
                onCountDown(false, 0);
            }
        }
    };

    public CountDownHelper() {
        this(60);
    }

    public CountDownHelper(int seconds) {
        this.seconds = seconds;
    }

    public abstract void onCountDown(boolean counting, long secondsLeft);

    public void start() {
        handler.removeCallbacks(tick);
        left = seconds;
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
