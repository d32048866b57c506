/*
 * FrameLayout holding a CBLoopViewPager, with a row of indicator dots laid over its bottom edge.
 * setPages builds a LoopPagerAdapter from a holder creator and the items, hands it to the pager,
 * and rebuilds the dots if indicator ids were set earlier. Each page change repaints the dots from
 * the pager's real item. Automatic turning is a Runnable that moves one page forward and posts
 * itself again while the turning flag is set and there is more than one real item; detach cancels
 * it and attach restarts it. Most setters return this so calls can be chained.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tg.live.third.banner.OnItemClickListener;
import com.tg.live.third.holder.HolderCreator;
import com.tg.live.ui.adapter.LoopPagerAdapter;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping banner: pages made by a holder, a row of dots marking the page shown, and optional
 * automatic turning to the next page.
 */
public class ConvenientBanner extends FrameLayout {

    public enum IndicatorGravity {
        LEFT, RIGHT, CENTER_HORIZONTAL
    }

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * One dot per real item, in item order, rebuilt by setPageIndicator.
     */
    private final List<ImageView> dots = new ArrayList<>();
    private LoopPagerAdapter<?> adapter;
    /**
     * Kept so setPages can rebuild the dots for new items. While it is null, or has fewer than two
     * ids, no dot images are set.
     */
    private int[] indicatorIds;
    private long autoTurningTime = 3000L;
    /**
     * This records that turning is wanted. It stays true across a detach so onAttachedToWindow can
     * restart the task.
     */
    private boolean turning;
    /**
     * Stored so that an adapter made later by setPages gets the same loop setting.
     */
    private boolean canLoop = true;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // The field is read on every run, so a new autoTurningTime takes effect at the next
            // posting.
            if (turning && adapter != null && adapter.getRealCount() > 1) {
                // Moves to the next raw page. Passing from the last item to the first relies on
                // the looping adapter's repeated pages.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                // It posts again only after a move, so the chain ends by itself once the check
                // above fails, while turning itself stays true.
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        // The pager is added first so the indicator row, added after it, draws on top.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = DensityUtil.dp2px(6);
        addView(indicatorLayout, lp);
        // onPageSelected fires for swipes and for setCurrentItem, so the dots follow both manual
        // and automatic turns.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /**
     * Shows one page per item, each built by a holder from creator.
     */
    public <T> ConvenientBanner setPages(HolderCreator creator, List<T> items) {
        LoopPagerAdapter<T> pagerAdapter = new LoopPagerAdapter<>(creator, items);
        // The adapter is attached before viewPager.setCanLoop, because that call does nothing
        // without an adapter. With looping on, it also moves the pager to the middle start
        // position.
        pagerAdapter.setLoopEnabled(canLoop);
        pagerAdapter.setViewPager(viewPager);
        adapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCanLoop(canLoop);
        // Dots built before any pages had a count of 0, so they are rebuilt here with one per
        // item.
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * Dots: ids[0] for the other pages, ids[1] for the page shown.
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorLayout.removeAllViews();
        dots.clear();
        // With no adapter the count is 0, so calling this before setPages makes no dots until
        // setPages calls it again.
        int count = adapter == null ? 0 : adapter.getRealCount();
        int gap = DensityUtil.dp2px(3);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        updateDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(IndicatorGravity align) {
        // The cast holds because the constructor added the row with this class's
        // FrameLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        // LEFT maps to START and RIGHT to END; any other value, including null, centres the row.
        int horizontal = align == IndicatorGravity.LEFT ? Gravity.START
                : align == IndicatorGravity.RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        indicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        viewPager.setCanLoop(canLoop);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        viewPager.setOnItemClickListener(listener);
        return this;
    }

    public void setAutoTurningTime(long autoTurningTime) {
        // The value is only stored here; a running chain uses it from its next posting onward.
        this.autoTurningTime = autoTurningTime;
    }

    /**
     * Starts (true) or stops (false) turning the pages every autoTurningTime ms.
     */
    public void setTurning(boolean turn) {
        if (turn) {
            startTurning(autoTurningTime);
        } else {
            stopTurning();
        }
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        // Any queued task is cancelled first, so two chains can't run at once and turn pages twice
        // as fast.
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        // The first turn comes after one full interval, not at once.
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    public int getCurrentItem() {
        return viewPager.getRealItem();
    }

    private void updateDots() {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        // The real item index matches the dot index because the dots were made in item order.
        int current = viewPager.getRealItem();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The queued turn is cancelled while the view is off screen, and the turning flag is left
        // as it is.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Turning that was on restarts with a full interval after the view is attached again.
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, autoTurningTime);
        }
    }
}
