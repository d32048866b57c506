/*
 * Exposes ten bottom-tab views as public final fields. mapBindings walks the linear-layout root
 * with the ten-entry id table and returns an eleven-slot array with the root at slot 0, and the
 * private constructor casts slots 1 to 10 in table order. No variables or listeners are bound
 * here: invalidateAll marks a full rebind and executeBindings only clears mDirtyFlags, so any
 * state of these views comes from the caller.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds the home screen: the page container and the four bottom tabs with their badges.
 */
public class HomeActivityBinding extends androidx.databinding.ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the casts in the private constructor. For example,
     * R.id.tv_message_red at slot 8 becomes tvMessageRed, and a mismatch that sends an ImageView
     * to a TextView cast would throw ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_home, 1);
        sViewsWithIds.put(R.id.tv_home, 2);
        sViewsWithIds.put(R.id.iv_follow, 3);
        sViewsWithIds.put(R.id.tv_follow, 4);
        sViewsWithIds.put(R.id.tv_new_point, 5);
        sViewsWithIds.put(R.id.iv_message, 6);
        sViewsWithIds.put(R.id.tv_message, 7);
        sViewsWithIds.put(R.id.tv_message_red, 8);
        sViewsWithIds.put(R.id.iv_me, 9);
        sViewsWithIds.put(R.id.tv_me, 10);
    }
    public final android.widget.ImageView ivHome;
    public final android.widget.TextView tvHome;
    public final android.widget.ImageView ivFollow;
    public final android.widget.TextView tvFollow;
    public final android.widget.TextView tvNewPoint;
    public final android.widget.ImageView ivMessage;
    public final android.widget.TextView tvMessage;
    public final android.widget.TextView tvMessageRed;
    public final android.widget.ImageView ivMe;
    public final android.widget.TextView tvMe;
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: full rebind
    private long mDirtyFlags = -1L;

    public HomeActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the ten ids plus the root at slot 0, so the array's last index is 10, the highest
        // slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivHome = (android.widget.ImageView) bindings[1];
        this.tvHome = (android.widget.TextView) bindings[2];
        this.ivFollow = (android.widget.ImageView) bindings[3];
        this.tvFollow = (android.widget.TextView) bindings[4];
        this.tvNewPoint = (android.widget.TextView) bindings[5];
        this.ivMessage = (android.widget.ImageView) bindings[6];
        this.tvMessage = (android.widget.TextView) bindings[7];
        this.tvMessageRed = (android.widget.TextView) bindings[8];
        this.ivMe = (android.widget.ImageView) bindings[9];
        this.tvMe = (android.widget.TextView) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the requested rebind finds a fully built
        // binding.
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
