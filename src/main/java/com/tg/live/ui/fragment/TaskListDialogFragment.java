/*
 * Shows a bottom sheet listing TaskManager's tasks, sorted by nSort, and listens for EventBus
 * events between onCreate and onDestroy. Tapping the state label of a task whose nState is 1
 * either opens TaskPublicDialogFragment (small type 1) or asks the socket for that task's reward.
 * The reward comes back as a Reward event: coin-only rewards open TaskCoinDialogFragment,
 * prop-only rewards open TaskPropDialogFragment, and this sheet then dismisses itself.
 * setTargetPosition must be called before a reward arrives so that the prop dialog knows where to
 * move its image.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.TaskManager;
import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.mytask.Task;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.TaskAdapter;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListDialogFragment extends BaseDialogFragment {

    private View rootView;
    /**
     * Replaced by the list that getTasks returns; sortTasks sorts that same list in place.
     */
    private List<Task> taskList = new ArrayList<>();
    private TaskAdapter adapter;
    private TaskCoinDialogFragment coinDialog;
    private TaskPropDialogFragment propDialog;
    /**
     * Screen coordinates passed on to TaskPropDialogFragment in showReward.
     */
    private int targetX;
    private int targetY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than only while its view exists;
        // onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.room_task_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshTasks();
    }

    private void refreshTasks() {
        taskList = TaskManager.getInstance().getTasks();
        sortTasks();
        LinearLayout noTasklayout = rootView.findViewById(R.id.room_no_task_layout);
        RecyclerView mRecyclerView = rootView.findViewById(R.id.recycleView);
        if (taskList == null || taskList.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            noTasklayout.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            noTasklayout.setVisibility(View.GONE);
            // Each call builds a new layout manager and adapter over the current list.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            adapter = new TaskAdapter(getActivity(), taskList);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this::onTaskItemClick);
        }
    }

    private void onTaskItemClick(View view, int position) {
        //领取奖励
        if (view.getId() == R.id.tv_task_state) {
            // Guards against a click position beyond the list, which can happen if the list has
            // changed under the adapter.
            if (position >= taskList.size()) {
                return;
            }

            Task task = taskList.get(position);

            // Tasks whose nState is anything other than 1 ignore the tap.
            if (task.getnState() != 1) {
                return;
            }

            // Small type 1 never requests a reward through the socket, and showReward also skips
            // it, so these tasks are handled only through the public-account dialog.
            if (task.getnSmallType() == 1) {
                //公众号领取弹框
                TaskPublicDialogFragment fragment = new TaskPublicDialogFragment();
                fragment.showIfAbsent(getFragmentManager());
            } else {
                // The reward result comes back asynchronously as a Reward event handled by
                // onEvent.
                BaseSocket.getInstance().requestTaskReward(taskList.get(position).getnTaskId());
            }
        }
    }

    private void sortTasks() {
        if (taskList == null || taskList.size() <= 0) {
            return;
        }
        // The property applies to the whole process, not just to this sort.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Collections.sort is stable, so tasks with equal nSort keep the order TaskManager gave
        // them.
        Collections.sort(taskList, (task, task1) -> compareTasksBySort(task, task1));
    }

    /**
     * Ascending order by nSort: for sorts 2 and 5 the result is negative, so the task with sort 2
     * is listed first.
     */
    private static int compareTasksBySort(Task lhs, Task rhs) {
        int sort1 = lhs.getnSort();
        int sort2 = rhs.getnSort();
        return Integer.valueOf(sort1).compareTo(sort2);
    }

    public void setTargetPosition(int targetX, int targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward reward) {
        showReward(reward);
    }

    private void showReward(Reward reward) {
        int coin = reward.getCoin();
        int nTaskID = reward.getnTaskID();
        int propId = reward.getPropId();
        int propNum = reward.getPropNum();

        // The reward's task id must be known to TaskManager, because the result is used without a
        // null check.
        Task task = TaskManager.getInstance().findTask(nTaskID);
        if (task.getnSmallType() == 1) {
            return;
        }
        // Only pure rewards open a dialog. For example coin 50 with prop 0 shows coins, coin 0
        // with prop 3 shows the prop, and coin 50 with prop 3 shows neither.
        if (coin > 0 && propId == 0) {
            coinDialog = new TaskCoinDialogFragment();
            FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("coin", coin);
            coinDialog.setArguments(bundle);
            // Committing with state loss allowed means the dialog can still be added if the event
            // arrives after the activity has saved its state.
            fragmentTransaction.add(coinDialog, TaskCoinDialogFragment.class.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
            // The commit is asynchronous, so the listener is in place before the coin dialog can
            // be dismissed.
            coinDialog.setDismissListener(this::onCoinDialogDismissed);
        } else if (coin == 0 && propId > 0) {
            propDialog = new TaskPropDialogFragment();
            FragmentTransaction fragmentTransaction = Objects.requireNonNull(getFragmentManager()).beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putInt("propNum", propNum);
            bundle.putInt("propId", propId);
            propDialog.setArguments(bundle);
            propDialog.setTargetPosition(targetX, targetY);
            fragmentTransaction.add(propDialog, TaskPropDialogFragment.class.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Runs for every reward that is not small type 1, whether or not a dialog was opened.
        dismiss();
    }

    /**
     * Runs when the coin animation ends: it re-sorts the list and redraws the rows, then drops the
     * reference to the coin dialog.
     */
    private void onCoinDialogDismissed() {
        sortTasks();
        adapter.notifyDataSetChanged();
        coinDialog = null;
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskChangeNotifyEvent event) {
        // Redraws rows from the shared list when the flag is set. A sheet opened without tasks has
        // no adapter yet and is built anew.
        if (event.isChange()) {
            if (adapter == null) {
                refreshTasks();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Pinned to the bottom at full width and 400 dp tall, with the popup animation style
        // applied to the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.PopupWindowAnimStyle;
        params.height = DensityUtil.dp2px(400.0F);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
