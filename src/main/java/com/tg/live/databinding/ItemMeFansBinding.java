/*
 * Connects a fan row layout to a MeFollow item and a position, and hands the avatar, nickname, sex
 * image, level view, title, online-state image and follow image to the parent class. mapBindings
 * finds those seven views by id and places them in slots 1 to 7 of an eight-slot array, with the
 * root in slot 0. setItem, setPosition and invalidateAll each raise a bit in mDirtyFlags and
 * request a rebind. executeBindings only reads and clears the bits and writes no view from item or
 * position.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds one fan row: avatar, nickname, sex, level, title, online state and the follow button.
 */
public class ItemMeFansBinding extends MeFansHolder {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here must line up with the casts in the private constructor.
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.tv_nickname, 2);
        sViewsWithIds.put(R.id.iv_sex, 3);
        sViewsWithIds.put(R.id.level_view, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_online_state, 6);
        sViewsWithIds.put(R.id.iv_follow, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // 0x1L: item, 0x2L: position, 0x4L: full rebind
    private long mDirtyFlags = -1L;

    public ItemMeFansBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the root plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemMeFansBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.tg.live.ui.view.GradeLevelView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending item or position bits with the full-rebind bit
                // alone.
                mDirtyFlags = 0x4L;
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
        // Id 1 takes a MeFollow and id 4 an Integer; a value of another type throws on the cast,
        // null passes, and any other id returns false.
        if (1 == variableId) {
            setItem((com.tg.live.entity.MeFollow) variable);
        }
        else if (4 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(com.tg.live.entity.MeFollow item) {
        this.item = item;
        synchronized(this) {
            // Bits accumulate until a pass: setItem then setPosition before a rebind leave 0x3, or
            // 0x7 if a full rebind is still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setPosition(java.lang.Integer position) {
        this.position = position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners are told under id 4, the same id setVariable uses for position.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass resets the flags, so hasPendingBindings is false afterwards; item and position
        // set no view here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
