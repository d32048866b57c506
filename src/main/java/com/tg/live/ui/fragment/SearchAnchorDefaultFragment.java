package com.tg.live.ui.fragment;

import com.tg.live.entity.event.EventSearch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The search page's default 主播 tab: the user's earlier 主播 searches, newest first. */
public class SearchAnchorDefaultFragment extends SearchHistoryFragment {

    public SearchAnchorDefaultFragment() {
        super(EventSearch.MODE.anchor);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        onSearch(event);
    }
}
