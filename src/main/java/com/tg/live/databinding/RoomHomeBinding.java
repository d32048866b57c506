/*
 * Renders a RoomHome into a room card showing the address, online count and avatar. setRoomHome
 * stores the value, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings copies and clears the bits, reads the three values when either bit is set, and
 * pushes them to two texts and the avatar loader. The background, family, nickname and star level
 * views are only looked up here, never written.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tg.live.R;
import com.tg.live.entity.RoomHome;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public class RoomHomeBinding extends RoomHomeBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids background, family, nickname and star_level fill slots 4 to 7 of the eight-slot
        // array. Slots 1 to 3 (avatar, online, address) are found without id entries.
        synchronized (RoomHomeBinding.class) {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.background, 4);
            sViewsWithIds.put(R.id.family, 5);
            sViewsWithIds.put(R.id.nickname, 6);
            sViewsWithIds.put(R.id.star_level, 7);
        }
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1;

    public RoomHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RoomHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2], (View) bindings[4],
                (ConstraintLayout) bindings[0], (TextView) bindings[5], (CircleImageView) bindings[1], (TextView) bindings[6],
                (ImageView) bindings[7]);
        // Lookup tags are cleared on the views in slots 0 to 3; the root is then tagged with this
        // binding and a full bind is scheduled.
        this.addressText.setTag(null);
        this.onlineText.setTag(null);
        this.root.setTag(null);
        this.avatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
        // Id 1 is the only variable accepted; other ids return false, and a value that is not a
        // RoomHome throws ClassCastException.
        if (1 == variableId) {
            setRoomHome((RoomHome) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoomHome(@Nullable RoomHome roomHome) {
        this.roomHome = roomHome;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Uses the same lock as the setter, so a RoomHome set after the copy keeps its bit and is
        // bound on the rebind that setter requests.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final RoomHome roomHome = this.roomHome;
        String androidxDatabindingViewDataBindingSafeUnboxroomHomegetAddress9 = null;
        String androidxDatabindingViewDataBindingSafeUnboxroomHomegetHeadImg3 = null;
        String androidxDatabindingViewDataBindingSafeUnboxroomHomegetOnlineNum5 = null;

        // Mask 0x3 covers a new RoomHome (0x1) or a full rebind (0x2). Example: setRoomHome(null)
        // gives 0x1, all three values stay null, and the texts and avatar get null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (roomHome != null) {
                androidxDatabindingViewDataBindingSafeUnboxroomHomegetHeadImg3 = roomHome.getHeadImg();
                androidxDatabindingViewDataBindingSafeUnboxroomHomegetAddress9 = roomHome.getAddress();
                androidxDatabindingViewDataBindingSafeUnboxroomHomegetOnlineNum5 = roomHome.getOnlineNum();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, androidxDatabindingViewDataBindingSafeUnboxroomHomegetAddress9);
            TextViewBindingAdapter.setText(this.onlineText, androidxDatabindingViewDataBindingSafeUnboxroomHomegetOnlineNum5);
            PhotoView.loadImage(this.avatar, androidxDatabindingViewDataBindingSafeUnboxroomHomegetHeadImg3);
        }
    }
}
