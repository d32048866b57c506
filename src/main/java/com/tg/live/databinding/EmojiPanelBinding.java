/*
 * Holds a ViewPager and a RadioGroup set once in the constructor; a subclass finds those views and
 * passes them in, and this class keeps no other state.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of emoji_panel_df.xml; EmojiPanelDfBinding binds them.
 */
public abstract class EmojiPanelBinding extends ViewDataBinding {
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final android.widget.RadioGroup indicatorGroup;

    protected EmojiPanelBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.viewpager.widget.ViewPager viewPager
        , android.widget.RadioGroup indicatorGroup
        ) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.indicatorGroup = indicatorGroup;
    }
}
