// Small working replacement for the maker's youth-mode module (com.tiange.kid.KidModeManager, not served): it keeps
// the mode in its own preferences file, opens its screen (the activity the app registers at login through
// helper.AppHelper.startKidMode) where the user switches the mode, and tells the app's listener of each change
// once the app's page can take it.
package com.tiange.kid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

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
        /** The fragments of the app's page that gave init(): the listener changes them. */
        private static FragmentManager hostFragments;

        private AppHelper() {
        }

        public static void init(Context context, FragmentManager fragmentManager) {
            appContext = context.getApplicationContext();
            hostFragments = fragmentManager;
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

        /** Opens the module's screen: the activity the app registered at login (none before a login). */
        public static void launch(Context context) {
            Class<?> screen = com.tiange.kid.helper.AppHelper.getKidActivity();
            if (screen == null) return;
            Intent intent = new Intent(context, screen);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /** Switches youth mode on or off (from the module's screen); the listener hears of a change. */
        public static void setKidMode(Context context, boolean enabled) {
            appContext = context.getApplicationContext();
            boolean was = isKidMode();
            prefs(appContext).edit().putBoolean("enabled", enabled).apply();
            if (was != enabled) tellWhenShown(enabled);
        }

        /** Tells the listener now, or, while the app's page is covered (its state saved), once it shows again. */
        private static void tellWhenShown(boolean enabled) {
            if (listener == null) return;
            if (hostFragments == null || !hostFragments.isStateSaved()) {
                listener.onChanged(enabled);
                return;
            }
            Application app = (Application) appContext;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    if (hostFragments != null && hostFragments.isStateSaved()) return;
                    app.unregisterActivityLifecycleCallbacks(this);
                    if (listener != null && isKidMode() == enabled) listener.onChanged(enabled);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }

        public static void reset(Context context) {
            setKidMode(context, false);
        }

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("kid_mode", Context.MODE_PRIVATE);
        }
    }
}
