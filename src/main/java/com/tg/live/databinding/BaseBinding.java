/*
 * Holds four views set once in the constructor and a click-listener variable. A subclass supplies
 * the views from its mapped slots and implements setClickListener, and getClickListener hands back
 * whatever that stored.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tg.live.ui.view.ConvenientBanner;

/**
 * Views of home_voice_fragment.xml: a banner above category tabs and their pages. MainBannerBinding
 * binds them.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public final ConvenientBanner banner;
    public final CoordinatorLayout coordinatorLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * No initializer, so it is null until something assigns it.
     */
    protected View.OnClickListener clickListener;

    protected BaseBinding(Object bindingComponent, View root, int localFieldCount
        , ConvenientBanner banner
        , CoordinatorLayout coordinatorLayout
        , TabLayout tabLayout
        , ViewPager viewPager
        ) {
        // localFieldCount is the number of observable fields the binding watches.
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.coordinatorLayout = coordinatorLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
