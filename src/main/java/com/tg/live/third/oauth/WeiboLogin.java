/*
 * Runs the Weibo authorization flow for an Activity and then, depending on
 * LoginHelper.autoLoginFlag, either logs in to the app server with the resulting token or binds it
 * to the signed-in user. authorize builds the SDK handler and listener, and the Activity must pass
 * its results through onActivityResult. On success the listener calls loginServer or bindWeibo.
 * Both send accessToken values to the server and, on the main thread, update the shared UserInfo
 * and post EventBus events. Failures become a toast or an EventLogin with a fail type.
 */
package com.tg.live.third.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import b.a.d.r;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.manager.LoginHelper;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.OtherUserAccount;
import com.tg.live.entity.ThirdBind;
import com.tg.live.entity.ThirdUser;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.util.ToastUtil;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.codec.CommandParser;
import com.tg.live.crypto.SignHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 微博授权登录与账号绑定。
 */
public class WeiboLogin extends ThirdAccount {

    /**
     * Used for SDK setup, for string lookups, and for the Application cast in applyUserLogin.
     */
    private Activity activity;
    /**
     * 授权认证所需的信息
     */
    private com.sina.weibo.sdk.a.b_2 accessToken;
    /**
     * 用于调用SDK的业务方法
     */
    private com.sina.weibo.sdk.a.a.a_2 ssoHandler;

    public WeiboLogin(Activity activity) {
        this.activity = activity;
    }

