/*
 * Resolves a FrameLayout root and eleven views of a layout holding several video players, without
 * any data variables. mapBindings fills twelve slots, with the root in slot 0 and each id in its
 * numbered slot. The constructor reorders them into the base class parameters and keeps the root
 * here. After construction the binding is dirty, and executeBindings only resets that state.
 */
package com.tg.live.databinding;

import com.tg.live.R;

public class VideoRoomBinding extends VideoBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers differ from the base constructor's parameter order: ijk_s1 is slot 7 but the
     * third argument, and pc_anchor_bg is slot 1 but the tenth.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.pc_anchor_bg, 1);
        viewIdMap.put(R.id.ijk_layout, 2);
        viewIdMap.put(R.id.ijk_one, 3);
        viewIdMap.put(R.id.ijk_two, 4);
        viewIdMap.put(R.id.ijk_three, 5);
        viewIdMap.put(R.id.ijk_small, 6);
        viewIdMap.put(R.id.ijk_s1, 7);
        viewIdMap.put(R.id.ijk_s2, 8);
        viewIdMap.put(R.id.ijk_s3, 9);
        viewIdMap.put(R.id.mobile_anchor_bg, 10);
        viewIdMap.put(R.id.tv_status, 11);
    }

    private long dirtyFlags = -1L;

    public VideoRoomBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Twelve slots hold the root plus the eleven mapped ids, so the count must exceed every
        // slot number above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }

    private VideoRoomBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.tiange.rtmpplay.media.IjkVideoView) bindings[3]
                , (com.tiange.rtmpplay.media.IjkVideoView) bindings[7]
                , (com.tiange.rtmpplay.media.IjkVideoView) bindings[8]
                , (com.tiange.rtmpplay.media.IjkVideoView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (com.tiange.rtmpplay.media.IjkVideoView) bindings[5]
                , (com.tiange.rtmpplay.media.IjkVideoView) bindings[4]
                , (com.tg.live.ui.view.PhotoView) bindings[10]
                , (com.tg.live.ui.view.PhotoView) bindings[1]
                , (android.widget.TextView) bindings[11]
        );
        // Kept here because the base class has no field for the root, and assigned before the next
        // line clears its tag.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private final android.widget.FrameLayout rootLayout;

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
