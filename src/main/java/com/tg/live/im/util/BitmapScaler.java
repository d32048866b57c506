package com.tg.live.im.util;

import android.graphics.Bitmap;

/**
 * Resizes bitmaps (e.g. shrinking a photo before it is blurred).
 */
public class BitmapScaler {

    /** The bitmap scaled to width x height px (at least 1 x 1), filtered. */
    public static Bitmap scale(Bitmap bitmap, double width, double height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) Math.round(width)),
                Math.max(1, (int) Math.round(height)), true);
    }
}
