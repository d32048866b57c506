/*
 * Shows a HomeMenu as an icon image and a name text. setHomeMenu stores the item, sets dirty bit
 * 0x1 and requests a rebind, while invalidateAll sets 0x4. executeBindings refreshes both views
 * when either bit is set, and reads null for both values when no item is set. The name text is
 * kept as a private field here rather than in the base class.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tg.live.R;
import com.tg.live.entity.HomeMenu;
import com.tg.live.ui.view.PhotoView;

public class HomeMenuBinding extends HomeMenuBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        synchronized (HomeMenuBinding.class) {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.anim_ring, 3);
        }
    }

    private long dirtyFlags = -1;
    private final ConstraintLayout root;
    private final TextView nameView;

    public HomeMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (PhotoView) bindings[1]);
        // The lookup tags on the icon, root and name view are cleared; the root is then tagged
        // with this binding and a full bind is scheduled.
        this.icon.setTag(null);
        this.root = (ConstraintLayout)bindings[0];
        this.root.setTag(null);
        this.nameView = (TextView)bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setHomeMenu((HomeMenu) variable);
        }
        else if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHomeMenu(@Nullable HomeMenu homeMenu) {
        this.homeMenu = homeMenu;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
    /**
     * Stores the listener only; no dirty bit is set and no rebind is requested.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final HomeMenu homeMenu = this.homeMenu;
        String iconIconurl = null;
        String homeMenuGetName2 = null;

        // Mask 0x5 covers a new menu (0x1) or a full rebind (0x4). Example: setHomeMenu(null)
        // gives flags 0x1, so loadImage gets a null url and the name text is set to null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (homeMenu != null) {
                iconIconurl = homeMenu.getIconurl();
                homeMenuGetName2 = homeMenu.getName();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            PhotoView.loadImage(this.icon, iconIconurl);
            TextViewBindingAdapter.setText(this.nameView, homeMenuGetName2);
        }
    }

}
