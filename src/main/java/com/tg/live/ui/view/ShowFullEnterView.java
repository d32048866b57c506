/*
 * Shows one entering user's banner at a time. showVipUser fills in the photo and the name, then
 * slides the banner in from the right. When that slide ends it posts slideOut, which after STAY_MS
 * slides the banner off to the left and calls finish. isShowFull is 1 from showVipUser until
 * finish or stop, and showVipUser drops calls while it is set, so callers wait for onShowFullEnd
 * or check getIsShowFull before showing the next user. stop cancels the pending stay and the
 * running slide without telling the listener; release also drops the listener.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.live.entity.RoomUser;

/**
 * The entry banner of a VIP user: photo and "xxx 进入房间" slide in from the right, stay a moment
 * and slide out. While one shows, getIsShowFull() is 1; the listener hears when it has gone.
 */
public class ShowFullEnterView extends FrameLayout {

    /** Told when a banner has finished, so the next VIP may be shown. */
    public interface ShowFullListener {
        /**
         * Has an empty default body, so implementers may leave it out.
         */
        default void onShowFullEnd() {
        }
    }

    /**
     * One banner takes 600 ms to slide in, stays STAY_MS, then takes 600 ms to slide out: 3200 ms
     * in all.
     */
    private static final long SLIDE_MS = 600L;
    private static final long STAY_MS = 2000L;

    private final LinearLayout banner;
    private final CircleImageView head;
    private final TextView text;
    private ShowFullListener listener;
    /**
     * Only 0 or 1; showVipUser refuses new banners while it is 1.
     */
    private int isShowFull;
    /**
     * Holds whichever slide, in or out, was started last, so stop can cancel the one that is
     * running.
     */
    private ObjectAnimator animator;

    public ShowFullEnterView(Context context) {
        this(context, null);
    }

    public ShowFullEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        banner = new LinearLayout(context);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setBackgroundColor(0x99FF6F00);
        head = new CircleImageView(context);
        banner.addView(head, new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density)));
        text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setSingleLine(true);
        banner.addView(text);
        addView(banner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // Stays hidden until a banner is shown, and again after finish or stop.
        banner.setVisibility(INVISIBLE);
    }

    public void setShowFullListener(ShowFullListener listener) {
        this.listener = listener;
    }

    /** 1 while a banner shows, else 0. */
    public int getIsShowFull() {
        return isShowFull;
    }

    public void showVipUser(RoomUser user) {
        // A null user, or a call made while a banner is on screen, is dropped rather than queued.
        if (user == null || isShowFull == 1) {
            return;
        }
        isShowFull = 1;
        head.setImage(user.getPhoto());
        text.setText(user.getNickname() + " 进入房间");
        banner.setVisibility(VISIBLE);
        // Starts the banner one view-width to the right, e.g. 720 px for a 720 px wide view;
        // before the first layout the width is 0, so the screen width is used.
        float from = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        animator = ObjectAnimator.ofFloat(banner, "translationX", from, 0f);
        animator.setDuration(SLIDE_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts the stay phase; slideOut runs on this view's handler once STAY_MS has
                // passed.
                postDelayed(slideOut, STAY_MS);
            }
        });
        animator.start();
    }

    private final Runnable slideOut = new Runnable() {
        @Override
        public void run() {
            // Moves the banner left by its own width plus the view's width, e.g. 0 to -1020 for a
            // 300 px banner in a 720 px view, so it ends fully off screen.
            animator = ObjectAnimator.ofFloat(banner, "translationX", 0f, -banner.getWidth() - getWidth());
            animator.setDuration(SLIDE_MS);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The only path that clears the flag and tells the listener.
                    finish();
                }
            });
            animator.start();
        }
    };

    private void finish() {
        banner.setVisibility(INVISIBLE);
        isShowFull = 0;
        if (listener != null) {
            listener.onShowFullEnd();
        }
    }

    /** Ends a banner now. */
    public void stop() {
        // Keeps a pending stay from starting a slide-out after stop.
        removeCallbacks(slideOut);
        if (animator != null) {
            // cancel also fires onAnimationEnd, so listeners are removed first; otherwise that
            // callback would post slideOut or call finish and notify the listener.
            animator.removeAllListeners();
            animator.cancel();
        }
        banner.setVisibility(INVISIBLE);
        // Unlike finish, the listener is not told.
        isShowFull = 0;
    }

    /** Drops the listener and any running banner (the screen is going away). */
    public void release() {
        stop();
        listener = null;
        // The view keeps no animator after release.
        animator = null;
    }
}
