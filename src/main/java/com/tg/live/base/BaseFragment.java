/*
 * Base fragment with typed lookup of child fragments saved in a state bundle, a scroll-to-top
 * helper for RecyclerViews, ButterKnife unbinding when the view is destroyed and an empty lazyLoad
 * hook for subclasses.
 */
package com.tg.live.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    protected Unbinder unbinder;

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
    public <T extends Fragment> T findChildFragment(Bundle savedInstanceState, Class<? extends Fragment> cls) {
        // The class's simple name is used as the bundle key.
        return findChildFragment(savedInstanceState, cls.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Bundle savedInstanceState, String tag) {
        // Reads back a child fragment stored in the bundle under this key with putFragment; the
        // result is cast to the caller's T without a check.
        return (T) getChildFragmentManager().getFragment(savedInstanceState, tag);
    }

    /**
     * Scroll to top
     */
    protected final void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        // The layout manager must be a LinearLayoutManager or a subclass of it; any other type
        // throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // Far positions jump at once and near ones animate. First visible item 35 jumps to 0, item
        // 5 scrolls smoothly, and item 0 does nothing.
        if (layoutManager.findFirstVisibleItemPosition() >= 20) {
            recyclerView.scrollToPosition(0);
        } else if (layoutManager.findFirstVisibleItemPosition() > 0) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses set unbinder after binding views; null means nothing was bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @CallSuper
    public void lazyLoad() {

    }
}
