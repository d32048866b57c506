/*
 * Makes a ViewPager appear endless: with looping on, it reports 300 times the item count and folds
 * each pager position back onto an item with a modulo. Pages come from holders made by the
 * HolderCreator and kept on the view under cb_item_tag. After each update, finishUpdate moves the
 * CBLoopViewPager off position 0 or the last position to its own first or last item without
 * animation. For that reason setViewPager must be called before the first update.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tg.live.R;
import com.tg.live.third.holder.HolderCreator;
import com.tg.live.third.holder.PageHolder;
import com.tg.live.ui.view.CBLoopViewPager;

import java.util.List;

public class LoopPagerAdapter<T> extends androidx.viewpager.widget.PagerAdapter {
    protected List<T> items;

    protected HolderCreator holderCreator;

    private CBLoopViewPager viewPager;

    private boolean loopEnabled = true;

    public LoopPagerAdapter(HolderCreator holderCreator, List<T> items) {
        this.holderCreator = holderCreator;
        this.items = items;
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // E.g. 3 items and position 7 give 1; with no items every position maps to 0.
        return position % realCount;
    }

    @Override
    public int getCount() {
        // 3 items give 900 pages with looping on and 3 with it off.
        return loopEnabled ? getRealCount() * 300 : getRealCount();
    }

    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Passing null always builds a new holder and view.
        View inflate = createView(toRealPosition(position), null, container);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            position = viewPager.getFirstItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }
        // An IllegalStateException from setCurrentItem is caught and printed, so the update still
        // completes.
        try {
            viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public View createView(int position, View view, ViewGroup container) {
        PageHolder holder = null;
        if (view == null) {
            holder = (PageHolder) holderCreator.createHolder();
            view = holder.createView(container.getContext());
            view.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (PageHolder) view.getTag(R.id.cb_item_tag);
        }
        // With no items the view is returned unbound.
        if (this.items != null && !this.items.isEmpty()) holder.bindData(container.getContext(), position, items.get(position));
        return view;
    }

}
