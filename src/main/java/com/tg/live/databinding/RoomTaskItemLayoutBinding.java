/*
 * Binds a room-task row. The constructor casts four mapped slots into the base views and builds
 * one click callback, and the first bind attaches that callback to tvTaskState. A tap then calls
 * the OnItemClickListener with the tapped view and the row position, both read at that moment.
 * setTask, setPosition and setListener each store a field, raise their own dirty bit and request a
 * bind. executeBindings, however, changes views only on the full-rebind bit.
 */
package com.tg.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.tg.live.R;

/**
 * Binds one room task: icon, name, detail and the state button, whose tap goes to the item listener with the row.
 */
public class RoomTaskItemLayoutBinding extends RoomTaskItemBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only three ids are listed. tvTaskState in slot 1 has no entry, so mapBindings finds it by
     * its tag, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_task_icon, 2);
        sViewsWithIds.put(R.id.tv_task_name, 3);
        sViewsWithIds.put(R.id.tv_task_detail, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // 0x1L: task, 0x2L: position, 0x4L: listener, 0x8L: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Built once in the constructor, so the same callback instance is attached on every full
     * rebind.
     */
    private final View.OnClickListener mCallback1;

    public RoomTaskItemLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RoomTaskItemLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, which is why slot 1 is passed last, as
        // tvTaskState.
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.PhotoView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTaskState.setTag(null);
        setRootTag(root);
        mCallback1 = v -> onItemClick(v);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Ids 1, 4 and 5 match the ids each setter passes to notifyPropertyChanged. Other ids
        // return false, and a value of the wrong type throws a ClassCastException.
        if (1 == variableId) {
            setTask((com.tg.live.entity.mytask.Task) variable);
        }
        else if (4 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setListener((com.tg.live.base.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTask(com.tg.live.entity.mytask.Task task) {
        this.task = task;
        synchronized(this) {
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
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setListener(com.tg.live.base.OnItemClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, the constructor leaves 0x8, so the first bind attaches mCallback1. A later
        // setTask leaves only 0x1, which does not pass the check, so task changes set nothing on
        // the views here.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvTaskState.setOnClickListener(mCallback1);
        }
    }

    /**
     * Runs from mCallback1 on each tap of tvTaskState. It does nothing while no listener is set,
     * so taps before setListener are dropped.
     */
    private void onItemClick(View view) {
        // Read at click time, so a later setVariable needs no rebind.
        com.tg.live.base.OnItemClickListener listener = this.listener;
        if (listener != null) {
            // safeUnbox turns a null position into 0, so the listener then receives 0 instead of
            // the call failing with a NullPointerException.
            listener.onClick(view, safeUnbox(this.position));
        }
    }
}
