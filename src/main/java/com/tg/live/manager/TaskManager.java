/*
 * Keeps the user's task list and tells observers when it changes. setTasks installs the full list,
 * onTaskPush adds or removes tasks, and onTaskStateUpdate and onTaskRewarded change states. Those
 * three also post a TaskChangeNotifyEvent, and all four call notifyTaskChanged. The LiveData value
 * is true while some task has state 1 and a small type other than 1. tasks stays null until
 * setTasks runs, and the add, remove, state and reward paths and findTask dereference it, so
 * setTasks must run first.
 */
package com.tg.live.manager;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.RemoveTask;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.mytask.Task;
import com.tg.live.util.ByteUtil;
import com.tiange.struct.StructParser;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;

public class TaskManager {
    private static TaskManager instance;
    private MutableLiveData<Boolean> taskChangedLiveData;
    private List<Task> tasks;

    public TaskManager() {
        taskChangedLiveData = new MutableLiveData<>();
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) instance = new TaskManager();
            }
        }
        return instance;
    }

    public MutableLiveData<Boolean> getTaskChangedLiveData() {
        return taskChangedLiveData;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * Stores the caller's own list and, unless isWXLogin() is true, removes the small-type-1 tasks
     * from it in place. Removing through the iterator avoids ConcurrentModificationException.
     */
    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
        if (!AppHolder.getInstance().isWXLogin()) {
            Iterator<Task> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                Task task = iterator.next();
                if (task.getnSmallType() == 1) {
                    iterator.remove();
                }
            }
        }
        notifyTaskChanged();
    }

    /**
     * The message holds an int flag at offset 0, an int type at offset 4 that is passed to
     * StructParser, and struct data from offset 8; a 40-byte message gives 32 content bytes. Any
     * other flag leaves the list alone but still notifies.
     */
    public void onTaskPush(byte[] data) {
        int flag = ByteUtil.readInt(data, 0);
        if (flag == 1) {//删除任务
            int type = ByteUtil.readInt(data, 4);
            byte[] content = new byte[data.length - 8];
            ByteUtil.copy(data, 8, content, 0, data.length - 8);
            List<RemoveTask> removeTaskList = StructParser.parseList(type, content, RemoveTask.class);
            for (int i = 0; i < removeTaskList.size(); i++) {
                for (int j = 0; j < tasks.size(); j++) {
                    if (removeTaskList.get(i).getnTaskId() == tasks.get(j).getnTaskId()) {
                        tasks.remove(tasks.get(j));
                    }
                }
            }

        } else if (flag == 0) {//添加任务

            tasks.addAll(parseTasks(data));
        }

        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
        notifyTaskChanged();
    }

    private List<Task> parseTasks(byte[] data) {
        int type = ByteUtil.readInt(data, 4);
        byte[] content = new byte[data.length - 8];
        ByteUtil.copy(data, 8, content, 0, data.length - 8);
        return StructParser.parseList(type, content, Task.class);
    }

    /**
     * Reads the flag at offset 0, the task id at 4 and the state at 12, skipping bytes 8 to 11.
     * Only flag 1 changes the state, on every task with that id, and observers are notified either
     * way.
     */
    public void onTaskStateUpdate(byte[] data) {
        int flag = ByteUtil.readInt(data, 0);
        int taskID = ByteUtil.readInt(data, 4);
        int taskState = ByteUtil.readInt(data, 12);

        if (flag == 1) {
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).getnTaskId() == taskID) {
                    tasks.get(i).setnState(taskState);
                }
            }
        }

        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
        notifyTaskChanged();
    }

    /**
     * The task is looked up before its state becomes 2. If its small type is 8, every task of
     * small type 8, the rewarded one included, is removed and observers are notified a second
     * time.
     */
    public void onTaskRewarded(Reward reward) {
        Task task = findTask(reward.getnTaskID());
        for (Task t : tasks) {
            if (t.getnTaskId() == reward.getnTaskID()) {
                t.setnState(2);
            }
        }
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
        notifyTaskChanged();

        if (task != null && task.getnSmallType() == 8) {
            Iterator<Task> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                Task next = iterator.next();
                if (next.getnSmallType() == task.getnSmallType()) {
                    iterator.remove();
                }
            }
            EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
            notifyTaskChanged();
        }
    }

    /**
     * postValue allows calls from any thread. Observers receive the value on the main thread, and
     * several calls in quick succession may deliver only the last value.
     */
    public void notifyTaskChanged() {
        taskChangedLiveData.postValue(hasPendingTask());
    }

    public Task findTask(int taskId) {
        for (Task task : tasks) {
            if (task.getnTaskId() == taskId) {
                return task;
            }
        }
        return null;
    }

    /**
     * For example, states [2, 1] with small types [3, 1] give false, because the only state-1 task
     * has small type 1; a null list also gives false.
     */
    private boolean hasPendingTask() {
        if (tasks == null) {
            return false;
        }

        for (Task task : tasks) {
            if (task.getnState() == 1 && task.getnSmallType() != 1) {
                return true;
            }
        }
        return false;
    }
}
