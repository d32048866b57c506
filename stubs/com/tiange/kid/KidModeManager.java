// Stand-in for the maker's youth-mode module (com.tiange.kid.KidModeManager, not served). Its own settings and
// password screens are not here, so youth mode is never switched on by it: the state it keeps (in its own
// preferences file) stays off until reset, and listeners hear of each change.
package com.tiange.kid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

public final class KidModeManager {

    private KidModeManager() {
    }

    public interface OnKidModeChangedListener {
        Object onChanged(boolean enabled);
    }

    public static final class AppHelper {

        private static Context appContext;
        private static OnKidModeChangedListener listener;

        private AppHelper() {
        }

        public static void init(Context context, FragmentManager fragmentManager) {
            appContext = context.getApplicationContext();
        }

        public static void setOnKidModeChangedListener(OnKidModeChangedListener l) {
            listener = l;
        }

        public static boolean isKidMode() {
            return appContext != null && prefs(appContext).getBoolean("enabled", false);
        }

        public static boolean isEnabled() {
            return isKidMode();
        }

        /** The module's youth page; the stand-in has none of its own. */
        public static String getHomeUrl() {
            return "about:blank";
        }

        /** Would open the module's settings screen, which the stand-in does not have. */
        public static void launch(Context context) {
            Log.i("KidModeManager", "youth-mode settings are not available in this build");
        }

        public static void reset(Context context) {
            appContext = context.getApplicationContext();
            boolean was = isKidMode();
            prefs(appContext).edit().putBoolean("enabled", false).apply();
            if (was && listener != null) listener.onChanged(false);
        }

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("kid_mode", Context.MODE_PRIVATE);
        }
    }
}
