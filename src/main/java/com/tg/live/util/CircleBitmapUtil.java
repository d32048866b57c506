/*
 * Crops a bitmap to a circle by painting a centred square of it, through a clamped shader, as a
 * filled circle on a new transparent ARGB bitmap.
 */
package com.tg.live.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class CircleBitmapUtil {

    /** The largest centred circle of the bitmap, transparent outside; null for null. */
    public static Bitmap toCircle(Bitmap source) {
        if (source == null) return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        // Shifts the shader so the square is centred: a 200x100 source moves left by 50 px and not
        // at all vertically.
        m.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(m);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        new Canvas(out).drawCircle(r, r, r, paint);
        return out;
    }
}
