package com.tg.live.third.share;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tg.live.util.UrlUtil;

/** App ids of the share platforms and their SDK entry points. */
public class ShareConfig {
    public static final String WEIXIN_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** Picture shown with a share when the user has no head image. */
    public static final String DEFAULT_IMAGE = UrlUtil.getUrl("/img/share_logo.png");

    /** "weixin" → the registered IWXAPI, "qq" → the Tencent instance; null for other names. */
    public static Object getApi(String name, Context context) {
        if ("weixin".equals(name)) {
            IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WEIXIN_APP_ID, true);
            api.registerApp(WEIXIN_APP_ID);
            return api;
        }
        if ("qq".equals(name)) {
            return Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
        }
        return null;
    }
}
