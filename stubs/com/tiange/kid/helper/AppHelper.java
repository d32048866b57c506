// Stand-in for the maker's youth-mode module helper (com.tiange.kid, not served): the app registers, on each
// login, its name, the user, the support mail and the activity that is the module's screen (KidModeManager opens it).
package com.tiange.kid.helper;

public final class AppHelper {

    private static int type;
    private static String appName;
    private static String userIdx;
    private static String supportMail;
    private static Class<?> kidActivity;

    private AppHelper() {
    }

    public static synchronized void startKidMode(int kidType, String name, String idx, String mail, Class<?> activity) {
        type = kidType;
        appName = name;
        userIdx = idx;
        supportMail = mail;
        kidActivity = activity;
    }

    public static synchronized Class<?> getKidActivity() {
        return kidActivity;
    }
}
