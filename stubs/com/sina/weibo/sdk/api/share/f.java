// Stand-in for the Weibo SDK (not served): com.sina.weibo.sdk.api.share.f = IWeiboShareAPI. There is no Weibo
// app on this device: a share request comes straight back to the calling activity (as the SDK's answer
// does, through onNewIntent) as failed, "Weibo is not installed"; nothing is ever shared.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public class f {
    private static final String CODE = "_weibo_resp_errcode", MESSAGE = "_weibo_resp_errstr";
    public f(String appKey) {
    }

    public boolean registerApp() {
        return false;
    }

    /** Sends a text/page/image share to Weibo; here it is answered at once as failed. */
    public boolean sendRequest(Activity activity, String text, String url, String imagePath) {
        Intent answer = new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(CODE, 2)
                .putExtra(MESSAGE, "Weibo is not installed");
        activity.startActivity(answer);
        return false;
    }

    /** handleWeiboResponse: hands the answer carried by intent to handler; false when it carries none. */
    public boolean a(Intent intent, e_2.a_2 handler) {
        if (intent == null || !intent.hasExtra(CODE)) {
            return false;
        }
        c_2 resp = new c_2();
        resp.b = intent.getIntExtra(CODE, 2);
        resp.c = intent.getStringExtra(MESSAGE);
        handler.a(resp);
        return true;
    }
}
