/*
 * Sends fire-and-forget statistics reports for install, registration, online time, room
 * settlement, billing and logout, with each subscription only printing errors. The
 * "statistics_install" preference file holds one key that gates the one-time install and mob-intel
 * reports. That key is set to "false" once either of those reports gets a reply. Most payloads
 * carry a SignHelper signature over the values they send, and buildSign also splices a
 * three-letter code from randomCode into the signature. reportRegistration chains several of these
 * reports after a sign-up.
 */
package com.tg.live.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import b.a.d.r;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.crypto.SignHelper;
import com.tg.live.util.ChannelUtils;
import com.tg.live.util.DeviceInfo;
import com.tg.live.util.TimeUtil;
import com.tg.live.util.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class StatisticsReporter {

    private static String salt = "";// appended to the signed content

    /**
     * Sent as the "client" value, by reportRegister only.
     */
    private static String clientName = "android";

    /**
     * The single key is shared by reportInstall and reportMobIntel, so a write by either one
     * closes the gate for both.
     */
    private static final String[] prefKeys = {"isFirst"};

    public static void reportInstall(Context context) {
        try {
            String[] statisticsInstall = readPrefs(context, "statistics_install", prefKeys);
            String uuid = randomCode();
            // Proceeds only while the key has never been written; it is written only when the
            // server answers "1", so a failed or different reply leaves it unset and the next call
            // retries.
            if (statisticsInstall[0] == null && uuid.length() == 3) {
                // Sent before the install report and regardless of its outcome, so every retry
                // sends this extension record again with useridx 0 and dotype 3.
                reportExtension(context, 0, 3, 0, 0);
                String mac = DeviceInfo.getDeviceId(context);
                String appVersion = DeviceInfo.getAppVersion(context);

                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                String channel = ChannelUtils.getChannel();

                File app = new File(appInfo.sourceDir);
                // The install time sent is the APK file's last-modified time, not the current
                // time.
                Date date = new Date(app.lastModified());
                String init = TimeUtil.format(date);

                // The channel appears twice in the signed content, once for each channel parameter
                // sent.
                String sign = buildSign(mac + appVersion + channel + channel + salt, uuid);

                r.e(UrlUtil.statisticsUrl("Mobile_install.aspx?"))
                        .a("mac", mac)
                        .a("version", appVersion)
                        .a("", channel)
                        .a("", channel)
                        .a("time", init)
                        .a("sign", sign)
                        .f()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((io.reactivex.functions.Consumer<String>) result -> {
                            if (result.equals("1")) {
                                writePrefs(context, "statistics_install", prefKeys, new String[]{"false"});
                            }
                        }, Throwable::printStackTrace);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportMobIntel(Context context) {
        String[] statisticsInstall = readPrefs(context, "statistics_install", prefKeys);
        // Only a never-written key passes this test, since a null value cannot equal "false".
        if (statisticsInstall[0] == null && !"false".equals(statisticsInstall[0])) {
            String url = UrlUtil.promotionUrl("/mob/mob_intel.aspx?");
            String mac = DeviceInfo.getDeviceId(context);
            String channel = ChannelUtils.getChannel();
            r.e(url)
                    .a("", mac)
                    .a("nType", SignHelper.sign(mac + channel + ""))
                    .a("sType", "0")
                    .a("promoid", channel)
                    .a("insert", channel)
                    .f()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.functions.Consumer<String>) response -> {
                        // Any reply that reaches this consumer marks the key, whatever its text,
                        // which also keeps reportInstall from running; reportInstall, by contrast,
                        // needs the reply "1".
                        writePrefs(context, "statistics_install", prefKeys, new String[]{"false"});
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * The reply is ignored; nType is the signature over device id, channel and useridx, in that
     * order.
     */
    private static void reportPromotion(Context context, String userId, String useridx) {
        String url = UrlUtil.promotionUrl("");
        String mac = DeviceInfo.getDeviceId(context);
        String channel = ChannelUtils.getChannel();
        r.e(url)
                .a("", mac)
                .a("uid", userId)
                .a("", useridx)
                .a("nType", SignHelper.sign(mac + channel + useridx + ""))
                .a("sType", "0")
                .a("promoid", channel)
                .a("insert", channel)
                .f()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    public static void reportRegistration(Context context, String userId, String useridx) {
        // Every report below runs only when both ids are non-null and non-empty.
        if (userId != null && !"".equals(userId) && useridx != null && !"".equals(useridx)) {
            reportPromotion(context, userId, useridx);
            reportRegister(context, userId, useridx);
            MobclickAgent.onEvent(context, "regist_succeed");
            reportUserRegister(context, useridx);
            // Integer.valueOf throws NumberFormatException for a non-numeric useridx, and that
            // reaches the caller after the earlier reports have already been sent.
            reportExtension(context, Integer.valueOf(useridx), 1, 0, 0);
        }
    }

    /**
     * In this class, reportInstall passes dotype 3, reportRegistration 1 and reportEvent 6; imtype
     * carries the billing class for reportEvent and 0 elsewhere.
     */
    public static void reportExtension(Context context, int useridx, int dotype, int timenum, int imtype) {

        r.a(UrlUtil.extensionUrl("/9158/Api/tg/Extension.aspx"))
                .a("", SignHelper.sign(useridx + ""))
                .a("dotype", Integer.valueOf(dotype))
                .a("mmodel", DeviceInfo.getDeviceId(context))
                .a("", DeviceInfo.getAppVersion(context))
                .a("channelid", ChannelUtils.getChannel())
                .a("bagname", URLEncoder.encode(context.getString(R.string.app_name)))
                .a("useridx", Integer.valueOf(useridx))
                .a("timenum", Integer.valueOf(timenum))
                .a("imtype", Integer.valueOf(imtype))
                .a("deviceType", Integer.valueOf(0))
                .f()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    private static void reportRegister(Context context, String userId, String useridx) {
        String uid = randomCode();
        if (uid.length() != 3) {
            return;
        }
        String appVer = DeviceInfo.getAppVersion(context);
        String mac = DeviceInfo.getDeviceId(context);
        String channel = ChannelUtils.getChannel();
        String time = TimeUtil.format(new Date(System.currentTimeMillis()));
        // The signed content is user id, user idx, device id, version, the channel twice and then
        // salt; buildSign places the random code into the signature.
        String sign = buildSign(userId + useridx + mac + appVer + channel + channel + salt, uid);
        r.e(UrlUtil.statisticsUrl("Mobile_regist.aspx"))
                .a("userid", userId)
                .a("useridx", useridx)
                .a("mac", mac)
                .a("version", appVer)
                .a("", channel)
                .a("", channel)
                .a("time", time)
                .a("client", clientName)
                .a("sign", sign)
                .f()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    public static void reportEvent(int billingClass) {
        AppHolder appHolder = AppHolder.getInstance();
        // AppHolder serves as the Context here; the logged-in user's idx is sent with dotype 6 and
        // the billing class as imtype.
        reportExtension(appHolder, appHolder.getUserIdx(), 6, 0, billingClass);
    }

    public static void reportBilling(int billingIdx, int billingType) {
        // The click is attributed to the user idx read at call time; the reply is ignored.
        r.a("v3_7_2/statisticstbilling.aspx").a()
                .a("clickuseridx", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .a("billingidx", Integer.valueOf(billingIdx))
                .a("billingtype", Integer.valueOf(billingType))
                .f()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    public static void reportLogout() {
        // Signed over the user idx as text, the same value that is sent as useridx.
        String sign = SignHelper.sign(AppHolder.getInstance().getUserIdx() + "");
        r.a("loginout/loginout.aspx").a()
                .a("", sign)
                .a("useridx", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .f()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    // three random ASCII letters
    private static String randomCode() {
        Random random = new Random();
        StringBuffer uid = new StringBuffer();
        int i = 1;

        while (i <= 3) {
            // nextInt(57) + 65 gives 65 to 121, and 91 to 96 are drawn again, so each character is
            // 'A' to 'Z' or 'a' to 'y'; e.g. 93 is rejected and 98 appends 'b'. The loop ends
            // after exactly three accepted characters.
            int xx = random.nextInt(57) + 65;
            if (xx > 90 && xx < 97) {
                continue;
            }

            if (xx == 0) continue;

            ++i;
            uid.append((char) xx);
        }
        return uid.toString();

    }

    // inserts the random code after the fifth character of the signature
    private static String buildSign(String content, String uuid) {
        String sign = SignHelper.sign(content);
        // The signature must be at least five characters long or substring throws; e.g. "abcdef12"
        // with code "QxB" gives "abcdeQxBf12", and a null signature gives an empty string.
        if (sign != null) {
            return sign.substring(0, 5) + uuid + sign.substring(5, sign.length());

        } else {
            return "";
        }
    }

    private static void reportUserRegister(Context context, String userIdx) {
        String channel = ChannelUtils.getChannel();
        int phoneOs = Build.VERSION.SDK_INT;
        // Two formats of the same moment: the plain one goes into the signed content, while the
        // one with %20 is sent as requestDate, already encoded for the URL.
        SimpleDateFormat sdfMin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfMinUrl = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
        String requestDate = sdfMin.format(new Date());
        String requestDateUrl = sdfMinUrl.format(new Date());
        String phoneImme = DeviceInfo.getDeviceId(context);
        // Keys in the signed content run in ascending ASCII order, from _input_charset to userIdx;
        // phoneOs enters it as "Android " plus the SDK level, e.g. "Android 30".
        String signMD5 = "_input_charset=" + "utf-8" + "&" + "action=UserRegister"
                + "&" + "phoneImme=" + phoneImme + "&" + "phoneOs=" + "Android " + phoneOs
                + "&" + "phoneOsCode=Android&proChannelsCode=" + channel + "&requestDate=" + requestDate
                + "&" + "userIdx=" + userIdx + "";
        String sign = SignHelper.sign(signMD5);

        r.a(UrlUtil.clientUrl("/mobileClietInterface.ashx"))
                .a("action", "UserRegister")
                .a("_input_charset", "utf-8")
                .a("userIdx", userIdx)
                .a("phoneImme", phoneImme)
                .a("proChannelsCode", channel)
                .a("phoneOs", ("" + phoneOs))
                .a("phoneOsCode", "Android")
                .a("requestDate", requestDateUrl)
                .a("sign", sign)
                .f()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    public static void reportOnlineTime(Context context, long mill) {
        // The application context must be the AppHolder; any other class throws ClassCastException
        // here.
        int userIdx = ((AppHolder) context.getApplicationContext()).getUserIdx();
        String userId = ((AppHolder) context.getApplicationContext()).userInfo.getUserName();
        // Nothing is sent without a user name and a non-zero idx.
        if (TextUtils.isEmpty(userId) || userIdx == 0) {
            return;
        }
        String uid = randomCode();
        // Integer division truncates to whole minutes, e.g. 150000 ms gives 2 and 59999 ms gives
        // 0.
        long min = mill / 1000 / 60;
        if (uid.length() != 3) {
            return;
        }
        String appVer = DeviceInfo.getAppVersion(context);
        String mac = DeviceInfo.getDeviceId(context);
        String channel = ChannelUtils.getChannel();
        String time = TimeUtil.format(new Date(System.currentTimeMillis()));
        String sign = buildSign(userId + userIdx + mac + appVer + channel + channel
                + min + salt, uid);

        // Unlike the other reports here, no observeOn is added; the reply is ignored.
        r.e(UrlUtil.statisticsUrl("Mobile_finish.aspx?"))
                .a("userid", userId)
                .a("useridx", ("" + userIdx))
                .a("mac", mac)
                .a("version", appVer)
                .a("", channel)
                .a("", channel)
                .a("time", time)
                .a("onlinetime", String.valueOf(min))
                .a("sign", sign)
                .f()
                .subscribe(result -> { }, Throwable::printStackTrace);

    }

    public static void reportSettle(Context context, int action, long times) {
        String url = UrlUtil.promotionUrl("/mob/mob_settle.aspx?");
        String mac = DeviceInfo.getDeviceId(context);
        int useridx2 = ((AppHolder) context.getApplicationContext()).getUserIdx();
        String channel = ChannelUtils.getChannel();
        r.e(url)
                .a("", mac)
                .a("", String.valueOf(useridx2))
                .a("times", String.valueOf(times))
                .a("nType", SignHelper.sign(mac + channel + useridx2 + times + ""))
                .a("", String.valueOf(action))
                .a("sType", "0")
                .a("promoid", channel)
                .a("insert", channel)
                .f()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<String>) response -> {
                    // The shared room-time counter is cleared only after a reply arrives; on error
                    // it keeps its value.
                    AppHolder.timeInRoom = 0;
                }, Throwable::printStackTrace);
    }

    private static String[] readPrefs(Context context, String name, String[] keys) {
        // Keys never written come back as null; the array matches keys in length and order.
        String[] result = new String[keys.length];
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        for (int i = 0; i < keys.length; i++) {
            result[i] = prefs.getString(keys[i], null);
        }
        return result;
    }

    private static void writePrefs(Context context, String name, String[] keys, String[] values) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // values must be at least as long as keys; each key gets its own edit and asynchronous
        // apply.
        for (int i = 0; i < keys.length; i++) {
            prefs.edit().putString(keys[i], values[i]).apply();
        }
    }
}
