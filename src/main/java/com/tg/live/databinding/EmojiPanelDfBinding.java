/*
 * Connects the emoji panel layout to its binding: mapBindings finds a ViewPager and a RadioGroup
 * by id, and the private constructor passes them to EmojiPanelBinding. With no variables or
 * expressions, the dirty flag set at construction only makes the first executeBindings run and
 * clear it.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the emoji panel: pages of emoji and a row of page dots.
 */
public class EmojiPanelDfBinding extends EmojiPanelBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 must stay the pager and slot 2 the group to match the casts below; an id missing
        // from the layout leaves its slot, and so its field, null.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.indicator_group, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: full rebind
    private long mDirtyFlags = -1L;

    public EmojiPanelDfBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmojiPanelDfBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.RadioGroup) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction on, as mDirtyFlags begins at -1 and invalidateAll leaves 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
