/*
 * Shares a page to QZone by building the share bundle with QQShare.buildParams and sending it
 * through the Tencent instance that ShareConfig creates for "qq", with QQShare's result listener
 * attached.
 */
package com.tg.live.third.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

/** Shares a web page to the user's QZone. */
public class QZoneShare {

    public void share(Activity activity, String title, String summary, String url, String imageUrl) {
        Bundle params = QQShare.buildParams(title, summary, url, imageUrl);
        Tencent tencent = (Tencent) ShareConfig.getApi("qq", activity);
        tencent.shareToQzone(activity, params, new QQShare.ResultListener());
    }
}
