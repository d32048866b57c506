package com.tg.live.manager;

import android.app.Activity;

import com.tg.live.AppHolder;
import com.tg.live.entity.ShareTask;

import b.a.d.r;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The user's share task (how many shares are rewarded, how many are done) and the share count of the
 * share in progress.
 */
public class ShareManager {

    private static ShareManager instance;

    private ShareTask shareTask;
    private int shareNum;

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public ShareTask getShareTask() {
        return shareTask;
    }

    public void setShareTask(ShareTask shareTask) {
        this.shareTask = shareTask;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    /** Loads the user's share task. */
    public void requestShareTask(int useridx) {
        r.a("/Share/GetShareTask")
                .d()
                .a("useridx", useridx)
                .a(ShareTask.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setShareTask, Throwable::printStackTrace);
    }

    /** Reports a finished share from a room; the answer is the updated task (reward added to the cash). */
    public void reportShare(Activity activity, int useridx, int anchoridx, int roomId) {
        r.a("/Share/ShareSuccess")
                .d()
                .a("useridx", useridx)
                .a("anchoridx", anchoridx)
                .a("roomid", roomId)
                .a(ShareTask.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    if (task.getAddCash() > 0) {
                        AppHolder.getInstance().setCash(AppHolder.getInstance().getCash() + task.getAddCash());
                    }
                    setShareTask(task);
                }, Throwable::printStackTrace);
    }
}
