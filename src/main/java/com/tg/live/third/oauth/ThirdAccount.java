package com.tg.live.third.oauth;

import android.text.TextUtils;

import com.tg.live.entity.OtherUserAccount;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.ToastUtil;

/**
 * A third-party sign-in (WeChat, Weibo): keeps the account it authorised under its own name in the
 * preferences, so it can sign in again without asking.
 */
public abstract class ThirdAccount {

    protected String accountKey = getAccountName();

    public abstract String getAccountName();

    public OtherUserAccount loadAccount() {
        String openid = PrefsUtil.getString(accountKey + "_openid", null);
        if (TextUtils.isEmpty(openid)) {
            return null;
        }
        String expires = PrefsUtil.getString(accountKey + "_expires", "0");
        return new OtherUserAccount(OtherUserAccount.AccountType.SINA, accountKey, openid,
                PrefsUtil.getString(accountKey + "_token", ""), Long.parseLong(expires));
    }

    public void saveAccount(OtherUserAccount account) {
        PrefsUtil.putString(accountKey + "_openid", account.openid);
        PrefsUtil.putString(accountKey + "_token", account.token);
        PrefsUtil.putString(accountKey + "_expires", String.valueOf(account.expires));
    }

    /** The server answered that this third-party account is already bound to another user. */
    protected void onAccountConflict() {
        ToastUtil.show("该账号已绑定其他用户");
    }
}
