/*
 * Singleton around the daily sign-in task. It exposes day-task parameters stored through ChatDao
 * and caches the last SignTask received. requestSignList always posts an empty EventPushTip first.
 * Only when AppHolder reports isWXLogin does it then subscribe for the given user's sign list,
 * cache the result, and post it on EventBus when its state parses to 0.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.SignTask;
import com.tg.live.entity.event.EventPushTip;

import org.greenrobot.eventbus.EventBus;

import b.a.d.r;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class SignManager {

    private static SignManager instance;
    private SignTask signTask;

    public static SignManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new SignManager();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getParams(Context context) {
        // Reads and clears go straight to ChatDao; nothing is cached here.
        return ChatDao.getInstance(context).getDayTask();
    }

    public void resetParams(Context context) {
        ChatDao.getInstance(context).clearDayTask();
    }

    public void setSignTask(SignTask signTask) {
        this.signTask = signTask;
    }

    public SignTask getSignTask() {
        return signTask;
    }

    public void requestSignList(int useridx) {
        EventPushTip eventPushTip = new EventPushTip();
        // Posted before the login check, so subscribers get it even when no sign list is
        // requested.
        EventBus.getDefault().post(eventPushTip);

        if (!AppHolder.getInstance().isWXLogin()) {
            return;
        }

        // The user index is placed directly in the path's query string rather than added as a
        // separate parameter.
        r.e("v2_5_7/sign/sign_list.aspx?useridx=" + useridx)
                .a()
                .a(SignTask.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signTask -> {
                    setSignTask(signTask);
                    // The state arrives as a string. A non-numeric value throws here and reaches
                    // the error handler after setSignTask has already cached the task.
                    int state = Integer.parseInt(signTask.getsState());
                    // Only state 0 is broadcast; other states are cached but not posted.
                    if (state == 0) {
                        EventBus.getDefault().post(signTask);
                    }
                }, Throwable::printStackTrace);
    }
}
