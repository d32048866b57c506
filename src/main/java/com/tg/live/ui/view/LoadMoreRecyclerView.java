package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A RecyclerView that asks its listener for more rows when the user scrolls to its last row. While
 * a load runs (the listener answered true) it asks no more, until setLoading(false).
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Called at the end of the list; returns true when a load was started.
     */
    public interface OnLoadMoreListener {
        boolean onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dx > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Asks for more when the last row is shown and no load is running.
     */
    void checkLoadMore() {
        if (loading || onLoadMoreListener == null || getAdapter() == null) {
            return;
        }
        int count = getAdapter().getItemCount();
        if (count > 0 && lastVisiblePosition() >= count - 1) {
            loading = onLoadMoreListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }
}