    /**
     * 开始认证
     */
    public void authorize() {
        com.sina.weibo.sdk.a.a_2 authInfo = new com.sina.weibo.sdk.a.a_2(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
        ssoHandler = new com.sina.weibo.sdk.a.a.a_2(activity, authInfo);
        //调用认证方法
        ssoHandler.a(new WeiboAuthListener());
        // Only when no token is held, a new token object is filled from whatever loadAccount
        // returns for a fresh instance; a null result leaves it unfilled.
        if (accessToken == null) {
            accessToken = new com.sina.weibo.sdk.a.b_2();
            OtherUserAccount account = new WeiboLogin(activity).loadAccount();
            if (null != account) {
                accessToken.a(account.openid);
                accessToken.a(account.expires);
                accessToken.b(account.token);
            }
        }
    }

    /**
     * Fixed value shared by every instance, including the throwaway ones created for loadAccount
     * and saveAccount.
     */
    @Override
    public String getAccountName() {
        return "WeiboAccount";
    }

    /**
     * 将授权 Activity 返回的结果转交给 SSO 处理器。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before authorize has run are dropped, because ssoHandler is still
        // null.
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    /**
     * 微博认证授权回调类。
     */
    class WeiboAuthListener implements com.sina.weibo.sdk.a.c_2 {

        /**
         * Replaces accessToken with the one built from the Bundle. When accessToken.a() returns
         * true, a set autoLoginFlag chooses binding and a clear one chooses server login.
         * Otherwise the auth_failed text is shown, with the code entry appended when present, and
         * an EventLogin of type FAIL is posted.
         */
        @Override
        public void a(Bundle values) {
            // 从 Bundle 中解析 Token
            accessToken = com.sina.weibo.sdk.a.b_2.a(values);
            if (accessToken.a()) {
                if (LoginHelper.autoLoginFlag) {
                    bindWeibo();
                } else {
                    LoginHelper.debugFlag = true;
                    loginServer();
                }
            } else {
                String code = values.getString("code");
                String message = activity.getString(R.string.auth_failed);
                ToastUtil.show(TextUtils.isEmpty(code) ? message : message + "\nObtained the code: " + code);
                EventLogin e = new EventLogin();
                e.setType(LoginResult.FAIL);
                EventBus.getDefault().post(e);
            }
        }

        /**
         * Cancelling only shows a toast; no EventLogin is posted, so subscribers to login events
         * hear nothing.
         */
        @Override
        public void a() {
            ToastUtil.show(R.string.auth_canceled);
        }

        /**
         * Handled like the failure branch above: a toast plus an EventLogin of type FAIL.
         */
        @Override
        public void a(com.sina.weibo.sdk.b.c_2 e) {
            ToastUtil.show("Auth exception : " + e.getMessage());
            EventLogin e1 = new EventLogin();
            e1.setType(LoginResult.FAIL);
            EventBus.getDefault().post(e1);
        }

    }

    /**
     * Saves the token as a SINA OtherUserAccount before the request, so it is stored even if the
     * server call fails. checkSuccess runs in doOnNext before the switch to the main thread, so an
     * unsuccessful reply takes the error path. Both consumers share e1, whose START_LOGIN type is
     * replaced by REAL_LOGIN or THIRD_FAIL before it is posted.
     */
    public void loginServer() {
        EventLogin e1 = new EventLogin();
        OtherUserAccount account = new OtherUserAccount(OtherUserAccount.AccountType.SINA, accountKey,
                accessToken.b(), accessToken.c(), accessToken.d());
        new WeiboLogin(activity).saveAccount(account);
        ToastUtil.show(R.string.auth_success);
        e1.setType(LoginResult.START_LOGIN);
        r.a("Api/ThirdLogin-17/SinaWeiboCallback.aspx")
                .a()
                .a("weibouid", accessToken.b())
                .a("access_token", accessToken.c())
                .a("rs", "33")
                .a(ThirdUser.class)
                .doOnNext((Consumer<ThirdUser>) user -> checkSuccess(user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ThirdUser>) user -> completeLogin(e1, user), (Consumer<Throwable>) e -> postLoginFailure(e1, e));
    }

    /**
     * The IOException thrown here reaches the subscribe error consumer, which posts THIRD_FAIL.
     */
    private static void checkSuccess(ThirdUser user) throws Exception {
        if (!user.isSuccess()) throw new IOException("login fail");
    }

    private void completeLogin(EventLogin e1, ThirdUser user) throws Exception {
        applyUserLogin(e1, user);
    }

    private static void postLoginFailure(EventLogin e1, Throwable e) throws Exception {
        e1.setType(LoginResult.THIRD_FAIL);
        EventBus.getDefault().post(e1);
    }

    /**
     * Copies the server user into the app's shared UserInfo. It then posts the completed
     * EventLogin with loginType 3, followed by an EventUserLogin carrying isNewUser; both UserInfo
     * and the event get the same parsed password.
     */
    private void applyUserLogin(EventLogin e1, ThirdUser user) {
        User data = user.getData();
        AppHolder app = (AppHolder) activity.getApplication();
        UserInfo userInfo = app.getUserInfo();
        userInfo.setIdx((int) data.getIdx());
        userInfo.setUserName(data.getLoginName());
        String uPwd = data.getPassword();
        // 去掉服务端密码中第 4 位和第 13 位字符后再解析
        String passwd = CommandParser.parse(uPwd.substring(0, 3) + uPwd.substring(4, 12) + uPwd.substring(13));
        userInfo.setPassword(passwd);
        userInfo.setNick(data.getScreenName());
        userInfo.setHeadUrl(data.getPhoto());
        e1.setType(LoginResult.REAL_LOGIN);
        e1.setThird(true);
        e1.setLoginType(3);
        e1.setUsername(data.getLoginName());
        e1.setPassword(passwd);
        EventBus.getDefault().post(e1);
        EventBus.getDefault().post(new EventUserLogin(user.isNewUser()));
    }

    /**
     * Clears autoLoginFlag first so the next authorization goes to loginServer. The timestamp is
     * read once, so chk signs exactly the value that is sent beside it.
     */
    private void bindWeibo() {
        LoginHelper.autoLoginFlag = false;
        ToastUtil.show(R.string.auth_success);
        long timestamp = System.currentTimeMillis();
        r.a("v3_7_3/AndroidThirdBind/WeiBoBind.aspx")
                .a()
                .a("chk", SignHelper.sign("YOUR_SIGN_SALT" + timestamp))
                .a("timestamp", Long.valueOf(timestamp))
                .a("useridx", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .a("weibouid", accessToken.b())
                .a("access_token", accessToken.c())
                .a("rs", Integer.valueOf(33))
                .a(ThirdBind.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBindResult, (Consumer<Throwable>) e -> showError(e));
    }

    /**
     * A40005 hands off to onAccountConflict. A00006 stores the decrypted password in the shared
     * UserInfo, records the login in ChatDao with type 3 and the current time, and posts
     * EventGuest(6). Any other code throws an IOException with the server message; coming from the
     * success consumer, it is routed to showError, which shows that message as a toast.
     */
    private void handleBindResult(ThirdBind bind) throws Exception {
        String code = bind.getCode();
        if ("A40005".equals(code)) {
            onAccountConflict();
            return;
        }
        if ("A00006".equals(code)) {
            AppHolder app = AppHolder.getInstance();
            String msg = app.getString(R.string.bind_success);
            UserInfo userInfo = app.userInfo;
            userInfo.setPassword(CipherUtils.decrypt(bind.getPwd()));
            ChatDao dao = ChatDao.getInstance(app);
            dao.saveLogin(userInfo.getUserName(), userInfo.getPassword(),
                    userInfo.getIdx(), 3, System.currentTimeMillis());
            EventBus.getDefault().post(new EventGuest(6));
            ToastUtil.show(msg);
            return;
        }
        throw new IOException(bind.getMsg());
    }

    private static void showError(Throwable e) throws Exception {
        ToastUtil.show(e.getMessage());
    }

}
