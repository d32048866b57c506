/*
 * Sends a web page link or a local image to WeChat. share and shareImage each wrap their object in
 * a WXMediaMessage and pass it to send. send gets a registered IWXAPI from ShareConfig, shows a
 * toast and stops when WeChat is not installed, and otherwise sends the request to the chat or
 * Moments scene fixed at construction.
 */
package com.tg.live.third.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tg.live.R;
import com.tg.live.util.ToastUtil;

/** Shares a web page or a picture to a WeChat chat or (timeline) to Moments. */
public class WeChatShare {
    /**
     * Chosen once per instance: true sends to Moments, false to a single chat.
     */
    private final boolean timeline;

    public WeChatShare(boolean timeline) {
        this.timeline = timeline;
    }

    public boolean share(Context context, String title, String description, String url, String imageUrl) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        return send(context, msg, "webpage");
    }

    public boolean shareImage(Context context, String imagePath) {
        WXImageObject image = new WXImageObject();
        image.imagePath = imagePath;
        return send(context, new WXMediaMessage(image), "img");
    }

    private boolean send(Context context, WXMediaMessage msg, String kind) {
        IWXAPI api = (IWXAPI) ShareConfig.getApi("weixin", context);
        if (!api.isWXAppInstalled()) {
            ToastUtil.show(R.string.register_weixin_fail);
            return false;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the kind plus the current milliseconds, such as "img" followed by
        // the time, so requests made at different moments carry different ids.
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
