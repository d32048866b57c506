/*
 * Holds typed references to the views of a list layout so callers reach them as fields instead of
 * looking them up by id. A subclass finds each view and passes it to the constructor, which stores
 * it once in a final field.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FansListBaseBinding extends ViewDataBinding {

    // views
    public final com.tg.live.ui.view.LoadMoreRecyclerView fansRecyclerView;
    public final android.widget.LinearLayout noData;
    public final android.widget.TextView noDataTip;
    public final com.tg.live.ui.view.LoadMoreRecyclerView rvList;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * _localFieldCount goes unchanged to ViewDataBinding; the shown subclass passes 0.
     */
    protected FansListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.tg.live.ui.view.LoadMoreRecyclerView fansRecyclerView, android.widget.LinearLayout noData, android.widget.TextView noDataTip, com.tg.live.ui.view.LoadMoreRecyclerView rvList, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fansRecyclerView = fansRecyclerView;
        this.noData = noData;
        this.noDataTip = noDataTip;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
    }
}
