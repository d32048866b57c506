package com.tg.live.third.share;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.f;

/** Shares a picture or a web page to Weibo; the answer comes back to the activity's onNewIntent. */
public class WeiboShareHelper {

    public boolean shareImage(Activity activity, String imagePath) {
        return api(activity).sendRequest(activity, "", null, imagePath);
    }

    public boolean shareWebPage(Activity activity, String title, String content, String url, String imageUrl) {
        String text = title == null || title.isEmpty() ? content : title + " " + content;
        return api(activity).sendRequest(activity, text + " " + url, url, imageUrl);
    }

    private static f api(Activity activity) {
        return (f) ShareApiFactory.getShareApi("weibo", activity);
    }
}
