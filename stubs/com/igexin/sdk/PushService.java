// Stand-in for the Getui push SDK's service base class (com.igexin.sdk.PushService, not served): no push connection.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
