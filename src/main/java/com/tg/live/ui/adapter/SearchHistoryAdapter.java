/*
 * Shows past search keywords as tappable rows. Tapping one posts an EventSearch on the default
 * EventBus with the mode given at construction and that keyword, so this one class serves
 * whichever search mode its owner passes in. The keyword list is held by reference and read on
 * every bind and count, so the owner must notify the adapter after changing it.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.entity.event.EventSearch;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private List<String> keywords;
    /**
     * Set from the parent on each onCreateViewHolder call and used only to inflate rows.
     */
    private Context context;
    /**
     * Fixed for the adapter's lifetime; every tap repeats the search in this mode.
     */
    private EventSearch.MODE searchMode;

    public SearchHistoryAdapter(List<String> keywords, EventSearch.MODE searchMode) {
        this.keywords = keywords;
        this.searchMode = searchMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchHistoryViewHolder historyViewHolder = (SearchHistoryViewHolder) holder;
        final String keyword = keywords.get(position);
        historyViewHolder.text.setText(keyword);
        // The click target is the inner container view rather than itemView, and the keyword is
        // captured at bind time.
        historyViewHolder.container.setOnClickListener(v -> searchKeyword(keyword, v));
    }

    private void searchKeyword(String keyword, View v) {
        // A new event is posted on each tap, so tapping the same keyword twice posts two searches.
        EventBus.getDefault().post(new EventSearch(searchMode, keyword));
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    private class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        ViewGroup container;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.view);
        }
    }
}
