/*
 * Hands one click listener to the search and apply-room buttons and exposes the tab bar and pager
 * through ViewHomeBinding. mapBindings fills five slots: the root at 0, the two buttons at 1 and 2
 * by binding tag, and the tab bar and pager at 3 and 4 by id. setListener, reached through
 * setVariable with id 5, stores the listener in the inherited field and raises 0x1L.
 * executeBindings applies it to both buttons when that bit or the full-rebind bit 0x2L is set.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the home page: search and apply-room buttons, the category tabs and their pages.
 */
public class HomeFragmentBinding extends ViewHomeBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: listener, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match ViewHomeBinding's constructor, which is why slot 3 comes
        // before slots 1 and 2.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The buttons' tags are cleared only after super has assigned search and applyRoom.
        this.search.setTag(null);
        this.applyRoom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(android.view.View.OnClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            // For example, a listener set after the first rebind leaves the flags at 0x1L, which
            // alone passes the 0x3L test in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.listener;
        if ((dirtyFlags & 0x3L) != 0) {
            this.search.setOnClickListener(listener);
            this.applyRoom.setOnClickListener(listener);
        }
    }
}
