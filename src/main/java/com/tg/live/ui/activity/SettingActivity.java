/*
 * Builds the settings screen. onCreate binds each row to this activity's click handler. It wires
 * the notification, message-filter and preview switches to static listeners, which save their
 * state in PrefsUtil under notify, message_filter and preview and send a tracking event. onClick
 * dispatches by view id to cache clearing, the app store page, an update check, other screens, kid
 * mode, or the logout and guest-binding dialogs. The activity is registered on EventBus from
 * onCreate until onDestroy. During that time, EventGuest opens guest binding or third-party login,
 * and an EventLogout for the current user runs logout.
 */
package com.tg.live.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import b.a.d.r;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.ClickParamType;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.Update;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLogout;
import com.tg.live.entity.event.EventPreview;
import com.tg.live.manager.CacheCleaner;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.PushHelper;
import com.tg.live.manager.ShareManager;
import com.tg.live.net.ApiClient;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.df.UpdateDF;
import com.tg.live.ui.df.UpdateTipDF;
import com.tg.live.ui.fragment.CustomCardDialogFragment;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.LogoutDialogFragment;
import com.tg.live.ui.view.LoadingDialog;
import com.tg.live.ui.view.SettingItem;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;
import com.tiange.kid.KidModeManager;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created lazily by the type-3 EventGuest handler and then reused, so onActivityResult
     * forwards third-party login results to that same instance; it stays null until such an event
     * arrives.
     */
    private LoginHelper loginHelper;

    @Override
    public String getPageTitle() {
        return getString(R.string.setting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.ac_setting);

        SettingItem pwSetting = findViewById(R.id.popular_word);

        SettingItem liveNotify = findViewById(R.id.live_notify);

        SettingItem publicMsgFilter = findViewById(R.id.public_msg_filter);

        SettingItem clearCache = findViewById(R.id.clear_cache);

        SettingItem vote = findViewById(R.id.vote);

        SettingItem previewSwitch = findViewById(R.id.preview);

        SettingItem checkUpdate = findViewById(R.id.check_update);

        SettingItem about = findViewById(R.id.about);

        SettingItem saveAndPrivacy = findViewById(R.id.save_and_privacy);

        SettingItem kidMode = findViewById(R.id.kid);

        TextView logout = findViewById(R.id.logout);

        clearCache.setOnClickListener(this);
        vote.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
        about.setOnClickListener(this);
        pwSetting.setOnClickListener(this);
        saveAndPrivacy.setOnClickListener(this);

        logout.setOnClickListener(this);
        kidMode.setOnClickListener(this);
        // The popular-word row is shown only to users whose star level is above zero; with zero it
        // is GONE and takes no space.
        if (AppHolder.getInstance().getUserInfo().getStarLevel() > 0) {
            pwSetting.setVisibility(View.VISIBLE);
        } else {
            pwSetting.setVisibility(View.GONE);
        }

        Switch liveNotifySwitch = (Switch) liveNotify.getTailView();
        // Defaults to true when nothing is saved, so notifications start enabled, while the
        // message filter below defaults to false.
        liveNotifySwitch.setChecked(PrefsUtil.getBoolean("notify", true));
        liveNotifySwitch.setOnCheckedChangeListener(SettingActivity::onLiveNotifyChanged);

        Switch publicMsgFilterSwitch = (Switch) publicMsgFilter.getTailView();
        publicMsgFilterSwitch.setChecked(PrefsUtil.getBoolean("message_filter", false));
        publicMsgFilterSwitch.setOnCheckedChangeListener(SettingActivity::onMessageFilterChanged);

        // Below level 30 the switch is replaced by a hint that opens a room on click
        View view = LayoutInflater.from(this).inflate(R.layout.view_preview, previewSwitch, false);
        if (AppHolder.getInstance().userInfo.getLevel() < 30) {
            previewSwitch.getTailView().setVisibility(View.GONE);
            previewSwitch.setTailView(view);
            TextView tv = (TextView) previewSwitch.getTailView();
            tv.setText(getString(R.string.preview_level));
            // A click on the hint tracks the event and runs loadPartList, which either enters a
            // live room or shows the custom card.
            tv.setOnClickListener(this::onPreviewLevelClick);
        } else {
            Switch previewSwitchView = (Switch) previewSwitch.getTailView();
            // Defaults to true, so beauty preview stays on until the user turns it off.
            previewSwitchView.setChecked(PrefsUtil.getBoolean("preview", true));
            previewSwitchView.setOnCheckedChangeListener(SettingActivity::onPreviewChanged);
        }
    }

    /**
     * 直播通知
     */
    private static void onLiveNotifyChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves the new state and tracks it as on or off; being static, the listener keeps no
        // reference to the activity.
        PrefsUtil.putBoolean("notify", isChecked);
        EventTracker.getInstance().track(new ClickParamType("personal_setting_liveNotice", isChecked ? "on" : "off"));
    }

    /**
     * 公屏消息过滤
     */
    private static void onMessageFilterChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtil.putBoolean("message_filter", isChecked);
        EventTracker.getInstance().track(new ClickParamType("personal_setting_talkMessageFilter", isChecked ? "on" : "off"));
    }

    private void onPreviewLevelClick(View v) {
        EventTracker.getInstance().track(new ClickParam("personal_set_beautyseepermission_click"));
        loadPartList();
    }

    //美颜预览
    private static void onPreviewChanged(CompoundButton buttonView, boolean isChecked) {
        // Besides saving the choice, it posts an EventPreview with the new value to EventBus
        // subscribers.
        EventTracker.getInstance().track(new ClickParam("personal_set_beautysee_click"));
        PrefsUtil.putBoolean("preview", isChecked);
        Log.e("tss", "" + isChecked);
        EventPreview eventPreview = new EventPreview();
        eventPreview.setPreview(isChecked);
        EventBus.getDefault().post(eventPreview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache:
                CacheCleaner.getInstance().clearCache();
                break;

            case R.id.vote:
                EventTracker.getInstance().track(new ClickParam("personal_setting_vote_click"));
                // The market URI carries this app's package name. resolveActivity checks that an
                // installed app handles it, so a device with no app store gets a toast instead of
                // an ActivityNotFoundException.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ToastUtil.show(R.string.no_app_store);
                }
                break;

            case R.id.check_update:
                AppHolder appHolder = (AppHolder) getApplication();
                if (appHolder != null) {
                    // The dialog cannot be cancelled, so the user waits until doFinally in
                    // checkUpdate dismisses it, whether the check ends in an update, no update or
                    // an error.
                    LoadingDialog loadingDialog = LoadingDialog.create(this);
                    loadingDialog.setMessage(getString(R.string.checking_update));
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                    checkUpdate(loadingDialog);
                }
                break;
            case R.id.about:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;

            case R.id.popular_word:
                Intent popularWordIntent = new Intent(this, PopularWordEditActivity.class);
                startActivity(popularWordIntent);
                break;

            case R.id.logout:
                // Guests are not logged out here; they get the binding dialog, created with true,
                // and the method returns early.
                if (AppHolder.getInstance().isGuestLogin()) {
                    GuestBindDF.newInstance(true).show(getSupportFragmentManager());
                    return;
                }
                // Logging out happens later, in onEvent(EventLogout), not in this branch.
                new LogoutDialogFragment().show(getSupportFragmentManager(), "logoutDialogFragment");
                break;

            case R.id.kid:
                KidModeManager.AppHelper.launch(this);
                break;

            case R.id.save_and_privacy:
                Intent sahIntent = new Intent(this, SecurityAndPrivacyActivity.class);
                startActivity(sahIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Results are observed on the main thread. doOnNext runs checkHasUpdate first, so a response
     * without a new version becomes an IOException that carries the already-latest text. That
     * error reaches showError instead of opening the update dialog. doFinally dismisses the passed
     * dialog on either outcome.
     */
    public void checkUpdate(Dialog loadingDialog) {

        ApiClient.checkAppVersion()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(loadingDialog::dismiss)
                .doOnNext(this::checkHasUpdate)
                .as(com.rxjava.rxlife.a_2.a(this))
                .a(this::showUpdateDialog, SettingActivity::showError);

    }

    private void checkHasUpdate(Update update) throws Exception {
        if (!update.hasUpdate()) throw new IOException(getString(R.string.already_latest_version));
    }

    private void showUpdateDialog(Update update) {
        UpdateDF updateDF = UpdateDF.newInstance(update);
        // The listener receives whether the update is forced, which showUpdateTip uses to decide
        // on the tip.
        updateDF.setListener(this::showUpdateTip);
        updateDF.show(getSupportFragmentManager());
    }

    private static void showError(Throwable throwable) throws Exception {
        // Toasts the throwable's message; for the no-update case this is the already-latest string
        // set in checkHasUpdate.
        ToastUtil.show(throwable.getMessage());
    }

    /**
     * The downloading tip is shown only when the download of a forced update has started. Otherwise
     * nothing happens here.
     */
    private void showUpdateTip(boolean updateForce) {
        if (updateForce) {
            new UpdateTipDF().show(getSupportFragmentManager());
        }
    }

    /**
     * Requests page 1 of part 6 of the room list, sending the user's level and grade, and parses
     * it as RoomHome. ensureNotEmpty turns an empty page into an error. openFirstUser handles a
     * list with at least one room, and showCustomCard handles the empty or failed case.
     */
    private void loadPartList() {
        r.a("/live/part_list_11.aspx")
                .a()
                .a("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .a("part", 6)
                .a("page", 1)
                .c(RoomHome.class)
                .doOnNext(SettingActivity::ensureNotEmpty)
                .as(com.rxjava.rxlife.a_2.b(this))
                .a(this::openFirstUser, this::showCustomCard);
    }

    private static void ensureNotEmpty(PageList pageList) throws Exception {
        // A size of zero throws and sends the empty list down the error path, which guarantees
        // that get(0) in openFirstUser finds an element.
        if (pageList.getList().size() <= 0) throw new IOException("size==0");
    }

    private void openFirstUser(PageList pageList) throws Exception {
        // Casts the first item to RoomHome and enters that user's room by its user index.
        RoomNavigator.enterRoom(this, ((RoomHome) pageList.getList().get(0)).getUserIdx());
    }

    private void showCustomCard(Throwable throwable) throws Exception {
        CustomCardDialogFragment customCardDialogFragment = new CustomCardDialogFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(customCardDialogFragment, "custom_fragment");
        // commitAllowingStateLoss lets the card be added even if the callback arrives after the
        // activity state was saved, where commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs only from onEvent(EventLogout) for the current user. It clears the account, follows,
     * chat room users and share task, and ends the socket login. The activity finishes only after
     * LoginActivity has been started.
     */
    private void logout() {
        AppHolder appHolder = AppHolder.getInstance();

        PushHelper.unbindPushAlias();

        appHolder.userInfo.clearUserInfo();

        //清除关注列表
        FollowManager.getInstance().clearFollows();

        PrefsUtil.putBoolean("flag_login", true);

        PrefsUtil.putInt("need_skip", 0);

        EventBus.getDefault().post(new EventFinish());
        //登出时，跳转到登陆页面而不是闪屏页
        startActivity(new Intent(this, LoginActivity.class));

        ChatDao.getInstance(this).setRoomUsers((List) null);

        ShareManager.getInstance().setShareTask(null);

        BaseSocket baseSocket = BaseSocket.getInstance();
        baseSocket.exitLogin();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest eventGuest) {
        switch (eventGuest.getType()) {
            case 1:
                //弹出绑定提醒
                GuestBindTipDF.newInstance().show(getSupportFragmentManager());
                break;
            case 2:
                //弹出绑定操作
                GuestBindDF.newInstance(false).show(getSupportFragmentManager());
                break;

            case 3:
                //弹出登录操作
                if (loginHelper == null) {
                    loginHelper = new LoginHelper(this);
                }
                loginHelper.initThirdLogin();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogout event) {
        int userId = event.getUserId();
        // Events for any other user id are ignored; a match is reported to statistics and then
        // logged out.
        if (userId == AppHolder.getInstance().getUserIdx()) {
            StatisticsReporter.reportLogout();
            logout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded only after a type-3 EventGuest has created the helper.
        if (loginHelper != null) {
            loginHelper.onThirdLoginResult(requestCode, resultCode, data);
        }

        // Every result also goes to the Tencent SDK, but the listener's callbacks are empty, so no
        // outcome is acted on here.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
