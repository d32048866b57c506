/*
 * A frame layout that turns vertical flings into moves along a list of anchors. The gesture
 * detector is fed events both while intercepting the children's touches and in this view's own
 * onTouchEvent. A fling that is mostly vertical calls slide, which steps the stored index with
 * wrap-around and reports it to the listener. Flings do nothing until anchors, a starting index
 * and a listener have been set.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tg.live.entity.RoomHome;

import java.util.List;

/**
 * Root of the room screen: a vertical fling moves to the next (up) or previous (down) anchor of the
 * home list the room was opened from.
 */
public class RoomSlideLayout extends FrameLayout {

    public interface OnSlideListener {
        void onSlide(int index);
    }

    private List<RoomHome> anchors;
    private int anchorIndex;
    private OnSlideListener listener;
    private final GestureDetector detector;

    public RoomSlideLayout(Context context) {
        this(context, null);
    }

    public RoomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Counts only flings whose vertical speed is at least twice the horizontal one:
                // with vx 500, vy -900 fails (900 < 1000) but vy -1200 passes. A negative vy is an
                // upward fling and moves to the next anchor.
                if (e1 == null || Math.abs(vy) < Math.abs(vx) * 2) return false;
                return slide(vy < 0 ? 1 : -1);
            }
        });
    }

    public void setAnchors(List<RoomHome> anchors) {
        this.anchors = anchors;
    }

    public void setAnchorIndex(int index) {
        anchorIndex = index;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /** Back at the first anchor of the list. */
    public void reset() {
        anchorIndex = 0;
    }

    private boolean slide(int step) {
        if (anchors == null || anchors.size() < 2 || listener == null) return false;
        // Wraps both ways: with 5 anchors, index 4 with step 1 gives 0, and index 0 with step -1
        // gives (0-1+5)%5 = 4; with fewer than two anchors there is nowhere to move.
        anchorIndex = (anchorIndex + step + anchors.size()) % anchors.size();
        listener.onSlide(anchorIndex);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A recognised fling returns true here, which takes the touch away from the child views.
        return detector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return detector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }
}
