/*
 * Counts down from COUNT once per second by posting tick on this view, shows the skip label with
 * the number left, and calls the listener when it reaches zero.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.tg.live.R;

/**
 * The splash ad's "skip" countdown: shows "skip N" and counts down each second; at zero it
 * tells the listener.
 */
public class StartAdsCountView extends AppCompatTextView {

    public interface CountFinishListener {
        void onCountFinish(View view);
    }

    /**
     * Shows 3 at start, 2 after one second, 1 after two seconds; the listener is called after
     * three seconds.
     */
    private static final int COUNT = 3;

    private int remaining;
    private CountFinishListener countFinishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrements before it checks, so the value 0 is never shown.
            remaining--;
            if (remaining <= 0) {
                if (countFinishListener != null) countFinishListener.onCountFinish(StartAdsCountView.this);
                // Returns without reposting, which ends the countdown.
                return;
            }
            showRemaining();
            postDelayed(this, 1000);
        }
    };

    public StartAdsCountView(Context context) {
        this(context, null);
    }

    public StartAdsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Clears any tick still pending, so a second start restarts from COUNT instead of running
        // two countdowns.
        removeCallbacks(tick);
        remaining = COUNT;
        showRemaining();
        postDelayed(tick, 1000);
    }

    public void setCountFinishListener(CountFinishListener listener) {
        countFinishListener = listener;
    }

    private void showRemaining() {
        setText(getContext().getString(R.string.skip) + " " + remaining);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown when the view leaves the window, so the listener is not called for a
        // view that is gone.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
