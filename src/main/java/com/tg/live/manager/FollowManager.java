/*
 * Singleton keeping the ids of followed users in a MutableLiveData list so observers see changes.
 * loadFollows replaces the list with user ids from the first page of follow data. addFollow and
 * removeFollow edit the current list in place and republish it, while isFollowing and
 * getFollowCount read it. The list starts empty in the constructor, so reads before any load see
 * no follows rather than null.
 */
package com.tg.live.manager;

import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;

import b.a.d.r;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注管理类
 */
public class FollowManager {

    private static FollowManager instance;
    private androidx.lifecycle.MutableLiveData<List<Integer>> followedIds;

    private FollowManager() {
        this.followedIds = new androidx.lifecycle.MutableLiveData<>();
        followedIds.setValue(new ArrayList<>());
    }

    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    public androidx.lifecycle.MutableLiveData<List<Integer>> getFollowedLiveData() {
        return followedIds;
    }

    private List<Integer> getFollowedList() {
        return followedIds.getValue();
    }

    public void loadFollows(int useridx) {
        // Only page 1 is requested, so follows beyond the first page never enter the list.
        r.a("/live/get_userfollow.aspx")
                .b()
                .a("user", useridx)
                .a("page", 1)
                .d(MeFollowList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    List<Integer> ids = new ArrayList<>();
                    for (MeFollow meFollow : list.getList()) {
                        ids.add(meFollow.getUserIdx());
                    }
                    // This runs on the main thread via observeOn. Load errors are ignored and
                    // leave the previous list in place.
                    followedIds.setValue(ids);
                }, throwable -> {
                });
    }

    public synchronized boolean isFollowing(int idx) {
        for (Integer userIdx : getFollowedList()) {
            // Comparing an Integer with an int unboxes it, so this is a value comparison.
            if (userIdx != idx) {
                continue;
            }

            return true;
        }

        return false;
    }

    public synchronized void addFollow(int idx) {
        List<Integer> userIdxs = getFollowedList();
        // Duplicates are skipped, and a new id goes to the front; for example, [4, 9] plus 7
        // becomes [7, 4, 9].
        if (userIdxs.contains(idx)) {
            return;
        }

        userIdxs.add(0, idx);
        // postValue republishes the same list object after the in-place edit and may be called
        // from any thread.
        getFollowedLiveData().postValue(userIdxs);
    }

    public synchronized void removeFollow(int idx) {
        List<Integer> userIdxs = getFollowedList();
        // Integer.valueOf forces remove(Object); remove(int) would drop by position instead.
        // Observers are notified only when something was actually removed.
        if (userIdxs.remove(Integer.valueOf(idx))) {
            getFollowedLiveData().postValue(userIdxs);
        }
    }
    public int getFollowCount() {
       return getFollowedList().size();
    }

    public void clearFollows() {
        // Uses setValue, so this must run on the main thread.
        getFollowedLiveData().setValue(new ArrayList<>());
    }
}
