/*
 * Reads device and package facts from the system: a device id, this app's version name, and
 * whether another package is installed. The device id falls back to a generated one stored in
 * preferences.
 */
package com.tg.live.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceInfo {

    /** ANDROID_ID, or a random id kept in the settings when the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID, or one equal to this fixed value, is not used as the id.
        if (!TextUtils.isEmpty(id) && !"9774d56d682e549c".equals(id)) return id;
        id = PrefsUtil.getString("device_id", null);
        if (id == null) {
            // The generated id is a 32-character hex UUID without dashes, saved so later calls
            // return the same one.
            id = UUID.randomUUID().toString().replace("-", "");
            PrefsUtil.putString("device_id", id);
        }
        return id;
    }

    /** versionName of this app. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
