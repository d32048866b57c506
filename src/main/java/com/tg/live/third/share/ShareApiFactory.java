package com.tg.live.third.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.f;

/** The share SDK entry point by name: "weibo" → the Weibo share API, others as {@link ShareConfig#getApi}. */
public class ShareApiFactory {
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static Object getShareApi(String name, Activity activity) {
        if ("weibo".equals(name)) {
            f api = new f(WEIBO_APP_KEY);
            api.registerApp();
            return api;
        }
        return ShareConfig.getApi(name, activity);
    }
}
