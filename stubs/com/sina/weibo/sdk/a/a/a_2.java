// Stand-in for the Weibo SDK (not served): com.sina.weibo.sdk.a.a.a_2 = SsoHandler. There is no Weibo app on this
// device and no web sign-in, so an authorisation answers "not installed" through the listener.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.c_2;

public class a_2 {
    public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
    }

    /** authorize */
    public void a(c_2 listener) {
        listener.a(new com.sina.weibo.sdk.b.c_2("Weibo is not installed"));
    }

    /** authorizeCallBack: no Weibo screen was started, so there is nothing to hand on. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
