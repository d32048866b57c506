package com.tg.live.ui.fragment;

import com.tg.live.entity.event.EventSearch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The search page's default 房间 tab: the user's earlier 房间 searches, newest first. */
public class SearchRoomDefaultFragment extends SearchHistoryFragment {

    public SearchRoomDefaultFragment() {
        super(EventSearch.MODE.room);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        onSearch(event);
    }
}
