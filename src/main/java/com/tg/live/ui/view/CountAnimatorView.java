/*
 * Shows a 3-2-1 countdown as large centred text and calls the listener's onCountFinish when it
 * ends. The tick runnable re-posts itself every second: it shows the current count, decrements it,
 * and pops the text from 1.5x scale back to normal. Calling start() resets the count to FROM. The
 * count reaching zero ends the loop.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.tg.live.listener.MainRoomCallback;

/** The 3-2-1 countdown before a live starts; tells the listener when it reaches the end. */
public class CountAnimatorView extends AppCompatTextView {

    private static final int FROM = 3;
    private MainRoomCallback listener;
    private int count;
    /**
     * Trace from start(): the ticks show 3, 2, 1 at 0 s, 1 s and 2 s; at 3 s count is 0, so
     * onCountFinish fires and nothing is re-posted.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (count <= 0) {
                if (listener != null) listener.onCountFinish();
                return;
            }
            setText(String.valueOf(count--));
            setScaleX(1.5f);
            setScaleY(1.5f);
            animate().scaleX(1f).scaleY(1f).setDuration(800L).start();
            postDelayed(this, 1000L);
        }
    };

    public CountAnimatorView(Context context) {
        this(context, null);
    }

    public CountAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(60);
    }

    public void setListener(MainRoomCallback listener) {
        this.listener = listener;
    }

    public void start() {
        // Removes any pending tick first, so a second start() restarts the countdown instead of
        // running two overlapping loops.
        stop();
        count = FROM;
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }
}
