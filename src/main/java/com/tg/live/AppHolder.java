package com.tg.live;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.net.NetworkMonitor;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The app's Application and its singleton: the logged-in account, its cash, and the room state
 * that screens hand to each other.
 */
public class AppHolder extends Application {

    private static AppHolder instance;

    /** Room being entered or watched; set before RoomActivity starts. */
    public static Room intentRoom;
    /** Room a guest wanted before binding; HomeActivity enters it on resume. */
    public static Room guestIntentRoom;
    /** Anchors the room screen can slide through. */
    public static List<RoomHome> anchorList;
    public static List<VoiceOnline> voiceAnchorList;
    /** Time spent in rooms, in ms, reported and cleared by StatisticsReporter. */
    public static long timeInRoom;
    /** Rooms entered since the new-user timer started. */
    public static List<Integer> computeEnterRoomIdx;
    /** Set once the user allowed playing over a mobile network. */
    public static boolean appRunningEnvironment;
    private static int headStatus;

    public UserInfo userInfo = new UserInfo();
    public final VideoInfo videoInfo = new VideoInfo();
    public int keyboardHeight;

    private long cash;
    private final MutableLiveData<Long> cashData = new MutableLiveData<>();
    private boolean enterRoom;
    private boolean enterVoiceRoom;
    private boolean enterChat;
    private boolean auditing;
    private Integer rechargebind;
    private int netType;
    private WeakReference<Activity> currentActivity;

    public static AppHolder getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventBus.builder().addIndex(new SubscriberIndex()).installDefaultEventBus();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Keeps netType current and tells the user when the network changes.
        new NetworkMonitor(this).register();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getUserIdx() {
        return userInfo.getIdx();
    }

    public String getPassword() {
        return userInfo.getPassword();
    }

    public boolean isGuestLogin() {
        return userInfo.isGuest();
    }

    /** True when the account last signed in through WeChat (login type 2, as ChatDao keeps it). */
    public boolean isWXLogin() {
        User last = ChatDao.getInstance(this).getLastLogin();
        return last != null && last.getLoginType() == 2 && last.getIdx() == getUserIdx();
    }

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cashData.setValue(cash);
        } else {
            cashData.postValue(cash);
        }
    }

    public MutableLiveData<Long> getCashData() {
        return cashData;
    }

    public boolean isEnterRoom() {
        return enterRoom;
    }

    public void setEnterRoom(boolean enterRoom) {
        this.enterRoom = enterRoom;
    }

    public boolean isEnterVoiceRoom() {
        return enterVoiceRoom;
    }

    public void setEnterVoiceRoom(boolean enterVoiceRoom) {
        this.enterVoiceRoom = enterVoiceRoom;
    }

    /** True while a private chat screen is open (its gifts are shown there, not merged). */
    public boolean isEnterChat() {
        return enterChat;
    }

    /** Store review switch from the version check. */
    public boolean isAuditing() {
        return auditing;
    }

    public void setAuditing(boolean auditing) {
        this.auditing = auditing;
    }

    /** Paid one-to-one entries are hidden while the build is under store review. */
    public boolean isShow1V1() {
        return !auditing;
    }

    /** 1 when recharging asks for a bound phone first (server config). */
    public int getRechargebind() {
        return rechargebind == null ? 0 : rechargebind;
    }

    public void setRechargebind(Integer rechargebind) {
        this.rechargebind = rechargebind;
    }

    /** -1 none, 0 mobile, 1 wifi. */
    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public static int getHeadStatus() {
        return headStatus;
    }

    public static void setHeadStatus(int status) {
        headStatus = status;
    }

    /** The activity resumed last, or null once it is destroyed. */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /** Size and quality of the small (mini) video the room server announces. */
    public static class VideoInfo {
        public int miniVideoWidth;
        public int miniVideoHeight;
        public int miniVideoQuality;

        public void setMiniVideoWidth(int width) {
            miniVideoWidth = width;
        }

        public void setMiniVideoHeight(int height) {
            miniVideoHeight = height;
        }

        public void setMiniVideoQuality(int quality) {
            miniVideoQuality = quality;
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    }
}
