// Stand-in for the Weibo SDK (not served): com.sina.weibo.sdk.a.a_2 = AuthInfo (app key, redirect URL, scope of an authorisation).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
