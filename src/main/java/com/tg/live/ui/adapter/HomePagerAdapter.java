package com.tg.live.ui.adapter;

import androidx.fragment.app.FragmentManager;

import com.tg.live.base.BaseFragment;
import com.tg.live.entity.Title;

import java.util.List;

/**
 * Pager of the live home's category pages (hot, new): the prebuilt fragments, titled by their categories.
 */
public class HomePagerAdapter extends FragmentTabAdapter {

    public HomePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<? extends Title> titles) {
        super(fm, fragments, titles);
    }
}
