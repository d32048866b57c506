// Stand-in for the maker's push-statistics module: com.example.stats.PushMonitor. It times the report intervals
// of a push (tick() per video frame raises each flag once its interval has passed) and reads the device facts a
// report carries.
package com.example.stats;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushMonitor {
    private static final long LOSS_CHECK_MS = 30_000, DELAY_CHECK_MS = 60_000;
    private static final long RESET_MS = 5 * 60_000, REPORT_MS = 10 * 60_000;

    public boolean checkLossRate, reportDue, checkDelay, resetRates, reportEnabled;
    /** Last measured delay in ms, -1 = not measured. */
    public int delay = -1;
    public int dataType;
    public int mode;

    private long begin, lastLoss, lastDelay, lastReset;
    private long cpuBegin;

    public PushMonitor() {
        reset();
    }

    /** Starts a new report interval. */
    public void reset() {
        begin = lastLoss = lastDelay = lastReset = System.currentTimeMillis();
        cpuBegin = Process.getElapsedCpuTime();
        delay = -1;
        dataType = 0;
        checkLossRate = reportDue = checkDelay = resetRates = reportEnabled = false;
    }

    public void tick() {
        long now = System.currentTimeMillis();
        checkLossRate = now - lastLoss >= LOSS_CHECK_MS;
        if (checkLossRate) lastLoss = now;
        checkDelay = now - lastDelay >= DELAY_CHECK_MS;
        if (checkDelay) lastDelay = now;
        resetRates = now - lastReset >= RESET_MS;
        if (resetRates) lastReset = now;
        reportDue = now - begin >= REPORT_MS;
        // A report needs a measured span of at least one second.
        reportEnabled = now - begin >= 1000;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getSystemName(Context context) {
        return "Android";
    }

    public String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public String getSdkVersion(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getBeginTime() {
        return format(begin);
    }

    public String getEndTime() {
        return format(System.currentTimeMillis());
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** 0 none, 1 wifi, 2 mobile, 3 other. */
    public int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** This process's share of all cores over the interval, 0..1. */
    public float getCpuUsage() {
        long wall = Math.max(1, System.currentTimeMillis() - begin);
        long cpu = Process.getElapsedCpuTime() - cpuBegin;
        return Math.min(1f, (float) cpu / wall / Runtime.getRuntime().availableProcessors());
    }

    /** Share of device memory in use, 0..1. */
    public float getMemoryUsage(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0f;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem <= 0 ? 0f : (float) (info.totalMem - info.availMem) / info.totalMem;
    }
}
