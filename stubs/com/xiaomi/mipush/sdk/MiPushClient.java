// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient, not served). It posts no notifications of
// its own, so clearing them has nothing to remove.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void clearNotification(Context context) {
    }
}
