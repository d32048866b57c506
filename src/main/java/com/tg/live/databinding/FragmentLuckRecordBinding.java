package com.tg.live.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of luck_record_df.xml: the lucky-gift record list, its empty view and the clear button.
 * RoomTaskListBinding binds them.
 */
public abstract class FragmentLuckRecordBinding extends ViewDataBinding {
    public final TextView clearView;
    public final RecyclerView recyclerView;
    public final View emptyView;

    protected FragmentLuckRecordBinding(Object bindingComponent, View root, int localFieldCount
        , TextView clearView
        , RecyclerView recyclerView
        , View emptyView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.clearView = clearView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
