package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.ui.adapter.SearchHistoryAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's default 主播 tab: the user's earlier 主播 searches, newest first. A search by
 * anchor (EventSearch) is stored in the history and moves to the top; tapping a keyword searches it again.
 */
public class SearchAnchorDefaultFragment extends Fragment {

    private final List<String> keywords = new ArrayList<>();
    private SearchHistoryAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new SearchHistoryAdapter(keywords, EventSearch.MODE.anchor);
        list.setAdapter(adapter);
        loadHistory();
        return list;
    }

    private void loadHistory() {
        List<String> rooms = new ArrayList<>();
        keywords.clear();
        ChatDao.getInstance(getContext()).loadSearchHistory(rooms, keywords);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        if (event.getMode() != EventSearch.MODE.anchor) return;
        ChatDao.getInstance(getContext()).saveSearchHistory(event.getKeyword(), "anchor");
        loadHistory();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
