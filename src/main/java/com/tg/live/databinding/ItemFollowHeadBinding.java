/*
 * Connects a row with a LinearLayout root to one RoomHome, loading its head image into the circle
 * image and its nickname into the name text. The public constructor has mapBindings collect the
 * views into a four-slot array and hands slots 1 to 3 to the parent class. It then calls
 * invalidateAll, so the first pass writes both views even before any RoomHome is set. setRoomHome
 * and invalidateAll each raise a bit in mDirtyFlags and request a rebind; executeBindings later
 * reads and clears those bits and decides whether to write the views.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds one followed anchor at the head of the follow page: avatar and name; the last cell shows "more".
 */
public class ItemFollowHeadBinding extends FollowHeadItemBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // mapBindings fills slot 3 of the bindings array by finding the more view through this id.
        sViewsWithIds.put(R.id.more_view, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: roomHome, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public ItemFollowHeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFollowHeadBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root and the two data views have their tags cleared after mapBindings has collected
        // them.
        this.mboundView0.setTag(null);
        this.ivHead.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, so a pending roomHome bit is dropped, but the
                // full-rebind bit alone still passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable taken; a value that is not a RoomHome fails the cast with a
        // ClassCastException, and any other id returns false.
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
            // ORing keeps a pending full-rebind bit: set right after construction, the flags
            // become 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock the setters use keeps a bit raised during the
        // view writes for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tg.live.entity.RoomHome roomHome = this.roomHome;
        String ivHeadValue = null;
        String tvNameValue = null;
        // Flags 0x1, 0x2 or 0x3 all pass the mask; with a null roomHome both values stay null and
        // the next block still runs, so null reaches loadImage and setText.
        if (((dirtyFlags & 0x3L) != 0) && roomHome != null) {
            ivHeadValue = roomHome.getHeadImg();
            tvNameValue = roomHome.getNickname();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.tg.live.ui.view.PhotoView.loadImage(this.ivHead, ivHeadValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, tvNameValue);
        }
    }
}
