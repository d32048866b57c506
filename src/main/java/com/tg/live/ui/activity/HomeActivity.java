/*
 * Hosts the app's main screen: a bottom bar of four tabs whose fragments share one container and
 * are switched by hiding all and showing one. While kid mode is on, a kid fragment stands in for
 * every tab except the one backed by MeFragment. Creation wires push, config and EventBus, starts
 * a three-minute statistics heartbeat, and runs startup checks: a non-Wi-Fi warning, a deep link
 * or splash ad, a push payload and phone binding. onResume drives recurring work: a recommendation
 * for new users, a voice invite poll that refetches its list whenever it runs out, and the unread
 * message badge. EventBus handlers run on the main thread and react to guest login, tab switches,
 * signing, notification and account-closing events.
 */
package com.tg.live.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import b.a.d.r;

import com.igexin.sdk.PushManager;
import com.rxjava.rxlife.RxLife;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.databinding.HomeActivityBinding;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.ElectronicManager;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.PushHelper;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.ShareManager;
import com.tg.live.manager.SignManager;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.entity.RecommendRoom;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.SignTask;
import com.tg.live.entity.SplashAd;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.event.EventAccountDestroy;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventFragment;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventHeadPoint;
import com.tg.live.entity.event.EventHeadStatus;
import com.tg.live.entity.event.EventPushTip;
import com.tg.live.getui.PushIntentService;
import com.tg.live.getui.TgPushService;
import com.tg.live.util.NetworkUtils;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.TimeUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.LocationHelper;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.FastClick;
import com.tg.live.util.UrlUtil;
import com.tg.live.im.db.ChatDbManager;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.fragment.MessageFragment;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.oauth.LoginInfo;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.HomeFragment;
import com.tg.live.ui.fragment.KIdFragment;
import com.tg.live.ui.fragment.MeFragment;
import com.tg.live.ui.fragment.NewFollowFragment;
import com.tg.live.ui.fragment.PushPermissionDialogFragment;
import com.tg.live.ui.fragment.RecommendAnchorDF;
import com.tg.live.ui.fragment.RecommendRoomDialogFragment;
import com.tg.live.ui.fragment.SignDialogFragment;
import com.tg.live.ui.fragment.VoiceInviteDialogFragment;
import com.tg.live.ui.fragment.accountLogout.AccountLoginDF;
import com.tiange.kid.KidModeManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends MobileActivity {
    private int currentIndex = 1;
    /**
     * Key of the visible tab: "hot", "rank", "message", or the empty string for the MeFragment
     * tab. It is saved and restored across recreation, and onClick compares against it to skip
     * reselecting.
     */
    private String currentTab = "hot";
    private HomeFragment homeFragment;
    private KIdFragment kIdFragment;
    private NewFollowFragment newFollowFragment;
    private MeFragment meFragment;
    private MessageFragment messageFragment;
    private FragmentManager fragmentManager;
    /**
     * Created during activity construction on the main thread, so it posts to the main looper. It
     * runs the heartbeat and the delayed new-user task, and each is removed from it by reference.
     */
    private Handler handler = new Handler();
    private HomeActivity.NewUserTask newUserTask;
    /**
     * Reports the stored room time to StatisticsReporter twice, divided by 1000, then reposts
     * itself. After the first post it therefore repeats every 180000 ms until onDestroy removes
     * it.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            StatisticsReporter.reportSettle(HomeActivity.this, 1, AppHolder.timeInRoom / 1000);
            StatisticsReporter.reportExtension(HomeActivity.this, AppHolder.getInstance().getUserIdx(), 4, (int) AppHolder.timeInRoom / 1000, 0);
            handler.postDelayed(this, 3 * 60 * 1000);
        }
    };

    private LoginHelper guestManager;
    /**
     * Set in onStop and cleared in onResume. While it is true, EventGuest handling ignores every
     * type but 6.
     */
    private boolean stopped;
    private RecommendRoomDialogFragment recommendRoomDialog;
    private Dialog tipDialog;
    /**
     * Last day_count read by handleDailyCount. It is kept between calls, so a missing day_count
     * reuses the previous value.
     */
    private int dayCount;
    private HomeActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar setup runs before super.onCreate and only on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initStatusBar(getWindow());
        }
        PushManager.getInstance().initialize(this.getApplicationContext(), TgPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        // Created before super.onCreate, so the kid mode listener and showOrAddFragment have a
        // non-null fallback fragment from the start.
        kIdFragment = new KIdFragment();
        ConfigManager.getInstance().loadConfig();
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity);
        EventBus.getDefault().register(this);
        ElectronicManager.getInstance().loadUserInfo();
        handleNewUserIntent(getIntent());
        initHomeFragment();
        // Removing first leaves at most one pending heartbeat; the first report comes three
        // minutes after creation.
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 3 * 60 * 1000);
        checkStartupDialogs();

        // Phone binding is prompted only for non-guest users whose phone is unverified, and only
        // while need_skip is 0. The account-destroy handler resets need_skip to 0.
        if (PrefsUtil.getInt("need_skip", 0) == 0 && !AppHolder.getInstance().isGuestLogin() && !AppHolder.getInstance().userInfo.isPhoneVerification()) {
            Intent intent = new Intent(this, PhoneActivity.class);
            intent.putExtra("phone_action", "bind");
            intent.putExtra("need_skip", true);
            startActivity(intent);
        }
        KidModeManager.AppHelper.init(this, getSupportFragmentManager());
        // The preference is written first because showOrAddFragment reads it. When kid mode turns
        // off while the kid fragment is attached, addFragment removes it and the home tab is
        // shown. When kid mode turns on, returnToHome reruns switchTab so that the kid fragment is
        // put in place.
        KidModeManager.AppHelper.setOnKidModeChangedListener(b -> {
            PrefsUtil.putBoolean("kid_model", b);
            if (!b && kIdFragment != null && kIdFragment.isAdded()) {
                addFragment(kIdFragment);
                switchTab("hot");
            } else {
                if (b && kIdFragment != null) {
                    returnToHome();
                }
            }
            return null;
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Initial settle report with zero values, sent before the heartbeat's first three-minute
        // report.
        StatisticsReporter.reportSettle(this, 0, 0L);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = false;
        // The shared list is created empty by NewUserTask. Two or more entries cancel the pending
        // new-user task and load recommended anchors. showRecommendAnchors then nulls the list, so
        // this branch fires only once per list.
        if (AppHolder.computeEnterRoomIdx != null && AppHolder.computeEnterRoomIdx.size() >= 2) {
            if (newUserTask != null) {
                handler.removeCallbacks(newUserTask);
                newUserTask = null;
            }
            loadRecommendAnchors();
        }
        LocationHelper.reportNearby(this);
        // A room stored for a guest is entered once and then cleared.
        if (AppHolder.guestIntentRoom != null) {
            RoomNavigator.enterRoom(this, AppHolder.guestIntentRoom);
            AppHolder.guestIntentRoom = null;
        }
        // Default notices are seeded only on the first resume after install, guarded by a
        // preference that defaults to true.
        if (PrefsUtil.getBoolean("install_install_app", true)) {
            ChatDbManager.getInstance().initDefaultNoticesAsync();
            PrefsUtil.putBoolean("install_install_app", false);
        }
        refreshMessageBadge();

        // Voice invites are polled only outside kid mode, checked both through the manager and
        // through the stored preference.
        boolean isKidModel = PrefsUtil.getBoolean("kid_model", false);
        if (!KidModeManager.AppHelper.isKidMode() && !isKidModel) {
            pollVoiceOnline();
        }
    }

    //用户停留一段时间后将会开起语音连麦提醒dialog
    private void pollVoiceOnline() {
        // Fetches the online list, then flatMap turns it into the timed flow from
        // buildVoiceOnlineFlow. When that flow completes after its last item, the completion
        // action calls this method again, so polling repeats as long as each round ends normally.
        // An error only prints its stack trace and does not restart polling.
        r.a("/live/GetNightVoiceOnlineList.aspx")
                .b().c(VoiceOnline.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLife.b(this, Lifecycle.Event.ON_STOP))
                .flatMap(listQuery -> buildVoiceOnlineFlow(listQuery)).subscribe(online -> showVoiceInvite((VoiceOnline) online),
                Throwable::printStackTrace,
                this::pollVoiceOnline);
    }

    //30秒后开始,每隔180秒取一个语音连麦用户
    //取到列表的最后一个后结束,结束后重新请求列表,以此不断轮询
    private io.reactivex.ObservableSource<VoiceOnline> buildVoiceOnlineFlow(PageList listQuery) {
        // interval emits 0 after 30 s, then 1, 2 and so on every 180 s. takeUntil passes the item
        // whose index is the last list index and then completes. For a list of 3, indexes 0, 1 and
        // 2 arrive at 30 s, 210 s and 390 s, and then the list is fetched again.
        return Observable.interval(30, 180, TimeUnit.SECONDS)
                .compose(RxLife.c(this, Lifecycle.Event.ON_STOP))
                .takeUntil(interval -> interval.intValue() + 1 == listQuery.getList().size())
                .map(interval -> {
                    List<VoiceOnline> voiceList = listQuery.getList();
                    // The list is shuffled in place before each pick, so the index selects a
                    // random entry rather than walking the list in order.
                    Collections.shuffle(voiceList);
                    return voiceList.get(interval.intValue());
                });
    }

    private void showVoiceInvite(VoiceOnline online) throws Exception {
        VoiceInviteDialogFragment fragment = new VoiceInviteDialogFragment();
        // Added with its simple class name as the tag and a plain commit, which requires that the
        // activity state has not yet been saved.
        FragmentTransaction ft = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("voice_online", online);
        fragment.setArguments(bundle);
        ft.add(fragment, fragment.getClass().getSimpleName());
        ft.commit();
    }

    private void showRecommendRoom(RoomHome roomHome) {
        recommendRoomDialog = new RecommendRoomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_room_home", roomHome);
        recommendRoomDialog.setArguments(bundle);
        recommendRoomDialog.show(getSupportFragmentManager(), "recommendRoomDialogFragment");
        // The close callback goes through dismissRecommendRoom, which also clears the field.
        recommendRoomDialog.setOnCloseListener(this::dismissRecommendRoom);
    }

    private void dismissRecommendRoom() {
        if (recommendRoomDialog != null) {
            recommendRoomDialog.dismiss();
            recommendRoomDialog.dismissAllowingStateLoss();
            recommendRoomDialog = null;
        }
    }

    private void showRecommendAnchors(List<RecommendAnchor> data) {
        RecommendAnchorDF anchorDF = new RecommendAnchorDF();
        anchorDF.setAnchors(data);
        anchorDF.show(getSupportFragmentManager());
        // Clearing the shared list stops onResume from loading anchors again.
        AppHolder.computeEnterRoomIdx = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onRestoreInstanceState reads this back to reselect the same tab.
        outState.putString("currentTab", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTab = savedInstanceState.getString("currentTab");
        // 把之前的 fragment 对象对应反馈给成员变量
        homeFragment = (HomeFragment) findFragment(HomeFragment.class.getSimpleName());
        newFollowFragment = (NewFollowFragment) findFragment(NewFollowFragment.class.getSimpleName());
        messageFragment = (MessageFragment) findFragment(MessageFragment.class.getSimpleName());
        meFragment = (MeFragment) findFragment(MeFragment.class.getSimpleName());

        // 直接显示当时的Fragment
        switchTab(currentTab);
    }


    public void onClick(View view) {
        // In kid mode only the home and MeFragment tabs respond; every other tab shows a toast.
        if (KidModeManager.AppHelper.isKidMode() && view.getId() != R.id.rl_me && view.getId() != R.id.rl_home) {
            ToastUtil.show(R.string.kid_is_not_support);
            return;
        }
        switch (view.getId()) {
            case R.id.rl_home:
                // Tapping home while already on it calls lazyLoad on the home fragment before
                // switching.
                if (!KidModeManager.AppHelper.isKidMode() && "hot".equals(currentTab)) {
                    homeFragment.lazyLoad();
                }
                switchTab("hot");
                break;
            case R.id.rl_follow:
                Log.i("", "onClick=" + PushManager.getInstance().getClientid(getApplicationContext()));
                switchTab("rank");
                break;
            case R.id.rl_message:
                // Reselecting the current message or MeFragment tab does nothing.
                if ("message".equals(currentTab)) {
                    return;
                }
                switchTab("message");
                break;
            case R.id.rl_me:
                if ("".equals(currentTab)) {
                    return;
                }
                switchTab("");
                break;
        }
    }

    private void initHomeFragment() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the home fragment, so nothing is
        // added here. onRestoreInstanceState then fills the homeFragment field.
        Fragment findFragment = fragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName());
        if (findFragment != null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        homeFragment = new HomeFragment();
        showOrAddFragment(ft, homeFragment);
        // commitAllowingStateLoss lets this run even after state has been saved.
        ft.commitAllowingStateLoss();
    }

    private void switchTab(String index) {
        // Highlights the tab, then one transaction hides every attached fragment and shows or adds
        // the fragment for the key. Fragments other than home are created on first use and kept in
        // fields. An unknown key hides everything and shows nothing.
        highlightTab(index);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragment(ft, homeFragment);
        hideFragment(ft, kIdFragment);
        hideFragment(ft, newFollowFragment);
        hideFragment(ft, messageFragment);
        hideFragment(ft, meFragment);

        switch (index) {
            case "hot":
                showOrAddFragment(ft, homeFragment);
                break;
            case "rank":
                if (newFollowFragment == null) {
                    newFollowFragment = new NewFollowFragment();
                }
                showOrAddFragment(ft, newFollowFragment);
                break;
            case "message":
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
                showOrAddFragment(ft, messageFragment);
                break;
            case "":
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                showOrAddFragment(ft, meFragment);
                break;
        }
        ft.commit();
        // currentTab changes only after the commit has been scheduled.
        currentTab = index;
    }

    public void highlightTab(String index) {
        // All four icons and labels are reset to normal first, then only the one for the key is
        // set to selected.
        resetTabIcons();

        switch (index) {
            case "hot":
                binding.ivHome.setImageResource(R.drawable.home);
                binding.tvHome.setTextColor(getResources().getColor(R.color.bottom_title_selected));
                break;
            case "rank":
                binding.ivFollow.setImageResource(R.drawable.follow);
                binding.tvFollow.setTextColor(getResources().getColor(R.color.bottom_title_selected));
                break;
            case "message":
                binding.ivMessage.setImageResource(R.drawable.news);
                binding.tvMessage.setTextColor(getResources().getColor(R.color.bottom_title_selected));
                break;
            case "":
                binding.ivMe.setImageResource(R.drawable.my);
                binding.tvMe.setTextColor(getResources().getColor(R.color.bottom_title_selected));
                break;
        }
    }

    private void resetTabIcons() {
        binding.ivHome.setImageResource(R.drawable.bottom_icon_hot_tab);
        binding.tvHome.setTextColor(getResources().getColor(R.color.bottom_title_normal));
        binding.ivFollow.setImageResource(R.drawable.bottom_icon_follow_tab);
        binding.tvFollow.setTextColor(getResources().getColor(R.color.bottom_title_normal));
        binding.ivMessage.setImageResource(R.drawable.bottom_icon_message_tab);
        binding.tvMessage.setTextColor(getResources().getColor(R.color.bottom_title_normal));
        binding.ivMe.setImageResource(R.drawable.bottom_icon_me_tab);
        binding.tvMe.setTextColor(getResources().getColor(R.color.bottom_title_normal));
    }

    /**
     * Removes the given fragment with commitNow, so it is gone before the next transaction. The
     * kid mode listener uses this to detach the kid fragment.
     */
    public void addFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().remove(fragment).commitNow();
    }

    /**
     * Uses the same add-or-show rule as showOrAddFragment but without the kid mode redirect; it is
     * used to put the kid fragment in place.
     */
    private void showFragment(FragmentTransaction ft, Fragment fragment) {
        if (ft == null || fragment == null) {
            return;
        }

        String tag = fragment.getClass().getSimpleName();
        Fragment findFragment = fragmentManager.findFragmentByTag(tag);
        // The fragment is added only when neither the instance nor a fragment with its tag is
        // attached. Otherwise it is shown, which also covers a fragment restored by tag.
        if (!fragment.isAdded() && findFragment == null) {
            ft.add(R.id.home_content, fragment, tag);
        } else {
            ft.show(fragment);
        }
    }

    private void showOrAddFragment(FragmentTransaction ft, Fragment fragment) {
        boolean isKidModel = PrefsUtil.getBoolean("kid_model", false);
        // In kid mode every tab except MeFragment shows the kid fragment instead, and the
        // requested fragment is neither added nor shown. For example, switchTab("rank") in kid
        // mode creates NewFollowFragment but shows the kid fragment while the follow tab is
        // highlighted.
        if ((KidModeManager.AppHelper.isKidMode() || isKidModel) && !(fragment instanceof MeFragment)
                && kIdFragment != null) {
            showFragment(ft, kIdFragment);
            return;
        }
        if (ft == null || fragment == null) {
            return;
        }

        String tag = fragment.getClass().getSimpleName();
        Fragment findFragment = fragmentManager.findFragmentByTag(tag);
        if (!fragment.isAdded() && findFragment == null) {
            ft.add(R.id.home_content, fragment, tag);
        } else {
            ft.show(fragment);
        }
    }

    private void hideFragment(FragmentTransaction ft, Fragment fragment) {
        // Null or unattached fragments are skipped, so callers can pass fields that have not been
        // created yet.
        if (ft == null || fragment == null || !fragment.isAdded()) return;
        ft.hide(fragment);
    }

    private void checkStartupDialogs() {
        // The non-Wi-Fi warning shows only while the shared flag is false. Its checkbox sets the
        // flag to its checked state, so a checked box suppresses the warning for as long as the
        // flag stays set.
        if (!AppHolder.appRunningEnvironment && !NetworkUtils.isWifi(this)) {
            CheckBox mCheckBox = new CheckBox(this);
            mCheckBox.setText(R.string.no_longer_show);
            mCheckBox.setTextColor(Color.BLACK);
            RelativeLayout layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 50;
            layout.addView(mCheckBox, layoutParams);
            mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    AppHolder.appRunningEnvironment = true;
                } else {
                    AppHolder.appRunningEnvironment = false;
                }
            });
            tipDialog = new AlertDialog.Builder(this).setTitle(R.string.tip)
                    .setMessage(R.string.not_wifi_tip)
                    .setView(layout)
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> tipDialog.dismiss())
                    .show();
        }

        // The deep link or splash ad, then the push payload, are handled right after the dialog is
        // shown, not after it closes.
        handleDeepLink();
        handleCustomIntent();
    }

    private void handleCustomIntent() {
        // Passes the launch intent's custom extra to RoomNavigator. Only the launch intent reaches
        // here; onNewIntent does not.
        RoomNavigator.handlePushCustom(getIntent().getStringExtra("custom"), this);
    }

    private void handleDeepLink() {
        Uri uri = getIntent().getData();
        // Without a URI, a SplashAd extra opens WebActivity with its address; with neither a URI
        // nor an ad, nothing happens.
        if (uri == null) {
            SplashAd ad = getIntent().getParcelableExtra(SplashAd.class.getSimpleName());
            if (ad == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            // Builds a string of user index|token=password|from=androidhotad|index=0. It is
            // encrypted, Base64 encoded without line breaks, URL encoded and appended as a token
            // query, but only when UrlUtil accepts the ad address; any other address gets no
            // parameter.
            sb.append(AppHolder.getInstance().getUserIdx()).append("|");
            sb.append("token=").append(AppHolder.getInstance().getPassword()).append("|");
            sb.append("from=").append("androidhotad").append("|index=0");
            String param = !UrlUtil.isOwnUrl(ad.getBillingAddress()) ? "" : "?token=" + Uri.encode(Base64.encodeToString(CipherUtils.encrypt("".getBytes(), sb.toString().getBytes()), Base64.NO_WRAP));
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("web_type", "web_ad");
            intent.putExtra("web_title", ad.getTitle());
            intent.putExtra("web_url", ad.getBillingAddress() + param);
            startActivity(intent);
        } else if (uri.toString().contains("openwith")) {
            try {
                int roomId = Integer.valueOf(uri.getQueryParameter("roomid"));
                RoomNavigator.enterRoom(this, roomId);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later intents are read only for the new user flag; deep links and push payloads are
        // handled only at creation.
        handleNewUserIntent(intent);
    }

    private void handleNewUserIntent(Intent intent) {
        if (intent == null) return;

        // The new user task runs 300 ms later and is kept in a field so that onResume can cancel
        // it.
        if (intent.getBooleanExtra("new_user", false)) {
            newUserTask = new HomeActivity.NewUserTask();
            handler.postDelayed(newUserTask, 300);
        }
    }

    /**
     * Loads the recommended room and starts an empty shared list, which onResume checks for two or
     * more entries.
     */
    private class NewUserTask implements Runnable {
        @Override
        public void run() {
            loadRecommendRooms();
            AppHolder.computeEnterRoomIdx = new ArrayList<>();
        }
    }

    @Override
    public void onBackPressed() {
        // In kid mode the kid fragment handles back first, and a false result ends handling here.
        if (KidModeManager.AppHelper.isKidMode() && kIdFragment != null) {
            if (!kIdFragment.onBackPressed()) {
                return;
            }
        }
        // Only a press that FastClick reports as a double click acts: the task is moved to the
        // background rather than the activity being finished. A single press shows a toast.
        if (FastClick.isDoubleClick()) {
            moveTaskToBack(true);
        } else {
            ToastUtil.show(R.string.sure_exit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        int type = event.getType();
        // While stopped, only type 6 acts. Type 1 shows the bind tip dialog, 2 the bind dialog, 3
        // starts third-party login through LoginHelper, and 6 logs in again with the stored user
        // name and password.
        if (stopped && type != 6) return;
        if (type == 1) {
            GuestBindTipDF tipDF = GuestBindTipDF.newInstance();
            tipDF.show(getSupportFragmentManager());
        } else if (type == 2) {
            GuestBindDF guestBindDF = GuestBindDF.newInstance(false);
            guestBindDF.show(getSupportFragmentManager());
        } else if (type == 3) {
            // LoginHelper is created lazily and kept, because onActivityResult forwards results to
            // this same instance.
            if (guestManager == null) {
                guestManager = new LoginHelper(this);
            }
            guestManager.initThirdLogin();
        } else if (type == 6) {
            if (guestManager == null) {
                guestManager = new LoginHelper(this);
            }
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            // The password is copied into the room message handler's user info before logging in
            // again.
            RoomMessageHandler.getUserInfo().setPassword(userInfo.getPassword());
            LoginInfo loginInfo = new LoginInfo(0, userInfo.getUserName(), userInfo.getPassword());
            guestManager.loginWithInfo(loginInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFinish event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFragment event) {
        // Switches to the tab key carried by the event.
        switchTab(event.getFragment());
    }

    private void loadRecommendRooms() {
        // Each result is checked on the main thread by checkRoomSuccess, which throws on failure
        // or null data. enterOrShowRoom therefore only receives results with data, and errors just
        // print a stack trace.
        r.a("/live/tuilist.aspx").b()
                .a("", AppHolder.getInstance().userInfo.getSex())
                .a("type", 1)
                .a(RecommendRoom.class).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result -> checkRoomSuccess(result))
                .as(RxLife.a(this))
                .a(result -> enterOrShowRoom(result), Throwable::printStackTrace);
    }

    private static void checkRoomSuccess(RecommendRoom result) throws Exception {
        if (!result.isSuccess() || result.getData() == null) {
            throw new IOException("");
        }
    }

    private void enterOrShowRoom(RecommendRoom result) throws Exception {
        // Takes the first room. The result's auto flag decides between entering that room at once
        // and showing the recommendation dialog.
        RoomHome roomHome = result.getData().get(0);
        if (result.isAutoIntoRoom()) {
            RoomNavigator.enterRoom(this, roomHome);
        } else {
            showRecommendRoom(roomHome);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPushTip event) {
        // The dialog asking to enable notifications shows only while they are disabled.
        if (!DensityUtil.isNotificationEnabled(this)) {
            PushPermissionDialogFragment fragment = new PushPermissionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("notification", true);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "PushPermissionDialogFragment");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHeadStatus event) {
        // The new-point dot is shown for status -1 only when the stored point_first is false,
        // since it defaults to true. EventHeadPoint hides the dot and sets point_first back to
        // true.
        boolean pointFirst = PrefsUtil.getBoolean("point_first", true);
        int status = event.getHeadStatus();
        if (status == -1 && !pointFirst) {
            binding.tvNewPoint.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHeadPoint event) {
        TextView pointBell = binding.tvNewPoint;
        if (pointBell.getVisibility() == View.VISIBLE) {
            pointBell.setVisibility(View.GONE);
            PrefsUtil.putBoolean("point_first", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventElectronic event) {
        // Code 100 shows a success toast and 101 an error toast. 102 decides whether to ask for an
        // electronic signature, and 103 goes straight to the daily sign list check.
        switch (event.getCode()) {
            case 100:
                ToastUtil.show(R.string.electronics_success);
                break;
            case 101:
                ToastUtil.show(getString(R.string.electronics_error));
                break;
            case 102:
                int isSign = AppHolder.getInstance().userInfo.getElectronicSign();
                // The signature dialog needs a positive star level, an unsigned user (sign flag 0)
                // and a non-empty real name; otherwise it falls back to the daily check.
                if (event.getStarLevel() > 0 && isSign == 0 && event.getRealName().length() > 0) {
                    SignDialogFragment.newInstance(event.getRealName()).show(getSupportFragmentManager());
                } else {
                    handleDailyCount();
                }
                break;
            case 103:
                handleDailyCount();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignTask event) {
    }

    private void loadRecommendAnchors() {
        // Results go to showRecommendAnchors, which clears the shared list; errors only print a
        // stack trace.
        r.a("/live/tuilist.aspx").b()
                .a("", AppHolder.getInstance().userInfo.getSex())
                .a("type", 2).b(RecommendAnchor.class).as(RxLife.b(this))
                .a(result -> showRecommendAnchors(result), Throwable::printStackTrace);
    }

    private void handleDailyCount() {
        // day_count and day_date come from SignManager's stored params.
        Map<String, String> signParam = SignManager.getInstance().getParams(getApplicationContext());
        String day_date = signParam.get("day_date");
        if (signParam.get("day_count") != null)
            dayCount = Integer.parseInt(signParam.get("day_count"));
        try {
            // A stored date that is not today resets the params and count to 0 and requests the
            // list at once. Otherwise the list is requested only while the count is below 3: a
            // count of 2 requests it, a count of 3 does not. A date that fails to parse falls
            // through to that count check.
            if (day_date != null && !TimeUtil.isToday(day_date)) {
                SignManager.getInstance().resetParams(getApplicationContext());
                dayCount = 0;
                SignManager.getInstance().requestSignList(AppHolder.getInstance().getUserIdx());
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dayCount < 3) {
            SignManager.getInstance().requestSignList(AppHolder.getInstance().getUserIdx());
        }
    }

    @Override
    protected void onDestroy() {
        // The heartbeat is removed before the final online time report. EventBus unregistration
        // here pairs with the registration in onCreate.
        handler.removeCallbacks(heartbeatTask);
        StatisticsReporter.reportOnlineTime(this, AppHolder.timeInRoom);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CardJumpEvent event) {
        // Card jump type 1 returns to the home tab; other types are ignored.
        if (event.getType() == 1) {
            switchTab("hot");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAccountDestroy event) {
        AccountLoginDF accountLoginDF = AccountLoginDF.newInstance(event.getIsSuc(), event.getTip());
        // Acts only when the event reported success (isSuc 1). It clears chat login, socket
        // sessions, the push alias, user info and follows, and resets need_skip to 0 so the phone
        // prompt can show again. It then opens LoginActivity and finishes this activity.
        accountLoginDF.setOnResultListener(t -> {
            if (event.getIsSuc() != 1) return;
            ChatDao.getInstance(HomeActivity.this).clearLogin();
            BaseSocket.getInstance().loginOut1V1();
            AppHolder appHolder = AppHolder.getInstance();
            PushHelper.unbindPushAlias();
            appHolder.userInfo.clearUserInfo();
            FollowManager.getInstance().clearFollows();
            PrefsUtil.putBoolean("flag_login", true);
            PrefsUtil.putInt("need_skip", 0);
            startActivity(new Intent(this, LoginActivity.class));
            ChatDao.getInstance(HomeActivity.this).setRoomUsers(null);
            ShareManager.getInstance().setShareTask(null);
            BaseSocket.getInstance().exitLogin();
            finish();
        });
        accountLoginDF.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the guest LoginHelper when one exists, and always to the Tencent SDK,
        // whose listener callbacks are empty.
        if (guestManager != null) {
            guestManager.onThirdLoginResult(requestCode, resultCode, data);
        }

        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageRedHotEvent event) {
        refreshMessageBadge();
    }

    public void refreshMessageBadge() {
        // A count above 99 shows 99+, and zero or less hides the badge; for example, 150 shows 99+
        // and 7 shows 7.
        int unreadCount = ChatDbManager.getInstance().getUnreadCount();
        TextView messageRed = binding.tvMessageRed;
        if (unreadCount > 0) {
            messageRed.setVisibility(View.VISIBLE);
            messageRed.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        } else {
            messageRed.setVisibility(View.GONE);
        }

        // The new-point dot follows unread notices or the has_new_chatcard flag, overwriting
        // whatever the EventHeadStatus and EventHeadPoint handlers set.
        boolean unreadNotice = ChatDbManager.getInstance().hasUnreadNotice();
        boolean hasNew = PrefsUtil.getBoolean("has_new_chatcard", false);
        if (unreadNotice || hasNew) {
            binding.tvNewPoint.setVisibility(View.VISIBLE);
        } else {
            binding.tvNewPoint.setVisibility(View.GONE);
        }
    }

    public void returnToHome() {
        // Shows the home tab and selects the first tab inside the home fragment. homeFragment must
        // already be assigned by initHomeFragment or onRestoreInstanceState.
        switchTab("hot");
        homeFragment.selectTab(0);
    }


}
