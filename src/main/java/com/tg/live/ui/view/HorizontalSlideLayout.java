/*
 * A FrameLayout that opens or closes its drawer_layout_end child on horizontal flings detected by
 * a GestureDetector. Both intercept and touch events go through the detector. A fling that changes
 * state is consumed and taken from the children. setOpen moves and shows or hides the drawer. It
 * then reports the new state and distance to the listener. slideBack closes the drawer the same
 * way.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tg.live.R;

/**
 * Room layer that slides sideways: a fling to the left opens the end drawer (child
 * {@code drawer_layout_end}), a fling to the right or {@link #slideBack()} closes it. Each move is
 * reported with the distance the drawer travelled.
 */
public class HorizontalSlideLayout extends FrameLayout {

    public interface OnSlideListener {
        void onSlide(View view, int distance, int top, int right, int bottom);
        void onSlideStateChanged(int state);
    }

    private OnSlideListener listener;
    /**
     * Tracks the drawer state even if the drawer child is missing.
     */
    private boolean open;
    private boolean slideEnabled = true;
    private boolean canOpenMic;
    private final GestureDetector detector;

    public HorizontalSlideLayout(Context context) {
        this(context, null);
    }

    public HorizontalSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling counts only when horizontal speed is at least twice the vertical: vx
                // −1500 with vy 600 passes (1500 ≥ 1200), vy 800 does not.
                if (!slideEnabled || Math.abs(vx) < Math.abs(vy) * 2) return false;
                // Opening also needs canOpenMic; a fling that changes nothing returns false so
                // children still get the gesture.
                if (vx < 0 && !open && canOpenMic) setOpen(true);
                else if (vx > 0 && open) setOpen(false);
                else return false;
                return true;
            }
        });
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /** Whether the end drawer (the mic list of a mobile room) may be opened. */
    public void setCanOpenMic(boolean canOpenMic) {
        this.canOpenMic = canOpenMic;
    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    public boolean isOpen() {
        return open;
    }

    public void slideBack() {
        if (open) setOpen(false);
    }

    private void setOpen(boolean open) {
        this.open = open;
        View drawer = findViewById(R.id.drawer_layout_end);
        int distance = 0;
        if (drawer != null) {
            // Open sits at translation 0; closed is shifted right by its own width, and that shift
            // is the reported distance.
            distance = open ? 0 : drawer.getWidth();
            drawer.setTranslationX(distance);
            drawer.setVisibility(open ? VISIBLE : GONE);
        }
        if (listener != null) {
            // State 1 means open and 0 closed; it is reported even without a drawer, but onSlide
            // then is not.
            listener.onSlideStateChanged(open ? 1 : 0);
            if (drawer != null) listener.onSlide(drawer, distance, drawer.getTop(), drawer.getRight(), drawer.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }
}
