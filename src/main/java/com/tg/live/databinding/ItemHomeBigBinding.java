/*
 * Connects a room card layout to one RoomHome, writing its address and online count into two text
 * views. mapBindings fills a seven-slot array: slots 3 to 6 come from the id table, and slots 1
 * and 2 are the two text views whose tags the constructor later clears. The picture, star image
 * and two name views are passed to the parent class but never written in executeBindings.
 * setRoomHome and invalidateAll raise bits in mDirtyFlags that executeBindings reads and clears.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds one live room card: head picture, star level, nickname, room name, address and online count.
 */
public class ItemHomeBigBinding extends HomeBigItemBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here must match the casts in the private constructor; none of these four
        // views is written from data in this class.
        sViewsWithIds.put(R.id.iv_head, 3);
        sViewsWithIds.put(R.id.iv_star_level, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.tv_room_name, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1L: roomHome, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public ItemHomeBigBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHomeBigBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slots 1 and 2 come
        // last, as the address and online-count views.
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.PhotoView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the two data-bound views and the root have their tags cleared.
        this.tvAddress.setTag(null);
        this.tvOnlineNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending roomHome bit, yet the full-rebind bit 0x2 still passes
                // the 0x3 mask.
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
        // Only id 1 is taken, and it must hold a RoomHome or the cast throws; every other id
        // returns false.
        if (1 == variableId) {
            setRoomHome((com.tg.live.entity.RoomHome) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRoomHome(com.tg.live.entity.RoomHome roomHome) {
        this.roomHome = roomHome;
        synchronized(this) {
            // Right after construction the flags are 0x2, so this makes them 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the setters' lock keeps a bit raised mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tg.live.entity.RoomHome roomHome = this.roomHome;
        String tvAddressValue = null;
        String tvOnlineNumValue = null;
        // The 0x3 mask covers both the roomHome and the full-rebind bits; with a null roomHome the
        // values stay null and are still written, because the second check looks only at the
        // flags.
        if (((dirtyFlags & 0x3L) != 0) && roomHome != null) {
            tvAddressValue = roomHome.getAddress();
            // The online count is set as the String the getter returns, with no formatting.
            tvOnlineNumValue = roomHome.getOnlineNum();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, tvAddressValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOnlineNum, tvOnlineNumValue);
        }
    }
}
