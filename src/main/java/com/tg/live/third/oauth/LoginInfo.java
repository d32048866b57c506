package com.tg.live.third.oauth;

import android.text.TextUtils;

/** A saved or entered sign-in: login type (0 account, 2 WeChat, 3 Weibo …), account and password. */
public class LoginInfo {
    public String account;
    public String password;
    private int loginType;

    public LoginInfo() {
    }

    public LoginInfo(int loginType, String account, String password) {
        this.loginType = loginType;
        this.account = account;
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(password);
    }
}
