/*
 * Converts dp to px with the system display density and reads screen and status-bar sizes. It sets
 * up room windows to draw under a transparent status bar and opens the app's notification
 * settings. It also checks whether the device has a camera and enough free memory to broadcast.
 */
package com.tg.live.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

/**
 * Screen measures and window set-up.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        // Uses the system resources rather than a context, so no context is needed; at density 3,
        // 12 dp rounds to 36 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24 dp when the platform dimension is not found, since getIdentifier then
        // returns 0.
        return id > 0 ? res.getDimensionPixelSize(id) : dp2px(24);
    }

    /** Full-screen room window: content under a transparent status bar, screen kept on. */
    public static void setupWindow(Window window) {
        if (window == null) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A set translucent-status flag would override the colour set below, so it is cleared
            // first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor takes effect only when the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Replaces any earlier system UI flags. setStatusBarLight ORs its flag in, so it must be
        // called after this to keep dark icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark status-bar icons on a light window. */
    public static void setStatusBarLight(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSetting(Activity activity) {
        Intent intent;
        // From Android 8 the app's own notification screen opens; older versions get the app
        // details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }

    /**
     * Whether this device can broadcast: [0] it has a camera, [1] at least 200 MB of memory are
     * free and the system is not low on memory.
     */
    public static boolean[] checkLiveSupport(Context context) {
        boolean camera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // The threshold is 200 * 1024 * 1024 = 209,715,200 bytes, and the system's low-memory flag
        // fails the check even when more is free.
        boolean memory = !info.lowMemory && info.availMem >= 200L * 1024 * 1024;
        return new boolean[]{camera, memory};
    }
}
