/*
 * Holds the two views of the follow screen as public fields a subclass fills once: a
 * SwipeRefreshLayout and the LoadMoreRecyclerView inside it. The class declares no variables and
 * binds nothing itself.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of ac_me_follow.xml; AcMeFollowBinding binds them.
 */
public abstract class MeFollowBinding extends ViewDataBinding {
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final com.tg.live.ui.view.LoadMoreRecyclerView recyclerView;

    protected MeFollowBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , com.tg.live.ui.view.LoadMoreRecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
