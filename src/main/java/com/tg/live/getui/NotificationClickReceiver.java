package com.tg.live.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.tg.live.entity.PushData;

/**
 * A tap on a push notification: the app is started from its launcher with the push as the
 * "custom" extra, which the home page opens (web page or room).
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushData push = (PushData) intent.getSerializableExtra("push");
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (start == null) return;
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (push != null) {
            start.putExtra("custom", new Gson().toJson(push));
        }
        context.startActivity(start);
    }
}
