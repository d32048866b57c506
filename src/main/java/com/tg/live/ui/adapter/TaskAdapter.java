/*
 * Binds each Task into a room task row: icon, name and first detail line, then a state button
 * whose label, text colour and background follow nState. It then hands the task, its position and
 * the adapter's listener to the binding.
 */
package com.tg.live.ui.adapter;

import android.content.Context;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.RoomTaskItemBinding;
import com.tg.live.entity.mytask.Task;

import java.util.List;

public class TaskAdapter extends BaseBindingAdapter<Task, RoomTaskItemBinding> {

    private Context context;

    public TaskAdapter(Context context, List<Task> list) {
        super(list, R.layout.room_task_item_layout);
        this.context = context;
    }

    @Override
    public void convert(RoomTaskItemBinding binding, Task task, int position) {
        binding.ivTaskIcon.setImage(task.getsPicUrl());
        binding.ivTaskIcon.setColorFilter(0);
        binding.tvTaskName.setText(task.getSzName());
        binding.tvTaskDetail.setText(task.getsDetail_1());
        // Only states 0, 1 and 2 are handled; any other value leaves the button as an earlier bind
        // set it.
        switch (task.getnState()) {
            case 0://未完成
                binding.tvTaskState.setText("未完成");
                binding.tvTaskState.setTextColor(context.getResources().getColor(R.color.black));
                binding.tvTaskState.setBackgroundResource(R.drawable.task_incomplete_button);
                break;
            case 1://可领取
                binding.tvTaskState.setText("领取");
                binding.tvTaskState.setTextColor(context.getResources().getColor(R.color.white_90));
                binding.tvTaskState.setBackgroundResource(R.drawable.task_receive_button);
                break;
            case 2://已领取
                binding.tvTaskState.setTextColor(context.getResources().getColor(R.color.grey_4d));
                binding.tvTaskState.setText("已领取");
                binding.tvTaskState.setBackgroundResource(R.drawable.task_received_button);
                break;
        }
        binding.setVariable(1, task);
        binding.setVariable(4, position);
        binding.setVariable(5, listener);
        // Pushes the binding through now so a reused row shows this task at once.
        binding.executePendingBindings();
    }
}
