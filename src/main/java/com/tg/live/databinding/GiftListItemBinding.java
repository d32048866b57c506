/*
 * Concrete binding for one gift cell. mapBindings collects the root and five identified views into
 * a six-slot array, and the constructor hands them to GiftItemBinding in slot order. The root,
 * slot 0, also serves as giftItemLayout, so its tag is cleared through the inherited field after
 * super returns. There are no variables, so invalidateAll, hasPendingBindings and executeBindings
 * only set, read and clear mDirtyFlags under the object's lock.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds one gift cell: picture, price, name, count and the selection frame.
 */
public class GiftListItemBinding extends GiftItemBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.grid_item_img, 1);
        sViewsWithIds.put(R.id.grid_item_price, 2);
        sViewsWithIds.put(R.id.tvGiftName, 3);
        sViewsWithIds.put(R.id.iv_select, 4);
        sViewsWithIds.put(R.id.tv_giftNum, 5);
    }
    // 0x1L: full rebind
    private long mDirtyFlags = -1L;

    public GiftListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at 0 plus the ids at slots 1 to 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private GiftListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (com.tg.live.ui.view.PhotoView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.giftItemLayout.setTag(null);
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
