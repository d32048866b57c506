/*
 * Holds three views of a refreshable list layout as public final fields: the noData LinearLayout,
 * a LoadMoreRecyclerView and the SwipeRefreshLayout that contains them.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.LoadMoreRecyclerView;

abstract public class AbstractRefreshRecyclerBinding extends ViewDataBinding {
    public final LinearLayout noData;
    public final LoadMoreRecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Subclasses pass views cast from their mapped slots, and each field is set once here and
     * never reassigned.
     */
    protected AbstractRefreshRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout NoData
        , LoadMoreRecyclerView RecyclerView
        , SwipeRefreshLayout SwipeRefreshLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.noData = NoData;
        this.recyclerView = RecyclerView;
        this.swipeRefreshLayout = SwipeRefreshLayout;
    }
}
