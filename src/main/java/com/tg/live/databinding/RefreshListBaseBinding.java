/*
 * Holds the views of a pull-to-refresh list screen: a drag layout root, a swipe refresh layout
 * around a load-more list, left and right icons, a tab text, a division line and an included
 * floating ad binding. It also holds the click listener that the subclass forwards.
 */
package com.tg.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.ui.view.DragConstraintLayout;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public abstract class RefreshListBaseBinding extends ViewDataBinding {

    protected RefreshListBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                     View floatingAdView, FloatingAdBinding floatingAd,
                                     View divisionLine, DragConstraintLayout root1,
                                     LoadMoreRecyclerView recyclerView,
                                     SwipeRefreshLayout refreshLayout, ImageView leftIcon,
                                     ImageView rightIcon, TextView tabText) {
        super(bindingComponent, root, localFieldCount);
        this.floatingAdView = floatingAdView;
        this.floatingAd = floatingAd;
        // Registers floatingAd as a contained child binding of this one.
        setContainedBinding(this.floatingAd);
        this.divisionLine = divisionLine;
        this.root = root1;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.tabText = tabText;
    }

    public final View floatingAdView;
    public final FloatingAdBinding floatingAd;
    /**
     * Typed as DragConstraintLayout; the subclass fills it from slot 0, the layout's root view.
     */
    public final DragConstraintLayout root;
    public final LoadMoreRecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView tabText;
    public final View divisionLine;

    /**
     * Stays null until the subclass setter stores a listener; it is read at click time.
     */
    protected View.OnClickListener clickListener;

}
