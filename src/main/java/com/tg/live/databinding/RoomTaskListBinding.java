/*
 * Binds a layout with a LinearLayout root, a view at R.id.room_no_task_layout, a TextView and a
 * RecyclerView, and declares no variables. The constructor resolves four slots, passes three to
 * FragmentLuckRecordBinding's constructor and keeps the root itself. invalidateAll then schedules
 * a rebind whose only work is clearing the dirty flags.
 */
package com.tg.live.databinding;

import com.tg.live.R;

public class RoomTaskListBinding extends FragmentLuckRecordBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();

    static {
        viewIdMap.put(R.id.room_no_task_layout, 1);
        viewIdMap.put(R.id.button_icon, 2);
        viewIdMap.put(R.id.recycleView, 3);
    }

    private long dirtyFlags = -1L;

    public RoomTaskListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private RoomTaskListBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The arguments follow the superclass constructor, not the slot order: slot 2
        // (button_icon) comes first, then slot 3 (recycleView), then slot 1 (room_no_task_layout),
        // which is cast only to View.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.view.View) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private final android.widget.LinearLayout rootLayout;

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
