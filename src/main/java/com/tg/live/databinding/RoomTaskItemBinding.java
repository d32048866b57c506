/*
 * Holds the four views of a room-task row and three variables: a Task, its Integer position and an
 * OnItemClickListener. Each variable has an abstract setter, through which a subclass stores the
 * field and requests a rebind. Each also has a getter that returns the field as last set, which is
 * null before that.
 */
package com.tg.live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of room_task_item_layout.xml; RoomTaskItemLayoutBinding binds them.
 */
public abstract class RoomTaskItemBinding extends ViewDataBinding {
    public final com.tg.live.ui.view.PhotoView ivTaskIcon;
    public final android.widget.TextView tvTaskName;
    public final android.widget.TextView tvTaskDetail;
    public final android.widget.TextView tvTaskState;
    protected com.tg.live.entity.mytask.Task task;
    protected java.lang.Integer position;
    /**
     * RoomTaskItemLayoutBinding reads this field when its state view is tapped, so replacing it
     * takes effect on the next tap.
     */
    protected com.tg.live.base.OnItemClickListener listener;

    protected RoomTaskItemBinding(Object bindingComponent, View root, int localFieldCount
        , com.tg.live.ui.view.PhotoView ivTaskIcon
        , android.widget.TextView tvTaskName
        , android.widget.TextView tvTaskDetail
        , android.widget.TextView tvTaskState
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivTaskIcon = ivTaskIcon;
        this.tvTaskName = tvTaskName;
        this.tvTaskDetail = tvTaskDetail;
        this.tvTaskState = tvTaskState;
    }

    public abstract void setTask(com.tg.live.entity.mytask.Task task);

    public com.tg.live.entity.mytask.Task getTask() {
        return task;
    }

    public abstract void setPosition(java.lang.Integer position);

    public java.lang.Integer getPosition() {
        return position;
    }

    public abstract void setListener(com.tg.live.base.OnItemClickListener listener);

    public com.tg.live.base.OnItemClickListener getListener() {
        return listener;
    }
}
