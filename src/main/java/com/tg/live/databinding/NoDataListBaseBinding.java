/*
 * Stores an empty-state LinearLayout with its tip TextView, a LoadMoreRecyclerView and a
 * SwipeRefreshLayout as final fields, each assigned once when a subclass calls the constructor.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NoDataListBaseBinding extends ViewDataBinding {

    // views
    public final android.widget.LinearLayout noData;
    public final android.widget.TextView noDataTip;
    public final com.tg.live.ui.view.LoadMoreRecyclerView rvList;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    /**
     * Stores each argument as given; none is checked for null.
     */
    protected NoDataListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout noData, android.widget.TextView noDataTip, com.tg.live.ui.view.LoadMoreRecyclerView rvList, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noData = noData;
        this.noDataTip = noDataTip;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
    }
}
