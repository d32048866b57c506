/*
 * Builds a task screen with two sections: a single sign-in row at the top and a list of daily task
 * rows. The sign-in row is filled from the SignTask cached in SignManager, or fetched when none is
 * cached. Tapping it signs in, updates the cache and the row, reports completion over the socket
 * and shows a DayCashDialogFragment. Daily rows come from a socket RoomMessageDeliver event with
 * code 1243, after onCreate asks the socket for task info. If that section is still hidden three
 * seconds later, the rows are built from RoomMessageHandler's user info instead, and every daily
 * row's action opens a random hot room and leaves this screen.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import b.a.d.r;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.SignTask;
import com.tg.live.entity.event.EventFragment;
import com.tg.live.entity.event.EventTab;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.entity.socket.UserTaskInfo;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.SignManager;
import com.tg.live.net.ApiClient;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.fragment.DayCashDialogFragment;
import com.tg.live.ui.view.TaskItem;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务
 * 依赖socket
 */
public class TaskActivity extends BaseActivity {

    /**
     * One-shot three-second fallback timer; it is nulled once it finishes or the activity is
     * destroyed, so a non-null value means it may still be running.
     */
    private CountDownTimer countDownTimer;

    private LinearLayout signTaskLayout;
    /**
     * Rebuilt on each bindDayTasks call, which never removes its child at index 0 and replaces
     * every later child.
     */
    private LinearLayout dayTaskLayout;
    /**
     * The sign-in row only; bindDayTasks builds its rows in a local variable of the same name that
     * shadows this field.
     */
    private TaskItem taskItem;
    /**
     * Shared by the sign-in row and every daily row: full width and 84 dp tall, converted to
     * pixels for the screen density.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    @Override
    public String getPageTitle() {
        return getString(R.string.task);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_task);
        // Paired with unregister in onDestroy, and placed before the getTaskInfo request so
        // onEvent is already subscribed when task events are posted.
        EventBus.getDefault().register(this);
        signTaskLayout = findViewById(R.id.sign_task_layout);
        dayTaskLayout = findViewById(R.id.day_task_layout);
        itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(84.0F));
        initSignTask();
        // The fallback timer starts before the socket request, so both paths race, and
        // bindDayTasks tolerates being called by either.
        startCountDown();
        BaseSocket.getInstance().getTaskInfo();
    }

    /**
     * The row starts enabled and unselected and is added to the layout at once, so while a sign
     * list request is pending it shows only its icon and type.
     */
    private void initSignTask() {
        taskItem = new TaskItem(this);
        taskItem.setLayoutParams(itemLayoutParams);
        taskItem.setDivideViewVisibility(View.GONE);
        taskItem.setButtonEnable(true);
        taskItem.setActionSelect(false);
        SignTask locSignTask = SignManager.getInstance().getSignTask();
        taskItem.setIcon(getResources().getDrawable(R.drawable.icon_sign_in_task));
        taskItem.setTaskType(getString(R.string.task_sign_in));
        if (locSignTask == null) {
            // No cached task: request the current user's sign list. Success caches and binds it,
            // and failure falls back to showDefaultSignTask.
            r.e("v2_5_7/sign/sign_list.aspx?useridx=" + AppHolder.getInstance().getUserIdx())
                    .a().a(SignTask.class).as(com.rxjava.rxlife.RxLife.b(this))
                    .a(this::onSignTaskLoaded, this::onSignTaskError);
        } else bindSignTask(locSignTask);
        signTaskLayout.addView(taskItem);
        signTaskLayout.setVisibility(View.VISIBLE);
        // The action can fire before a requested SignTask arrives; requestSignIn then returns
        // without doing anything because the cache is still null.
        taskItem.setOnAction(this::requestSignIn);
    }

    /**
     * Caches the task so that requestSignIn and onSignInSuccess later read this same object.
     */
    private void onSignTaskLoaded(SignTask signTask) throws Exception {
        SignManager.getInstance().setSignTask(signTask);
        bindSignTask(signTask);
    }

    private void onSignTaskError(Throwable throwable) throws Exception {
        showDefaultSignTask();
    }

    private void requestSignIn() {
        if (SignManager.getInstance().getSignTask() == null) return;
        ApiClient.signIn(AppHolder.getInstance().getUserIdx())
                .as(com.rxjava.rxlife.RxLife.a(this))
                .a(this::onSignInSuccess, TaskActivity::showErrorToast);
    }

    /**
     * The response string is not read. The cached SignTask is changed in place to state "1", so a
     * later bindSignTask of the cached task shows it as signed in.
     */
    private void onSignInSuccess(String s) throws Exception {
        BaseSocket.getInstance().sendTaskComplete(1, Integer.valueOf(SignManager.getInstance().getSignTask().getDay()));
        SignManager.getInstance().getSignTask().setsState("1");
        taskItem.setTaskAction(getString(R.string.task_sign_in_success));
        taskItem.setTaskInfo(getString(R.string.task_sign_in_info, Integer.valueOf(SignManager.getInstance().getSignTask().getDay())));
        taskItem.setButtonEnable(false);
        taskItem.setActionSelect(true);
        FragmentTransaction j1 = getSupportFragmentManager().beginTransaction();
        j1.add(new DayCashDialogFragment(), "DayCashDialogFragment");
        // Allows the dialog to be added even if the activity state was saved while the sign-in
        // request was in flight, where commit() would throw IllegalStateException.
        j1.commitAllowingStateLoss();
    }

    private static void showErrorToast(Throwable throwable) throws Exception {
        ToastUtil.show(throwable.getMessage());
    }

