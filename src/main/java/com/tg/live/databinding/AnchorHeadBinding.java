/*
 * Binds a ListBean and an Integer status to the anchor header views. Each setter stores its value,
 * sets a dirty bit (0x1 for the item, 0x2 for the status) and requests a rebind, while
 * invalidateAll sets 0x4 to force everything. executeBindings takes and clears the bits under the
 * lock. It then updates the name text when the item or everything changed, and the visibility of
 * the name and status views when the status or everything changed.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tg.live.R;
import com.tg.live.entity.ListBean;
import com.tg.live.ui.view.AnchorStatusView;
import com.tg.live.ui.view.CircleImageView;

public class AnchorHeadBinding extends AnchorHeadBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the iv_head view to slot 3 of the array built by mapBindings, which the constructor
     * casts to the head image.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout root;
    static {
        synchronized (AnchorHeadBinding.class) {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.iv_head, 3);
        }
    }

    /**
     * All bits are set, so work counts as pending until the first pass; the constructor's
     * invalidateAll replaces this with 0x4.
     */
    private long dirtyFlags = -1;

    public AnchorHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves four slots (0 the root, 1 to 3 the status, name and head views) before
        // delegating.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AnchorHeadBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView)bindings[3], (TextView)bindings[2], (AnchorStatusView)bindings[1]);
        this.root = (ConstraintLayout) bindings[0];
        // Clears the lookup tags on the root, name and status views, then tags the root with this
        // binding and schedules a full first bind.
        this.root.setTag(null);
        nameView.setTag(null);
        statusView.setTag(null);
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
            setItem((ListBean) variable);
        } else if (4 == variableId) {
            setStatus((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ListBean item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setStatus(@Nullable Integer status) {
        this.status = status;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the setters' lock means a bit set after the copy stays for
        // the next pass, which that setter's requestRebind schedules.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ListBean item = this.item;
        final Integer status = this.status;
        String myname = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemgetFollowStatus5 = false;
        int visibility = 0;

        // Mask 0x5 is the item (0x1) or a full rebind (0x4). Example: after setStatus alone the
        // flags are 0x2, and 0x2 & 0x5 is 0, so the name text is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                myname = item.getMyname();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // A null status skips unboxing and keeps the flag false, so both views end up VISIBLE
            // (0).
            if (status!= null) {
                androidxDatabindingViewDataBindingSafeUnboxItemgetFollowStatus5 = ViewDataBinding.safeUnbox(status) == 5;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxItemgetFollowStatus5) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Status 5 hides the name and the status view
            if (androidxDatabindingViewDataBindingSafeUnboxItemgetFollowStatus5) {
                visibility = View.GONE;
            }

        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, myname);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.nameView.setVisibility(visibility);
            this.statusView.setVisibility(visibility);
        }
    }
}
