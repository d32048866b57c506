package com.tg.live.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tg.live.AppHolder;

/**
 * The install channel (manifest meta-data "UMENG_CHANNEL", else "official") and the app's
 * notification channel.
 */
public class ChannelUtils {

    private static final String NOTIFY_CHANNEL = "tg_live_push";
    private static String channel;

    public static synchronized String getChannel() {
        if (channel == null) {
            channel = "official";
            try {
                Context context = AppHolder.getInstance();
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                Object value = meta == null ? null : meta.get("UMENG_CHANNEL");
                if (value != null && !TextUtils.isEmpty(value.toString())) channel = value.toString();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return channel;
    }

    /** Client type sent with logins: 1 = Android app. */
    public static int getPType() {
        return 1;
    }

    /** A message limited to channels ("a,b" or "a|b") is allowed when this channel is listed; no limit allows all. */
    public static boolean isAllowed(String packageLimit) {
        if (TextUtils.isEmpty(packageLimit) || "0".equals(packageLimit.trim())) return true;
        for (String c : packageLimit.split("[,|;]")) {
            if (c.trim().equalsIgnoreCase(getChannel())) return true;
        }
        return false;
    }

    public static String join(String[] parts) {
        return TextUtils.join(",", parts);
    }

    /** Id of the push notification channel, created on first use (Android 8+). */
    public static String getChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = AppHolder.getInstance();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(NOTIFY_CHANNEL) == null) {
                nm.createNotificationChannel(new NotificationChannel(NOTIFY_CHANNEL, "消息推送",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return NOTIFY_CHANNEL;
    }
}
