/*
 * Lets the user drag one chosen child around the layout with ViewDragHelper and keeps it where it
 * was dropped. Intercept and touch events go to the helper. Its callback captures only that child
 * while it is visible and clamps it inside the padding. On release, the callback records the
 * child's left and top. onLayout puts the child back at that spot after every later layout pass.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.customview.widget.ViewDragHelper;

import com.tg.live.R;

/**
 * A ConstraintLayout in which one child (by default the floating ad, id floating_ad_include) can
 * be dragged with a finger anywhere inside the layout; it keeps the place where it is let go.
 */
public class DragConstraintLayout extends ConstraintLayout {

    private final ViewDragHelper dragHelper;
    private View dragView;
    /**
     * Becomes true after the first release; until then the child stays wherever its constraints
     * place it.
     */
    private boolean moved;
    private int dragLeft;
    private int dragTop;

    public DragConstraintLayout(Context context) {
        this(context, null);
    }

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The drag range callbacks return non-zero only for dragView; ViewDragHelper needs a range
        // above zero to capture a child that consumes touches itself.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == dragView && child.getVisibility() == VISIBLE;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the child fully inside the padded area: with width 1080, no padding and a
                // 300 px child, left is held between 0 and 780.
                return Math.max(getPaddingLeft(), Math.min(left, getWidth() - getPaddingRight() - child.getWidth()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(getPaddingTop(), Math.min(top, getHeight() - getPaddingBottom() - child.getHeight()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return child == dragView ? getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return child == dragView ? getHeight() : 0;
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                moved = true;
                dragLeft = child.getLeft();
                dragTop = child.getTop();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (dragView == null) {
            dragView = findViewById(R.id.floating_ad_include);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take the gesture from children once it sees a drag on dragView;
        // otherwise normal ConstraintLayout handling applies.
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true while a view is captured keeps the move events coming to this layout.
        return dragHelper.getCapturedView() != null || super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new layout pass would put the dragged child back on its constraints.
        if (moved && dragView != null) {
            dragView.layout(dragLeft, dragTop, dragLeft + dragView.getWidth(), dragTop + dragView.getHeight());
        }
    }
}
