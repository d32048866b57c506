package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.third.banner.OnItemClickListener;
import com.tg.live.ui.adapter.LoopPagerAdapter;

/**
 * The pager inside a ConvenientBanner. With looping its adapter repeats the items, and the pager
 * starts (and is put back) in the middle of the repeats so it can always move both ways. A tap
 * reports the real item position.
 */
public class CBLoopViewPager extends ViewPager {

    private OnItemClickListener onItemClickListener;
    private boolean canLoop = true;
    private final GestureDetector tapDetector;

    public CBLoopViewPager(Context context) {
        this(context, null);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && getAdapter() != null) {
                    onItemClickListener.onItemClick(getRealItem());
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        LoopPagerAdapter<?> adapter = getLoopAdapter();
        if (adapter == null) {
            return;
        }
        adapter.setLoopEnabled(canLoop);
        adapter.notifyDataSetChanged();
        setCurrentItem(canLoop ? getFirstItem() : 0, false);
    }

    /** Position of item 0 in the middle of the repeats (0 without looping). */
    public int getFirstItem() {
        LoopPagerAdapter<?> adapter = getLoopAdapter();
        int real = adapter == null ? 0 : adapter.getRealCount();
        return canLoop ? real * 150 : 0;
    }

    /** Position of the last item in the middle of the repeats. */
    public int getLastItem() {
        LoopPagerAdapter<?> adapter = getLoopAdapter();
        int real = adapter == null ? 0 : adapter.getRealCount();
        return canLoop ? real * 150 + real - 1 : real - 1;
    }

    /** Index in the item list of the page shown. */
    public int getRealItem() {
        LoopPagerAdapter<?> adapter = getLoopAdapter();
        return adapter == null ? 0 : adapter.toRealPosition(getCurrentItem());
    }

    private LoopPagerAdapter<?> getLoopAdapter() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof LoopPagerAdapter ? (LoopPagerAdapter<?>) adapter : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
