/*
 * Runs the account login flow for one Activity. loginWithInfo stores the account, password and
 * login type and starts the socket login; onLoginSuccess later saves those same fields and starts
 * the post-login work, so both must be called on the same instance and in that order. Starting a
 * third-party sign-in sets thirdLoginPending, and onThirdLoginResult then forwards a single
 * activity result to the handler built by initThirdLogin. saveLoginUser separately keeps a JSON
 * list of remembered accounts, with encrypted passwords, in preferences.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.entity.AddUserInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.third.oauth.LoginInfo;
import com.tg.live.third.oauth.QqLogin;
import com.tg.live.third.oauth.WeiboLogin;
import com.tg.live.third.oauth.WeixinLogin;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {

    public static boolean autoLoginFlag;
    public static boolean debugFlag;
    /**
     * True from the start of a third-party login until its first activity result arrives.
     */
    private boolean thirdLoginPending = false;


    private Activity activity;
    private WeiboLogin thirdLoginHandler;


    private String account;
    private String password;
    private int loginType;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void loginWithInfo(LoginInfo loginInfo) {
        // The install flag is set on the first call even when the credentials below turn out
        // empty, because the write comes before that check.
        boolean isInstallFirst = PrefsUtil.getBoolean("is_install_first", false);

        if (!isInstallFirst) {
            PrefsUtil.putBoolean("is_install_first", true);
        }
        // A null info, or an empty account or password, ends the call without touching the socket
        // or the stored fields.
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.account) || TextUtils.isEmpty(loginInfo.password)) {
            return;
        }

        account = loginInfo.account;
        password = loginInfo.password;
        loginType = loginInfo.getLoginType();
        AppHolder.getInstance().userInfo.setPassword(loginInfo.password);
        BaseSocket.getInstance().login(loginInfo.account, loginInfo.password, loginType);

        // The debug host and port overrides are applied before startServer, so the connection is
        // opened with them.
        if (PrefsUtil.getBoolean("debug_socket", false)) {
            applyDebugSocket();
        }
        BaseSocket.getInstance().startServer();
    }

    /**
     * An empty or missing custom value keeps the socket's own address or port. A port that is not
     * a number makes Integer.parseInt throw NumberFormatException out of loginWithInfo, and
     * startServer does not run.
     */
    private void applyDebugSocket() {
        BaseSocket.getInstance().switchIP(true);
        String domainName = PrefsUtil.getString("custom_ip", null);
        String port = PrefsUtil.getString("custom_port", null);
        if (!TextUtils.isEmpty(domainName)) {
            BaseSocket.getInstance().customIP(domainName);
        }

        if (!TextUtils.isEmpty(port)) {
            BaseSocket.getInstance().customPort(Integer.parseInt(port));
        }
    }

    /**
     * Passes path, fromuseridx set to myIdx, and the current user's nickname and useridx. The
     * String result is dropped on the main thread, and any error is only printed.
     */
    private void reportInviteUser(String path, long myIdx) {
        b.a.d.r.d(path)
                .d()
                .a("fromuseridx", myIdx)
                .a("nickname", AppHolder.getInstance().getUserInfo().getNick())
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .d(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    private void sendNewUserChatCard() {
        b.a.d.r.d("/ChatCard/ChatCard_NewUserSendChatCard")
                .d()
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .d(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    private void checkInstallReferral() {
        OpenInstall.reportRegister();
        // The callback reads the install data as JSON. optLong yields 0 for a missing or
        // non-numeric key, so each report fires only for a positive id, and both reports can fire
        // for the same install. For example, {"fromuseridx":5} reports 5 to SaveInviteNewUser
        // only. Malformed JSON is ignored.
        OpenInstall.getInstall(new com.fm.openinstall.g.a_2() {
            @Override
            public void a(com.fm.openinstall.h.a_2 appData) {
                try {
                    String installDataStr = appData.b();
                    if (!TextUtils.isEmpty(installDataStr)) {
                        JSONObject object = new JSONObject(installDataStr);
                        if (object.optLong("fromuseridx") > 0) {
                            reportInviteUser("/index/SaveInviteNewUser", object.optLong("fromuseridx"));
                        }

                        /*邀请处理*/
                        if (object.optLong("anchoridx") > 0 && object.optLong("myidx") > 0) {
                            reportInviteUser("/ChatCard/ChatCard_SaveInviteNewUser", object.optLong("myidx"));
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * interval emits 0, 1, 2 and so on once a second, starting at once, and take(10) stops after
     * 9. onCountdownTick therefore sends the new-user chat card once, about nine seconds after
     * this call.
     */
    private void scheduleNewUserCard() {
        Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .take(10L)
                .doOnNext((io.reactivex.functions.Consumer<Long>) this::onCountdownTick)
                .subscribe();
    }

    private void onCountdownTick(Long aLong) throws Exception {
        if (aLong == 9) {
            sendNewUserChatCard();
        }
    }

    /**
     * Only the first result after a login starts is handled; later results are dropped until
     * another login sets the flag. Results go only to the handler made by initThirdLogin, never to
     * the QQ login.
     */
    public void onThirdLoginResult(int requestCode, int resultCode, Intent data) {
        if (thirdLoginPending) {
            if (thirdLoginHandler != null) {
                thirdLoginHandler.onActivityResult(requestCode, resultCode, data);
            }
            thirdLoginPending = false;
        }
    }

    public void startQqLogin() {
        new QqLogin().login(activity);
        thirdLoginPending = true;
        MobclickAgent.onEvent(activity, "login", "qq");
    }

    public void initThirdLogin() {
        thirdLoginHandler = new WeiboLogin(activity);
        thirdLoginHandler.authorize();
        thirdLoginPending = true;
    }

    public boolean isThirdLoginAvailable() {
        WeixinLogin weixinLogin = new WeixinLogin();
        return weixinLogin.authorizeWeixin();
    }

    /**
     * account, password and loginType come from the last loginWithInfo call on this instance that
     * got past its checks. If no call did, they are still null and 0 when saved.
     */
    public void onLoginSuccess(boolean isLoginFirst) {
        UserInfo userInfo = AppHolder.getInstance().userInfo;


        ChatDao.getInstance(activity).saveLogin(account, password, userInfo.getIdx(), loginType, System.currentTimeMillis());
        PushHelper.initPush(userInfo.getIdx());
        PushHelper.bindPushAlias();
        FollowManager.getInstance().loadFollows(userInfo.getIdx());

        BaseSocket.getInstance().requestTaskList("com.night.live".getBytes(), "5.1.0".getBytes());
        StatisticsReporter.reportExtension(activity, userInfo.getIdx(), 7, 0, 0);
        EventBus.getDefault().post(new EventUpdateMeUI());

        ShareManager.getInstance().requestShareTask(userInfo.getIdx());
        ConfigManager.getInstance().loadConfigList();
        DeviceRiskManager.getInstance().reportDeviceId();

        // Only a first login by a non-guest runs the invite reporting and the delayed chat card
        // and reports event 1; every other login reports event 2.
        if (isLoginFirst && !AppHolder.getInstance().isGuestLogin()) {
            checkInstallReferral();
            scheduleNewUserCard();
            DeviceRiskManager.getInstance().reportEvent(userInfo, 1);
        } else {
            DeviceRiskManager.getInstance().reportEvent(userInfo, 2);
        }
    }

    /**
     * An empty account stores nothing. An existing entry for the same account gets the new
     * password and time in place. A new account is appended at the end, and with no stored list a
     * one-entry list is written. Any exception, from encryption or JSON parsing, is printed and
     * leaves the preference as it was.
     */
    public void saveLoginUser(String userAccount, String userPwd) {
        if (TextUtils.isEmpty(userAccount)) {
            return;
        }
        String login_user = PrefsUtil.getString("login_user", "");
        try {
            // stored encrypted, as the login table keeps it (ChatDao.saveLogin)
            userPwd = CipherUtils.encrypt(userPwd);
            if (!"".equals(login_user)) {
                List<AddUserInfo> addUserInfoList = JsonUtil.jsonToList(login_user, AddUserInfo[].class);
                boolean isChange = false;
                for (int i = 0; i < addUserInfoList.size(); i++) {
                    if (addUserInfoList.get(i).getUser().equals(userAccount)) {
                        addUserInfoList.get(i).setPwd(userPwd);
                        addUserInfoList.get(i).setCreateTime(System.currentTimeMillis());
                        isChange = true;
                        PrefsUtil.putString("login_user", new Gson().toJson(addUserInfoList));
                        break;
                    }
                }
                if (isChange) {
                    return;
                }
                List<AddUserInfo> tempUserList = new ArrayList<>();
                tempUserList.addAll(addUserInfoList);
                AddUserInfo userInfo = new AddUserInfo();
                userInfo.setUser(userAccount);
                userInfo.setPwd(userPwd);
                userInfo.setCreateTime(System.currentTimeMillis());
                // Inserting at addUserInfoList.size() is an append, so new accounts follow the
                // ones already remembered.
                tempUserList.add(addUserInfoList.size(), userInfo);
                PrefsUtil.putString("login_user", new Gson().toJson(tempUserList));

            } else {
                List<AddUserInfo> tempUserList = new ArrayList<>();
                AddUserInfo userInfo = new AddUserInfo();
                userInfo.setUser(userAccount);
                userInfo.setPwd(userPwd);
                userInfo.setCreateTime(System.currentTimeMillis());
                tempUserList.add(0, userInfo);
                PrefsUtil.putString("login_user", new Gson().toJson(tempUserList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
