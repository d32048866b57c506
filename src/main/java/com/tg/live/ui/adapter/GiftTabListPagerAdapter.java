/*
 * Pages a fixed list of prebuilt ViewGroups. A page is added to the container when the pager asks
 * for it and removed when dropped, and its title is read from tabs at the same index.
 */
package com.tg.live.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tg.live.entity.GiftTab;

import java.util.List;

public class GiftTabListPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private List<? extends ViewGroup> pages;
    private List<GiftTab> tabs;

    public GiftTabListPagerAdapter(List<? extends ViewGroup> pages, List<GiftTab> tabs) {
        this.pages = pages;
        this.tabs = tabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabs needs an entry for each index of pages, since getCount counts only pages.
        return tabs.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return pages.size();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by index; this is the same view instantiateItem returned.
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page doubles as its own key, so the identity check in isViewFromObject(View, Object) matches.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
