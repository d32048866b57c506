package com.tg.live.ui.adapter;

import androidx.fragment.app.Fragment;

import com.tg.live.base.BaseFragment;
import com.tg.live.entity.Title;

import java.util.List;

/**
 * fragments and titles share indexes, so titles needs an entry for every fragment. getItem(int)
 * hands back the prebuilt instance, never a new one.
 */
public class FragmentTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<? extends Title> titles;

    public FragmentTabAdapter(androidx.fragment.app.FragmentManager fm, List<BaseFragment> fragments, List<? extends Title> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getTitle();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
