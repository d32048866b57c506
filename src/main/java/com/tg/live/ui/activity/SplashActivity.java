/*
 * Runs app startup behind the splash screen and then opens either the login or the home screen.
 * runStartupTasks can prepare server lines, then checks the version before loading the saved login
 * and the splash ad in parallel. A new version stops that stream and shows the update dialog; a
 * non-forced update reruns the tasks without the check. Each finished step adds a bit to loadFlags
 * through proceedIfReady, fed by handleStartupResult, the ad dialog's dismissal and EventLogin
 * events. Without a network, an error dialog is shown, and loading is retried on return from
 * network settings.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import b.a.d.r;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.g.c_2;
import com.tg.live.AppHolder;
import com.tg.live.base.DismissListener;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.SplashAd;
import com.tg.live.entity.Update;
import com.tg.live.entity.User;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.ServerLineManager;
import com.tg.live.net.ApiClient;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.oauth.LoginInfo;
import com.tg.live.ui.df.NetworkErrorDF;
import com.tg.live.ui.df.SplashAdDF;
import com.tg.live.ui.df.UpdateDF;
import com.tg.live.ui.df.UpdateTipDF;
import com.tg.live.util.ChannelUtils;
import com.tg.live.util.ListUtil;
import com.tg.live.util.NetworkUtils;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.UrlUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends MobileActivity implements DismissListener {

    private LoginHelper loginManager;
    /**
     * Progress bits ORed in by proceedIfReady; the field starts at 0 and is never cleared.
     */
    private int loadFlags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the activity is already finishing at creation, only the push payload in the custom
        // extra is handled, and nothing is registered or loaded.
        if (isFinishing()) {
            RoomNavigator.handlePushCustom(this.getIntent().getStringExtra("custom"),this);
            return;
        }
        EventBus.getDefault().register(this);
        loginManager = new LoginHelper(context);

        if (NetworkUtils.isConnected()) {
            startLoading();
        } else {
            NetworkErrorDF.showNetworkError();
        }

        BaseSocket.getInstance().setAppInfo("5.1.0", ChannelUtils.getChannel(), Build.MODEL, false);

        //OpenInstall统计
        OpenInstall.getWakeUp(getIntent(), wakeUpListener);

        OpenInstall.getInstall(new com.fm.openinstall.g.a_2() {
            @Override
            public void a(com.fm.openinstall.h.a_2 data) {
                data.a();
                data.b();
                Log.d("OpenInstall", "getInstall : installData = " + data.toString());
            }
        });
    }

    private void startLoading() {
        UrlUtil.setBaseUrl(UrlUtil.getBaseUrl());

        // 15 has bits 1, 2, 4 and 8 set. The code here tests only bit 1 (version check) and bit 2
        // (server lines), so a fresh start runs both.
        int flags = 15;

        runStartupTasks(flags);

    }

    private void runStartupTasks(int flags) {
        // Bit 2 gates server-line setup, and init runs before checkServerLine.
        if ((flags & 2) != 0) {
            ServerLineManager.getInstance().init();
            ServerLineManager.getInstance().checkServerLine();
        }

        // Bit 1 of flags decides whether the update check runs; it comes first, so a new version
        // stops the stream before login and ad loading start
        Observable.<Object>concat(checkUpdateObservable(flags), Observable.<Object>merge(autoLoginObservable(), loadSplashAd())).takeUntil((io.reactivex.functions.Predicate<Object>) SplashActivity::isUpdateAvailable).as(com.rxjava.rxlife.a_2.b(this)).b(this::handleStartupResult);
    }

    @SuppressWarnings("ConstantConditions")
    private static boolean isUpdateAvailable(Object object) throws Exception {
        // Only an Update that reports a new version stops the stream. takeUntil still passes that
        // item downstream, so handleStartupResult receives it and shows the dialog.
        return object instanceof Update && ((Update) object).hasUpdate();
    }

    private void handleStartupResult(Object object) {
        if (object instanceof LoginInfo) {
            LoginInfo loginInfo = (LoginInfo) object;
            // An empty LoginInfo means nothing was saved or reading failed. It sets bit 2, so the
            // login page opens once the ad step is done, since 2 plus 1 is 3.
            if (loginInfo.isEmpty()) {
                proceedIfReady(2);
            } else {
                // The result is not handled here; onEvent(EventLogin) later sets bit 4 on success
                // or bit 2 on failure.
                loginManager.loginWithInfo(loginInfo);
            }

        } else if (object instanceof SplashAd) {
            SplashAd splashAd = (SplashAd) object;
            // With no picture URL the ad step counts as done at once; otherwise bit 1 waits until
            // the ad dialog is dismissed.
            if (splashAd.getPicUrl() == null) {
                proceedIfReady(1);
            } else {
                SplashAdDF.newInstance(splashAd).showIfAbsent(getSupportFragmentManager());
            }

        } else if (object instanceof Update) {
            Update update = (Update) object;
            // The auditing flag is stored for every Update, including the default one used when
            // the version request fails.
            AppHolder.getInstance().setAuditing(update.isAuditing());
            if (update.hasUpdate()) {
                showUpdateDialog(update);
            }
        }

    }

    @Override
    public void onDismiss(String fragmentTag) {
        // Only the splash ad dialog's dismissal counts; dismissals reported by other dialogs are
        // ignored.
        if (SplashAdDF.class.getSimpleName().equals(fragmentTag)) {
            proceedIfReady(1);
        }
    }

    /**
     * Also reused by onNewIntent to log wake-up data from later intents; set to null in onDestroy.
     */
    c_2 wakeUpListener = new c_2() {
        @Override
        public void a(com.fm.openinstall.h.a_2 data) {
            data.a();
            data.b();
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + data.toString());
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventLogin eventLogin) {
        switch (eventLogin.getType()) {
            case SUCCESS:
                // Success sets bit 4, so once the ad is done the total is 5 and the home page
                // opens.
                loginManager.onLoginSuccess(false);
                proceedIfReady(4);
                break;

            case FAIL:
                // A failed login is treated like having no saved login: bit 2, which leads to the
                // login page once the ad is done.
                proceedIfReady(2);
                ToastUtil.show(eventLogin.getError());
                break;

            default:
                break;
        }
    }

    /**
     * Collects progress bits; 3 opens the login page, 5 opens the home page.
     */
    private void proceedIfReady(int loadFlag) {
        // Bits accumulate across calls: 1 means the ad is done, 2 means there is no login or it
        // failed, 4 means login succeeded. Only the exact sums 3 (1+2) and 5 (1+4) navigate, once.
        // Any other combination keeps waiting.
        if (isFinishing()) return;
        loadFlags |= loadFlag;
        if (loadFlags == 3) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (loadFlags == 5) {
            Intent intent = new Intent(context, HomeActivity.class);
            Uri data = getIntent().getData();
            String custom = getIntent().getStringExtra("custom");
            Log.e("onReceiveMessageData", "onReceiveMessageData第三方 -> "+custom);
            SplashAd ad = getIntent().getParcelableExtra(SplashAd.class.getSimpleName());
            if (ad != null) {
                intent.putExtra(SplashAd.class.getSimpleName(), ad);
            }
            if (data != null) {
                intent.setData(data);
            }
            if (custom != null) {
                intent.putExtra("custom",custom);
            }

            startActivity(intent);
            finish();
        }

    }

    private Observable<Update> checkUpdateObservable(int flags) {
        if ((flags & 1) == 0) {
            return Observable.empty();
        } else {
            // A failed version request yields a default Update, so startup continues instead of
            // the concatenated stream ending in an error.
            return ApiClient.checkAppVersion().onErrorReturnItem(new Update());
        }
    }

    private Observable<SplashAd> loadSplashAd() {
        // A failed request falls back to a default SplashAd, so the merge still emits and the ad
        // step can complete.
        return r.a("v3_7_2/getloginbilling.aspx?type=9")
                .a()
                .d(SplashAd.class)
                .onErrorReturnItem(new SplashAd());
    }

    private Observable<LoginInfo> autoLoginObservable() {
        // Reads the last login from the chat database on the io scheduler; any error becomes an
        // empty LoginInfo.
        return Observable.fromCallable(this::getSavedLoginInfo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorReturnItem(new LoginInfo());
    }

    /**
     * Returns an empty LoginInfo unless the last saved user has both a non-blank login name and a
     * non-blank password.
     */
    private LoginInfo getSavedLoginInfo() {
        User user = ChatDao.getInstance(context).getLastLogin();
        return user != null && ListUtil.isNotBlank(user.getLoginName()) && ListUtil.isNotBlank(user.getPassword())
                ? new LoginInfo(user.getLoginType(), user.getLoginName(), user.getPassword())
                : new LoginInfo();
    }

    private void showUpdateDialog(Update update) {
        UpdateDF updateDF = UpdateDF.newInstance(update);
        updateDF.setListener(this::showUpdateTip);
        updateDF.showIfAbsent(getSupportFragmentManager());
    }

    private void showUpdateTip(boolean updateForce) {
        if (updateForce) {
            // A forced update shows only the downloading tip; the startup tasks are not rerun, so
            // proceedIfReady is not reached from this path.
            new UpdateTipDF().show(getSupportFragmentManager());
        } else {
            // 12 has neither bit 1 nor bit 2 set. The rerun after the update dialog therefore
            // skips server-line setup and the version check, and runs the login and ad loading
            // that the update stopped.
            runStartupTasks(12);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        wakeUpListener = null;

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the network settings retries loading. If the network is still down,
        // the error is shown again.
        if (NetworkErrorDF.REQUEST_NETWORK_SETTINGS == requestCode) {
            if (NetworkUtils.isConnected()) {
                startLoading();
            } else {
                NetworkErrorDF.showNetworkError();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is only passed to OpenInstall so its wake-up data gets logged.
        OpenInstall.getWakeUp(intent, wakeUpListener);
    }
}
