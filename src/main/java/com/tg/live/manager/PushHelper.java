/*
 * Wraps the push SDK. initPush registers the services and applies the stored on/off setting, the
 * alias methods tie push delivery to the current user id, and setPushTags labels the device.
 * showPushNotification turns a pushed message into a status-bar notification whose click goes to
 * NotificationClickReceiver. Every method reaches the application through AppHolder.getInstance(),
 * and the alias methods cast its application context to AppHolder.
 */
package com.tg.live.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.codec.CommandParser;
import com.tg.live.entity.NotifyData;
import com.tg.live.entity.PushData;
import com.tg.live.getui.NotificationClickReceiver;
import com.tg.live.getui.PushIntentService;
import com.tg.live.getui.TgPushService;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.ChannelUtils;
import com.tg.live.util.PrefsUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushHelper {

    public static void initPush(int useridx) {
        PushManager.getInstance().initialize(AppHolder.getInstance(), TgPushService.class);
        PushManager.getInstance().registerPushIntentService(AppHolder.getInstance(), PushIntentService.class);
        BaseSocket.getInstance().loginSendToken(useridx, 0, "91581v1");

        // Push stays on unless the "notify" preference was saved as false.
        if (PrefsUtil.getBoolean("notify", true)) {
            PushManager.getInstance().turnOnPush(AppHolder.getInstance());
        } else {
            PushManager.getInstance().turnOffPush(AppHolder.getInstance());
        }
    }

    /**
     * Always sends exactly two tags, sex then roomId, and passes the current time in milliseconds,
     * as text, as the third argument.
     */
    public static void setPushTags(String sex, String roomId) {
        String[] tags = new String[]{sex, roomId};
        Tag[] t = new Tag[tags.length];
        for (int i = 0; i < tags.length; i++) {
            Tag tag = new Tag();
            tag.setName(tags[i]);
            t[i] = tag;
        }
        PushManager.getInstance().setTag(AppHolder.getInstance(), t, "" + System.currentTimeMillis());
    }

    //绑定推送别名
    public static void bindPushAlias() {
        Context context = AppHolder.getInstance().getApplicationContext();
        PushManager.getInstance().bindAlias(AppHolder.getInstance(), ((AppHolder) context).getUserIdx() + "");
    }

    //解绑推送别名
    public static void unbindPushAlias() {
        Context context = AppHolder.getInstance().getApplicationContext();
        // After the alias is removed, notifications already shown by the Xiaomi client and by this
        // app are cleared.
        PushManager.getInstance().unBindAlias(context, ((AppHolder) context).getUserIdx() + "", true);
        MiPushClient.clearNotification(context);
        NotificationManagerCompat.from(context).cancelAll();
    }

    //显示推送状态栏
    public static void showPushNotification(NotifyData data) {
        try {
            Context context = AppHolder.getInstance().getApplicationContext();
            // Spaces in the custom content are replaced with '+' before decoding, and the decoded
            // text is read as PushData JSON. Any failure here or below is printed, and no
            // notification is shown.
            String json = CommandParser.decode(data.getCustom_content().replace(" ", "+"));
            PushData pushData = new Gson().fromJson(json, PushData.class);

            //PendingIntent点击意图
            Intent intent = new Intent(context, NotificationClickReceiver.class);
            intent.putExtra("push", pushData);
            // Using the current time as the request code gives each notification its own
            // PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite the push extra of one still
            // on screen.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Every notification uses the channel id as its tag and the user id as its number, so
            // a new push for the same user replaces the earlier one, and all ids above the int
            // range share slot 0.
            long userIdx = Long.parseLong(data.getUserIdx() + "");
            // ids beyond the int range fall back to 0
            int largeNotificationId = (userIdx > Integer.MAX_VALUE) ? 0 : (int) userIdx;
            // Both branches build the same notification; from Android O the builder also takes the
            // channel id, which notifications need on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, ChannelUtils.getChannelId());
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                        .setSmallIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.drawable.icon : R.drawable.small_icon)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(data.getTitle())
                        .setContentText(data.getContent())
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(androidx.core.app.NotificationCompat.DEFAULT_ALL);
                NotificationManagerCompat.from(context).notify(ChannelUtils.getChannelId(), largeNotificationId, builder.build());
            } else {
                androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                        .setSmallIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.drawable.icon : R.drawable.small_icon)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(data.getTitle())
                        .setContentText(data.getContent())
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(androidx.core.app.NotificationCompat.DEFAULT_ALL);
                NotificationManagerCompat.from(context).notify(ChannelUtils.getChannelId(), largeNotificationId, builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
