/*
 * Simulates losing wifi on a device that has no mobile network info. It checks that the
 * connectivity broadcast moves AppHolder's net type from 1 to -1 and that NetworkMonitor reports
 * no network.
 */
package com.tg.live.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tg.live.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    /** A device without a mobile radio loses its wifi: the app takes note that it has no network. */
    @Test
    public void wifiLostWithoutMobileRadioIsNoNetwork() {
        AppHolder app = AppHolder.getInstance();
        // Starting from 1 makes the change to -1 visible.
        app.setNetType(1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry stands for a device with no mobile network at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers the broadcast on the main looper, so the looper is drained before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, app.getNetType());
        assertFalse(NetworkMonitor.isNetworkAvailable(app));
    }
}