    /**
     * Coins always come from the current day. State "0" shows the sign-in action with the previous
     * day count (for example, day 5 shows 4). State "1" shows it as done with day 5 and disables
     * the button. Any other state leaves the action and info as they were.
     */
    private void bindSignTask(SignTask signTask) {
        taskItem.setTaskCoin(getString(R.string.task_coin, signTask.getCoin(signTask.getDay())));
        if ("0".equals(signTask.getsState())) {
            taskItem.setTaskAction(getString(R.string.task_sign_in));
            taskItem.setTaskInfo(getString(R.string.task_sign_in_info, Integer.valueOf(signTask.getDay()) - 1));
        } else if ("1".equals(signTask.getsState())) {
            taskItem.setTaskAction(getString(R.string.task_sign_in_success));
            taskItem.setTaskInfo(getString(R.string.task_sign_in_info, Integer.valueOf(signTask.getDay())));
            taskItem.setButtonEnable(false);
            taskItem.setActionSelect(true);
        }
    }

    /**
     * Fallback when the sign list request fails: it shows 0 days and 100 coins and disables the
     * row as if already signed in, so no sign-in is tried without task data.
     */
    private void showDefaultSignTask() {
        taskItem.setTaskInfo(getString(R.string.task_sign_in_info, 0));
        taskItem.setTaskCoin(getString(R.string.task_coin, 100));
        taskItem.setTaskAction(getString(R.string.task_sign_in_success));
        taskItem.setButtonEnable(false);
        taskItem.setActionSelect(true);
    }

    private void loadRandomHot() {
        r.a("/live/get_randomhot.aspx").b().d(RoomHome.class)
                .as(com.rxjava.rxlife.RxLife.b(this))
                .a(this::openRoom, TaskActivity::showRandomHotError);
    }

    /**
     * Clears AppHolder.anchorList before entering the room, then finishes this screen. The two
     * EventBus posts still reach their subscribers after finish().
     */
    private void openRoom(RoomHome roomHome) throws Exception {
        AppHolder.anchorList = null;
        RoomNavigator.enterRoom(this, roomHome);
        finish();
        EventBus.getDefault().post(new EventFragment("hot"));
        EventBus.getDefault().post(new EventTab(0));
    }

    private static void showRandomHotError(Throwable throwable) throws Exception {
        ToastUtil.show(throwable.getMessage());
    }

    /**
     * Only code 1243 is handled. The cast checks only that arg1 is a List, and its elements are
     * cast when bindDayTasks reads them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver bean) {
        switch (bean.getCode()) {
            case 1243:
                bindDayTasks((List<UserTaskInfo>) bean.getArg1());
                break;
        }
    }

    private void startCountDown() {
        // Interval equals duration, so nothing repeats and onFinish runs once, three seconds after
        // start().
        countDownTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The section becomes visible only when bindDayTasks gets a non-null list, so this
                // fallback does nothing once a socket event has filled it.
                if (dayTaskLayout.getVisibility() == View.GONE)
                    bindDayTasks(RoomMessageHandler.getUserInfo().getTaskInfoList());
                // Clearing the field lets onDestroy skip cancelling a timer that has already
                // finished.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Both callers run on the main thread. A null list leaves the section untouched. Each call
     * replaces older rows so repeated updates do not pile up: with 4 children, removeViews(1, 3)
     * drops the three old rows and keeps index 0.
     */
    private synchronized void bindDayTasks(List<UserTaskInfo> taskInfoList) {
        if (taskInfoList == null) return;
        if (dayTaskLayout.getChildCount() > 1) {
            dayTaskLayout.removeViews(1, dayTaskLayout.getChildCount() - 1);
        }
        for (int i = 0; i < taskInfoList.size(); i++) {
            UserTaskInfo taskInfo = taskInfoList.get(i);
            TaskItem taskItem = new TaskItem(this);
            taskItem.setLayoutParams(itemLayoutParams);
            taskItem.setIcon(taskInfo.picUrl);
            taskItem.setTaskType(taskInfo.name + getString(R.string.task_complete_info, taskInfo.completion, taskInfo.allCpt));
            taskItem.setTaskInfo(taskInfo.content);
            // Status 0 gets an action label by task id (ids 2, 3 and 4 have their own, others get
            // to_complete) and an enabled button. Status 1 is shown finished and disabled. Any
            // other status keeps TaskItem's defaults.
            if ((taskInfo.taskStatus == 0)) {
                switch (taskInfo.id) {
                    case 2:
                        taskItem.setTaskAction(getString(R.string.task_watch_action));
                        break;
                    case 3:
                        taskItem.setTaskAction(getString(R.string.task_send_gift_action));
                        break;
                    case 4:
                        taskItem.setTaskAction(getString(R.string.task_share_action));
                        break;
                    default:
                        taskItem.setTaskAction(getString(R.string.to_complete));
                        break;
                }
                taskItem.setActionSelect(false);
                taskItem.setButtonEnable(true);
            } else if (taskInfo.taskStatus == 1) {
                taskItem.setTaskAction(getString(R.string.finished));
                taskItem.setActionSelect(true);
                taskItem.setButtonEnable(false);
            }
            taskItem.setTaskCoin(getString(R.string.task_coin, taskInfo.nextCash));
            taskItem.setDivideViewVisibility(View.VISIBLE);
            dayTaskLayout.addView(taskItem);
            // Every daily row gets the same action, whatever its task id.
            taskItem.setOnAction(this::loadRandomHot);
        }
        dayTaskLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unregistering stops events reaching a destroyed activity. Cancelling the timer keeps
     * onFinish from touching views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
