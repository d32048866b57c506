package com.tg.live.util;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.live.entity.event.EventPay;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a payment the web pay page ordered. Type 1 is WeChat Pay: the order is the JSON of a
 * WeChat pay request (appid, partnerid, prepayid, package, noncestr, timestamp, sign) handed to
 * the WeChat app, whose answer arrives through its pay callback. Any other type, a broken order,
 * or a missing WeChat app ends at once as not paid (EventPay(false)).
 */
public class PayUtil {

    public static void pay(Activity activity, int type, String order) {
        if (activity == null) return;
        if (type == 1) {
            try {
                JSONObject o = new JSONObject(order);
                PayReq req = new PayReq();
                req.appId = o.getString("appid");
                req.partnerId = o.getString("partnerid");
                req.prepayId = o.getString("prepayid");
                req.packageValue = o.optString("package", "Sign=WXPay");
                req.nonceStr = o.getString("noncestr");
                req.timeStamp = o.getString("timestamp");
                req.sign = o.getString("sign");
                IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId, false);
                if (api.isWXAppInstalled() && api.registerApp(req.appId) && api.sendReq(req)) {
                    return;
                }
            } catch (JSONException | RuntimeException e) {
                AppLogger.log(e);
            }
        }
        EventBus.getDefault().post(new EventPay(false));
    }
}
