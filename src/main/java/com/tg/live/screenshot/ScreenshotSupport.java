package com.tg.live.screenshot;

import android.os.Build;

/** Whether the device can capture its screen (MediaProjection, API 21+). */
public final class ScreenshotSupport {

    private ScreenshotSupport() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
