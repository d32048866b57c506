/*
 * Binds a coordinator layout that holds a banner, a tab strip and a view pager, passing all four
 * to BaseBinding, which provides the coordinatorLayout and clickListener fields used here.
 * Variable id 7 stores a click listener. No view is updated from it, and executeBindings only
 * clears the dirty flags.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tg.live.R;
import com.tg.live.ui.view.ConvenientBanner;

public class MainBannerBinding extends BaseBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The banner, tab layout and view pager go to slots 1, 2 and 3 of the array from mapBindings;
     * slot 0 is the coordinator root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1;

    public MainBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConvenientBanner)bindings[1], (CoordinatorLayout)bindings[0], (TabLayout)bindings[2], (ViewPager)bindings[3]);
        // Clears the root's lookup tag, tags the root with this binding and schedules the first
        // bind.
        coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Marks all bindings dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, and a value that is not a listener throws
        // ClassCastException.
        if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the clear happen under one lock, the same lock invalidateAll uses.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
