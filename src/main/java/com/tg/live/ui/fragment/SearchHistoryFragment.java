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

import java.util.ArrayList;
import java.util.List;

/**
 * A default tab of the search page: the user's earlier searches of one kind (主播 or 房间), newest first.
 * A search of that kind (EventSearch, handed on by the subclass's subscriber) is stored in the history and
 * moves to the top; tapping a keyword searches it again.
 */
public abstract class SearchHistoryFragment extends Fragment {

    private final EventSearch.MODE mode;
    private final List<String> keywords = new ArrayList<>();
    private SearchHistoryAdapter adapter;

    protected SearchHistoryFragment(EventSearch.MODE mode) {
        this.mode = mode;
    }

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
        adapter = new SearchHistoryAdapter(keywords, mode);
        list.setAdapter(adapter);
        loadHistory();
        return list;
    }

    private void loadHistory() {
        List<String> other = new ArrayList<>();
        keywords.clear();
        if (mode == EventSearch.MODE.anchor) {
            ChatDao.getInstance(getContext()).loadSearchHistory(other, keywords);
        } else {
            ChatDao.getInstance(getContext()).loadSearchHistory(keywords, other);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Stores a search of this tab's kind and shows it at the top. */
    protected void onSearch(EventSearch event) {
        if (event.getMode() != mode) return;
        ChatDao.getInstance(getContext()).saveSearchHistory(event.getKeyword(), mode.name());
        loadHistory();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
