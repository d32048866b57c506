package com.tg.live.screenshot;

import android.graphics.Bitmap;

/** Steps of a room screenshot. */
public interface ScreenshotListener {
    void onScreenshotStart();
    void onScreenshotEnd();
    void onScreenshotReady(Bitmap bitmap, String path);
}
