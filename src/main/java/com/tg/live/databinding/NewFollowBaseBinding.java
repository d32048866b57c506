/*
 * Holds an AppBarLayout, a title TextView, a SwipeRefreshLayout and a LoadMoreRecyclerView as
 * final fields, set once by a subclass constructor.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NewFollowBaseBinding extends ViewDataBinding {

    // views
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final com.tg.live.ui.view.LoadMoreRecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final android.widget.TextView title;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding; the shown subclass passes 0, so no
     * observable fields are tracked.
     */
    protected NewFollowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBarLayout, com.tg.live.ui.view.LoadMoreRecyclerView recyclerView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.title = title;
    }
}
