// Stand-in for the Getui push SDK's message service base class (com.igexin.sdk.GTIntentService, not served).
// Without the push service nothing arrives, so its callbacks are only called by whoever delivers a message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, String payload);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
