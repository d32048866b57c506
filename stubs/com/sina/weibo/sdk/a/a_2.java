// Stand-in for the Weibo SDK (not served): com.sina.weibo.sdk.a.a_2 = AuthInfo (app key, redirect URL, scope of an authorisation).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
    public a_2(Context context, String appKey, String redirectUrl, String scope) {
    }
}
