/*
 * Abstract binding base for a screen with a TabLayout, a ViewPager and two ImageViews held as
 * public final fields. It also has one OnClickListener variable, whose setter a subclass supplies.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of home_fragment.xml; HomeFragmentBinding binds them.
 */
public abstract class ViewHomeBinding extends ViewDataBinding {
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final android.widget.ImageView search;
    public final android.widget.ImageView applyRoom;
    public final androidx.viewpager.widget.ViewPager viewPager;
    /**
     * Protected and never assigned here, so getListener returns null until a subclass's
     * setListener stores a value.
     */
    protected android.view.View.OnClickListener listener;

    protected ViewHomeBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.tabs.TabLayout tabLayout
        , android.widget.ImageView search
        , android.widget.ImageView applyRoom
        , androidx.viewpager.widget.ViewPager viewPager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.search = search;
        this.applyRoom = applyRoom;
        this.viewPager = viewPager;
    }

    /**
     * Declared abstract, so the subclass decides which views receive the listener and when.
     */
    public abstract void setListener(android.view.View.OnClickListener listener);

    public android.view.View.OnClickListener getListener() {
        return listener;
    }
}
