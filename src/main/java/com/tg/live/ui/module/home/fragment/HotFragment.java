/*
 * Creates a BaseHomeFragment page that stores its tab type under "tab_key_type"; HomeLiveFragment
 * creates it with type 0.
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;

import com.tg.live.ui.fragment.BaseHomeFragment;

public class HotFragment extends BaseHomeFragment {
    public static HotFragment newInstance(int tabType) {
        HotFragment fragment = new HotFragment();
        Bundle args = new Bundle();
        args.putInt("tab_key_type", tabType);
        fragment.setArguments(args);
        return fragment;
    }
}
