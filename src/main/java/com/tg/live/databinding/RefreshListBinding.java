/*
 * Binds a refresh list screen with one variable, a click listener, and an included floating ad
 * binding. The left and right icons get fixed ClickHandler callbacks that look up the current
 * listener at click time, so changing the listener never reattaches them. The listener is also
 * forwarded to the floating ad. Dirty bit 0x2 marks a new listener and 0x4 marks a full rebind,
 * and invalidation and pending checks cover the included binding too.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.R;
import com.tg.live.binding.callback.ClickHandler;
import com.tg.live.ui.view.DragConstraintLayout;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public class RefreshListBinding extends RefreshListBaseBinding implements ClickHandler.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root (index 0) includes guest_tip_view in slot 4, which the constructor casts to
        // FloatingAdBinding. The id entries place the remaining named views in slots 3 and 5 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"guest_tip_view"},
                new int[]{4},
                new int[]{R.layout.guest_tip_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.floating_ad_include, 3);
        sViewsWithIds.put(R.id.tv_tab, 5);
        sViewsWithIds.put(R.id.home_division_line, 6);
        sViewsWithIds.put(R.id.refresh_layout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    private long dirtyFlags = -1;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback1;

    public RefreshListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RefreshListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slots 1 and 2, found without id entries, become the left and right icons.
        super(bindingComponent, root, 1, (View) bindings[3], (FloatingAdBinding) bindings[4],
                (View) bindings[6], (DragConstraintLayout) bindings[0], (LoadMoreRecyclerView) bindings[8],
                (SwipeRefreshLayout) bindings[7], (ImageView) bindings[1], (ImageView) bindings[2],
                (TextView) bindings[5]);
        this.root.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        setRootTag(root);
        // Source ids 2 and 1 identify the right and left icon clicks in dispatchClick; both
        // callbacks are created before invalidateAll so the first bind can attach them.
        callback2 = new ClickHandler(this, 2);
        callback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full rebind refreshes it as well.
        this.floatingAd.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the floating ad counts as pending work for this binding.
        if (this.floatingAd.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 7 is accepted; other ids return false.
        if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final View.OnClickListener clickListener = this.clickListener;
        // Mask 0x6 is a new listener (0x2) or a full rebind (0x4). Example: setClickListener after
        // the first pass gives 0x2, so the ad gets the listener while the icons, guarded by 0x4
        // alone, keep their callbacks.
        if ((dirtyFlags & 0x6L) != 0) {
            this.floatingAd.setClickListener(clickListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.leftIcon.setOnClickListener(this.callback1);
            this.rightIcon.setOnClickListener(this.callback2);
        }
        // Runs the child binding's pending bindings in this same pass.
        executeBindingsOn(this.floatingAd);
    }

    @Override
    public final void dispatchClick(int sourceId, View callbackArg_0) {
        // Both sources forward the click to the listener read at click time; with no listener set,
        // the click is dropped.
        if (sourceId == 2) {
            final View.OnClickListener clickListener = this.clickListener;
            final boolean cleanupStale = clickListener != null;
            if (cleanupStale) {
                clickListener.onClick(callbackArg_0);
            }
        } else if (sourceId == 1) {
            final View.OnClickListener clickListener = this.clickListener;
            final boolean cleanupStale = clickListener != null;
            if (cleanupStale) {
                clickListener.onClick(callbackArg_0);
            }
        }

    }
}
