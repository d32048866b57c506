// Stand-in for the Weibo SDK (not served): com.sina.weibo.sdk.a.b_2 = Oauth2AccessToken (uid, token, expiry).
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class b_2 {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    /** parseAccessToken: reads "uid", "access_token" and "expires_in" (seconds) from an authorisation answer. */
    public static b_2 a(Bundle values) {
        b_2 t = new b_2();
        if (values != null) {
            t.a(values.getString("uid", ""));
            t.b(values.getString("access_token", ""));
            String expiresIn = values.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn)) {
                t.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
            }
        }
        return t;
    }

    /** isSessionValid */
    public boolean a() {
        return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    /** setUid */
    public void a(String uid) {
        this.uid = uid;
    }

    /** setExpiresTime */
    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /** setToken */
    public void b(String token) {
        this.token = token;
    }

    /** getUid */
    public String b() {
        return uid;
    }

    /** getToken */
    public String c() {
        return token;
    }

    /** getExpiresTime */
    public long d() {
        return expiresTime;
    }
}
