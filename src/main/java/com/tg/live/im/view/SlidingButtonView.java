/*
 * A horizontal scroll row that a swipe slides to reveal a delete button. onMeasure looks up the
 * tv_delete child once, and each layout that reports a change scrolls back to closed and sets
 * menuWidth from that button, or to 0 when touch is disabled. Down and move events tell the
 * listener and then scroll normally. Up and cancel are consumed and settled fully open or closed.
 * The listener must be set before touches arrive while canTouch is true, because it is called
 * without a null check.
 */
package com.tg.live.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.tg.live.R;

public class SlidingButtonView extends HorizontalScrollView {
    public interface SlidingButtonListener {
        void onMenuOpen(View v);

        void onTouch(SlidingButtonView slidingView);
    }

    private SlidingButtonListener listener;
    private int menuWidth;
    private TextView deleteButton;
    private Boolean deleteButtonFound = false;
    private Boolean menuOpen = false;
    private boolean canTouch = true;

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child lookup runs only on the first measure, and its result is cached for onLayout.
        if (!deleteButtonFound) {
            deleteButton = findViewById(R.id.tv_delete);
            deleteButtonFound = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a layout that reports a change resets the scroll and recomputes menuWidth, so a
        // call to setCanTouch takes effect at the next such layout.
        if (changed) {
            this.scrollTo(0, 0);
            if (getCanTouch()) {
                menuWidth = deleteButton.getWidth();
            } else {
                menuWidth = 0;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the gesture to the parent views.
        if (!canTouch) {
            return false;
        }
        switch (event.getAction()) {
            // Up and cancel return without calling super, so the scroll view's own fling never
            // runs and settleScroll alone decides where the row rests.
            case MotionEvent.ACTION_CANCEL: {
                settleScroll();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                settleScroll();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                listener.onTouch(this);
                break;
            case MotionEvent.ACTION_DOWN:
                listener.onTouch(this);
                break;
        }
        return super.onTouchEvent(event);
    }

    // Snap the menu open once it is dragged past half its width, otherwise close it
    public void settleScroll() {
        int scrollX = getScrollX();
        // With menuWidth 200, scrollX 100 opens to 200 and 99 closes to 0. With menuWidth 0, every
        // position counts as open, so onMenuOpen still fires.
        if (scrollX >= menuWidth / 2) {
            this.smoothScrollTo(menuWidth, 0);
            menuOpen = true;
            listener.onMenuOpen(this);
        } else {
            this.smoothScrollTo(0, 0);
            menuOpen = false;
        }

    }

    public void closeMenu() {
        // Does nothing when the menu is not marked open, so calling it on a closed row never
        // starts a scroll.
        if (!menuOpen) {
            return;
        }
        smoothScrollTo(0, 0);
        menuOpen = false;
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    public boolean getCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
