/*
 * Binds the game card layout, which declares no variables. The constructor fills a six-slot array,
 * with the root in slot 0 and five ids in slots 1 to 5, and casts each slot to its field's type.
 * It then marks everything dirty, and executeBindings only resets the dirty flags.
 */
package com.tg.live.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tg.live.R;

public class GameCardBinding extends GameCardBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The constructor reads these slots out of order: slot 5 (R.id.iv) becomes ivGeneral and slot
     * 2 (R.id.tvScreenshot) becomes ivScreenshot. A changed number here needs the matching cast
     * changed too.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.rlRoot, 1);
        viewIdMap.put(R.id.tvScreenshot, 2);
        viewIdMap.put(R.id.iv_game, 3);
        viewIdMap.put(R.id.iv_winning_assistant, 4);
        viewIdMap.put(R.id.iv, 5);
    }

    private long dirtyFlags = -1L;

    public GameCardBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private GameCardBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout puts a different view type under that
        // id.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[1]
                , (ImageView) bindings[2]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
