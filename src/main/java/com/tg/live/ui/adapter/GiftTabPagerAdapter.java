/*
 * Hands a ViewPager a fixed list of prebuilt ViewGroups, titled from tabs by the same index. Each
 * page is its own key and is matched by identity.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tg.live.entity.GiftTab;

import java.util.List;

public class GiftTabPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private List<? extends ViewGroup> pages;
    private List<GiftTab> tabs;

    public GiftTabPagerAdapter(List<? extends ViewGroup> pages, List<GiftTab> tabs) {
        this.pages = pages;
        this.tabs = tabs;
    }

    @Override

    public CharSequence getPageTitle(int position) {
        // tabs must have at least as many entries as pages.
        return tabs.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must have removed the page before it is
        // added again.
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
