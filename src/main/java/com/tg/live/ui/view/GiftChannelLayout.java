/*
 * One gift lane: a round sender photo, a message text and a count. showGift(Gift) fills the lane
 * and adds to the count when the same gift repeats. showGift(LuckyWin) shows a lucky win instead.
 * Each show re-arms a hide runnable for SHOW_MS. When hide runs, it empties the lane and calls
 * onIdle so the owning layout can fill it again.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.util.DensityUtil;

/**
 * One lane of gift messages: the sender's photo, "sender 送 receiver gift" and "xN". The same
 * sender sending the same gift again while it shows adds to N (a combo); the lane empties itself
 * a few seconds after the last gift.
 */
public class GiftChannelLayout extends LinearLayout {

    /** Told about taps on the sender and about the gift a lane starts to show. */
    public interface ChannelListener {
        void onGiftSenderClick(Gift gift);

        void onGiftChannelChanged(GiftChannelLayout channel);
    }

    /**
     * Time a lane stays visible after its latest gift; each combo gift pushes the hide back by
     * this much.
     */
    static final long SHOW_MS = 3000L;

    private final CircleImageView senderHead;
    private final TextView message;
    private final TextView countText;
    private ChannelListener listener;
    /**
     * At most one of gift and luckyWin is set; both null means the lane is idle.
     */
    private Gift gift;
    private LuckyWin luckyWin;
    private int count;
    private Runnable onIdle;
    /**
     * Resets all state before calling onIdle, so that isIdle() is already true when the owner
     * looks for a free lane.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            gift = null;
            luckyWin = null;
            count = 0;
            setVisibility(INVISIBLE);
            if (onIdle != null) {
                onIdle.run();
            }
        }
    };

    public GiftChannelLayout(Context context) {
        this(context, null);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtil.dp2px(32);
        senderHead = new CircleImageView(context);
        addView(senderHead, new LayoutParams(size, size));
        message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setTextSize(12);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        countText = new TextView(context);
        countText.setTextColor(0xFFFFD54F);
        countText.setTextSize(18);
        addView(countText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Taps only report when a gift is shown; a lucky win sets gift to null, so its taps do
        // nothing.
        senderHead.setOnClickListener(v -> {
            if (listener != null && gift != null) {
                listener.onGiftSenderClick(gift);
            }
        });
        setVisibility(INVISIBLE);
    }

    public void setOnCurrentListener(ChannelListener listener) {
        this.listener = listener;
    }

    void setOnIdle(Runnable onIdle) {
        this.onIdle = onIdle;
    }

    public boolean isIdle() {
        return gift == null && luckyWin == null;
    }

    /** True when g continues the combo shown here (same sender, receiver and gift). */
    public boolean isSameCombo(Gift g) {
        // g must not be null; an idle lane or one showing a lucky win never matches.
        return gift != null && g.getFromUserIdx() == gift.getFromUserIdx()
                && g.getToUserIdx() == gift.getToUserIdx() && g.getGiftId() == gift.getGiftId();
    }

    public Gift getGift() {
        return gift;
    }

    public void showGift(Gift g) {
        boolean combo = isSameCombo(g);
        gift = g;
        luckyWin = null;
        // Counts below 1 count as 1. Example: a combo at x5 plus a gift of count 0 gives x6; a new
        // sender with count 10 starts at x10.
        count = (combo ? count : 0) + Math.max(1, g.getCount());
        senderHead.setImage(g.getHeadUrl());
        message.setText(g.getFromName() + " 送 " + (g.getToName() == null ? "" : g.getToName() + " ") + g.getName());
        countText.setText("x" + count);
        // The listener hears only about a new gift, not about a combo step.
        restart(!combo);
    }

    public void showGift(LuckyWin win) {
        gift = null;
        luckyWin = win;
        senderHead.setImage(null);
        message.setText(win.getFromName() + " 中奖 " + win.getMultiple() + "倍");
        countText.setText("+" + win.getWinCash());
        restart(true);
    }

    /**
     * Removing the pending hide before posting a new one means only the last show decides when the
     * lane empties.
     */
    private void restart(boolean changed) {
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MS);
        if (changed && listener != null) {
            listener.onGiftChannelChanged(this);
        }
    }

    /**
     * Unlike hide, this does not call onIdle, so waiting items are not pulled in.
     */
    public void clear() {
        removeCallbacks(hide);
        gift = null;
        luckyWin = null;
        count = 0;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending hide so neither it nor onIdle runs after the view leaves the window.
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }
}
