package com.tg.live.ui.adapter;

import androidx.fragment.app.FragmentManager;

import com.tg.live.base.BaseFragment;
import com.tg.live.entity.Title;

import java.util.List;

/**
 * Pager of the voice home's sort pages, one per menu part: the prebuilt fragments, titled by their categories.
 */
public class VoicePagerAdapter extends FragmentTabAdapter {

    public VoicePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<? extends Title> titles) {
        super(fm, fragments, titles);
    }
}
