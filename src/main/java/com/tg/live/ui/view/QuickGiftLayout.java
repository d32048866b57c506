/*
 * A title-over-bar layout that offers to resend a gift. A tap, when both a gift and an action
 * listener are set, reports onQuickGiftClick and restarts the countdown. reset runs a 5-second
 * CountDownTimer that drains the bar from 100 to 0, then hides the view and tells the countdown
 * listener. The timer is the only moving state; it is cancelled on each restart and on detach.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tg.live.entity.Gift;
import com.tg.live.ui.adapter.SectionGiftAdapter;

/**
 * Button that offers to send the last gift again: a tap sends it, and a 5 s countdown bar hides
 * the offer when it runs out.
 */
public class QuickGiftLayout extends LinearLayout {

    public interface OnGiftActionListener {
        void onQuickSend(Gift gift);
        void onQuickGiftClick(Gift gift);
    }

    /**
     * The bar's scale: full is 100, so progress is the percentage of the 5 seconds still left.
     */
    private static final int TOTAL = 100;
    private final TextView titleText;
    private final ProgressBar progressBar;
    private OnGiftActionListener actionListener;
    private SectionGiftAdapter.SectionGiftListener countdownListener;
    private Gift gift;
    private int progress;
    private CountDownTimer timer;

    public QuickGiftLayout(Context context) {
        this(context, null);
    }

    public QuickGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(TOTAL);
        addView(titleText);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this::onTap);
    }

    public void setOnGiftActionListener(OnGiftActionListener listener) {
        actionListener = listener;
    }

    public void setCountdownListener(SectionGiftAdapter.SectionGiftListener listener) {
        countdownListener = listener;
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public int getCurrentProgress() {
        return progress;
    }

    /** Starts the countdown again from full. */
    public void reset() {
        // Cancelling the old timer means a restart never leaves an earlier countdown still ticking
        // or firing onFinish.
        if (timer != null) timer.cancel();
        progress = TOTAL;
        progressBar.setProgress(progress);
        // Ticks every 50 ms across 5000 ms. reset does not make the view visible again after
        // onFinish has hidden it; callers have to show it themselves.
        timer = new CountDownTimer(5000, 50) {
            @Override
            public void onTick(long left) {
                // Maps milliseconds left onto the 0–100 scale: 2500 ms left gives 2500*100/5000 =
                // 50; left is a long, so the product is computed before the int cast.
                progress = (int) (left * TOTAL / 5000);
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                progress = 0;
                progressBar.setProgress(0);
                setVisibility(View.GONE);
                if (countdownListener != null) countdownListener.countdownFinish();
            }
        }.start();
    }

    private void onTap(View v) {
        // Without a gift or an action listener the tap is ignored, and any running countdown
        // carries on.
        if (gift == null || actionListener == null) return;
        actionListener.onQuickGiftClick(gift);
        reset();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks and onFinish from touching the view after it has left the window.
        if (timer != null) timer.cancel();
    }
}
