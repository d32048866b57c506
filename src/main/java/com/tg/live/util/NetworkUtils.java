/*
 * Reports the device's connection state from the active NetworkInfo and finds a local IP address
 * by walking the network interfaces. Every state query goes through activeNetwork, which yields
 * null when either the connectivity service or an active network is missing. Each caller reads
 * null as not connected. isConnected and getNetworkType use AppHolder's application context, while
 * isWifi uses the caller's context.
 */
package com.tg.live.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tg.live.AppHolder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork(AppHolder.getInstance());
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "WIFI", "MOBILE(LTE)" ..., or "NONE". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork(AppHolder.getInstance());
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        String sub = info.getSubtypeName();
        // A null or empty subtype name gives the bare type name, with no empty parentheses.
        return info.getTypeName() + (sub == null || sub.isEmpty() ? "" : "(" + sub + ")");
    }

    /** First non-loopback address of this device (IPv4 or IPv6), "" when there is none. */
    public static String getIpAddress(boolean ipv4) {
        // getNetworkInterfaces can return null, which Collections.list turns into a
        // NullPointerException; that case and a SocketException both end in the empty string.
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    // Skips loopback addresses and addresses of the other family, so ipv4 false
                    // keeps only non-IPv4 addresses.
                    if (addr.isLoopbackAddress() || (addr instanceof Inet4Address) != ipv4) continue;
                    String host = addr.getHostAddress();
                    // IPv6 host strings can carry a scope after '%'; for example, fe80::1%wlan0
                    // becomes fe80::1.
                    int zone = host.indexOf('%');
                    return zone < 0 ? host : host.substring(0, zone);
                }
            }
        } catch (SocketException | NullPointerException ignored) {
        }
        return "";
    }
}
