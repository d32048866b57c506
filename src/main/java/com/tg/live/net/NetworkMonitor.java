/*
 * Listens for connectivity broadcasts and keeps the app-wide net type in AppHolder current,
 * showing a toast when the link switches between wifi and mobile. getNetType returns its own 2/1/0
 * code, which the receiver translates before storing, so the two codes must not be mixed. When the
 * connection is lost, a one-second timer runs for two ticks. It shows an error toast only if the
 * stored type is still "none" at that point, so a short drop followed by reconnection stays
 * silent.
 */
package com.tg.live.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.util.AppLogger;
import com.tg.live.util.ToastUtil;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class NetworkMonitor {

    private ConnectivityReceiver receiver;

    private Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    // 2 = wifi, 1 = mobile, 0 = no connection
    private static int getNetType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // a device without wifi or without a mobile radio has no info for it
        NetworkInfo info = connectivityManager.getNetworkInfo(1);
        NetworkInfo.State state = info != null ? info.getState() : null;
        // Wifi is checked first, so a device connected to both reports 2; a null state from
        // missing info counts as not connected.
        if (NetworkInfo.State.CONNECTED == state) {
            AppLogger.debug("getNetType 网络是WIFI");
            return 2;
        } else {
            info = connectivityManager.getNetworkInfo(0);
            state = info != null ? info.getState() : null;
            if (NetworkInfo.State.CONNECTED == state) {
                AppLogger.debug("getNetType 网络是2G/3G");
                return 1;
            } else {
                AppLogger.error("");
                return 0;
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false without touching the system service; otherwise only a
        // connected wifi or mobile link gives true.
        return context != null && getNetType(context) > 0;
    }

    public void register() {
        // Broadcasts reach the receiver only after this call; each call registers a new receiver
        // and replaces the stored one.
        receiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppLogger.debug("register network receiver.");
        context.registerReceiver(receiver, filter);
    }

    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int previous = AppHolder.getInstance().getNetType();
                int current = getNetType(context);
                // stored net type: -1 = none, 0 = mobile, 1 = wifi
                switch (current) {
                    case 0:
                        AppHolder.getInstance().setNetType(-1);
                        startTimer();
                        break;
                    case 1:
                        // A toast shows only when the stored type was neither none nor the new
                        // type, e.g. stored 1 (wifi) then mobile; coming back from no connection
                        // stays silent.
                        if (previous != -1 && previous != 0) {
                            ToastUtil.show(context.getString(R.string.network_mobile));
                        }
                        AppHolder.getInstance().setNetType(0);
                        break;
                    case 2:
                        if (previous != -1 && previous != 1) {
                            ToastUtil.show(context.getString(R.string.network_wifi));
                        }
                        AppHolder.getInstance().setNetType(1);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private io.reactivex.disposables.Disposable tickDisposable;

    private void startTimer() {
        tickDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<Long>) this::onTick);
    }

    private void onTick(Long v) throws Exception {
        // The first tick arrives at once, so tick 2 comes about two seconds after the loss; the
        // subscription is disposed at that tick whatever the stored type is.
        if (v == 2 && AppHolder.getInstance().getNetType() == -1) {
            ToastUtil.show(context.getString(R.string.network_error));
        }
        if (v == 2) {
            tickDisposable.dispose();
        }

    }

}
