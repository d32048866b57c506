/*
 * Sends the WeChat authorization request and, once a code is handed to onAuthCode, either logs in
 * to the app server with it or binds it to the signed-in user, as chosen by
 * LoginHelper.autoLoginFlag. The code is kept in authCode, which loginWithCode and bindWeixin
 * read, so onAuthCode must run before either. Replies are handled on the main thread. A login
 * copies the user into the shared UserInfo and posts EventLogin and EventUserLogin, a bind records
 * the login in ChatDao, and failures post THIRD_FAIL or show a toast.
 */
package com.tg.live.third.oauth;

import b.a.d.r;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.manager.LoginHelper;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.ThirdBind;
import com.tg.live.entity.ThirdUser;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.ChannelUtils;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.crypto.SignHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class WeixinLogin extends ThirdAccount {

    /**
     * Last code passed to onAuthCode; null until then.
     */
    private String authCode;

    @Override
    public String getAccountName() {
        return "wxAccount";
    }

    /**
     * Returns false without registering or sending anything when the WeChat app is not installed.
     * Otherwise it registers the app id and sends a SendAuth request for the snsapi_userinfo
     * scope, then returns true.
     */
    public boolean authorizeWeixin() {
        IWXAPI api = WXAPIFactory.createWXAPI(AppHolder.getInstance(), "YOUR_WECHAT_APP_ID", true);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(R.string.register_weixin_fail);
            return false;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "carjob_wx_login";
        api.sendReq(req);
        return true;
    }

    /**
     * A set autoLoginFlag means binding to the signed-in user; otherwise debugFlag is set and a
     * normal login starts.
     */
    public void onAuthCode(String code) {
        authCode = code;
        if (LoginHelper.autoLoginFlag) {
            bindWeixin();
        } else {
            LoginHelper.debugFlag = true;
            loginWithCode();
        }
    }

    /**
     * Public and reads authCode as is; if onAuthCode has not run, String.valueOf sends the text
     * "null". The reply follows the same path as the Weibo login: checkSuccess runs before the
     * main-thread switch, then completeLogin or postLoginFailure runs with the shared event.
     */
    public void loginWithCode() {
        EventLogin e = new EventLogin();
        r.e("Api/ThirdLogin-17/WeiXinCallback.aspx")
                .a()
                .a("code", String.valueOf(authCode))
                .a("pType", Integer.valueOf(ChannelUtils.getPType()))
                .a("rs", "33")
                .a(ThirdUser.class)
                .doOnNext((Consumer<ThirdUser>) user -> checkSuccess(user))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ThirdUser>) user -> completeLogin(e, user), (Consumer<Throwable>) thr -> postLoginFailure(e, thr));
    }

    /**
     * Throwing here sends the stream to postLoginFailure instead of completeLogin.
     */
    private static void checkSuccess(ThirdUser user) throws Exception {
        if (!user.isSuccess()) throw new IOException("login fail");
    }

    private void completeLogin(EventLogin e, ThirdUser user) throws Exception {
        applyUserLogin(e, user);
    }

    private static void postLoginFailure(EventLogin e, Throwable thr) throws Exception {
        e.setType(LoginResult.THIRD_FAIL);
        EventBus.getDefault().post(e);
    }

    /**
     * Unlike the Weibo login, the whole password goes to CipherUtils.decrypt, the level is also
     * copied, and loginType is 2, the same type that handleBindResult stores in ChatDao.
     */
    private void applyUserLogin(EventLogin e, ThirdUser user) {
        User data = user.getData();
        AppHolder app = AppHolder.getInstance();
        UserInfo userInfo = app.getUserInfo();
        userInfo.setIdx((int) data.getIdx());
        userInfo.setUserName(data.getLoginName());
        userInfo.setLevel(data.getLevel());
        String passwd = CipherUtils.decrypt(data.getPassword());
        userInfo.setPassword(passwd);
        userInfo.setNick(data.getScreenName());
        userInfo.setHeadUrl(data.getPhoto());
        e.setType(LoginResult.REAL_LOGIN);
        e.setThird(true);
        e.setLoginType(2);
        e.setUsername(data.getLoginName());
        e.setPassword(passwd);
        EventBus.getDefault().post(e);
        EventBus.getDefault().post(new EventUserLogin(user.isNewUser()));
    }

    /**
     * Clears autoLoginFlag so that later codes log in. The timestamp is read once, so chk and
     * timestamp match. The raw authCode is sent rather than a token.
     */
    private void bindWeixin() {
        LoginHelper.autoLoginFlag = false;
        long timestamp = System.currentTimeMillis();
        r.a("v3_7_3/AndroidThirdBind/WeiXinBind.aspx")
                .a()
                .a("chk", SignHelper.sign("YOUR_SIGN_SALT" + timestamp))
                .a("timestamp", Long.valueOf(timestamp))
                .a("useridx", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .a("code", authCode)
                .a("pType", Integer.valueOf(ChannelUtils.getPType()))
                .a("rs", Integer.valueOf(33))
                .a(ThirdBind.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBindResult, (Consumer<Throwable>) e -> showError(e));
    }

    /**
     * Handles codes the same way as the Weibo binding, but records login type 2. An unknown code
     * throws an IOException from the success consumer, and RxJava passes it to showError, which
     * shows the server message.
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
                    userInfo.getIdx(), 2, System.currentTimeMillis());
            EventBus.getDefault().post(new EventGuest(6));
            ToastUtil.show(msg);
            return;
        }
        throw new IOException(bind.getMsg());
    }

    /**
     * Error consumer for bindWeixin, also reached by the IOException from handleBindResult.
     */
    private static void showError(Throwable e) throws Exception {
        ToastUtil.show(e.getMessage());
    }
}
