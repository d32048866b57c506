package com.tg.live.getui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.igexin.sdk.GTIntentService;
import com.tg.live.entity.NotifyData;
import com.tg.live.manager.PushHelper;
import com.tg.live.util.PrefsUtil;

/**
 * Receives the push SDK's callbacks: the client id is kept, a transparent message (NotifyData
 * JSON) is shown as a notification.
 */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        PrefsUtil.putString("push_client_id", clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, String payload) {
        try {
            NotifyData data = new Gson().fromJson(payload, NotifyData.class);
            if (data != null) {
                PushHelper.showPushNotification(data);
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }
}
