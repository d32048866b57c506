package com.tg.live.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tg.live.AppHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Renders an off-screen share card (a layout 720 px wide) to a PNG in the cache folder "share"
 * and hands its path to the callback.
 */
public class ShareImageManager {

    private static final int WIDTH = 720;
    private static final ShareImageManager INSTANCE = new ShareImageManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ShareImageCallback callback;

    public static ShareImageManager getInstance() {
        return INSTANCE;
    }

    public View inflateShareView(int layoutId) {
        return LayoutInflater.from(AppHolder.getInstance()).inflate(layoutId, null, false);
    }

    public void setCallback(ShareImageCallback callback) {
        this.callback = callback;
    }

    /** Lays the view out, draws it and saves it; the callback gets the file path (not on failure). */
    public void createShareImage(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, WIDTH, height);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File(CacheDirUtil.getDir(AppHolder.getInstance(), "share"), "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            AppLogger.log(e);
            return;
        } finally {
            bitmap.recycle();
        }
        String path = file.getAbsolutePath();
        main.post(() -> {
            if (callback != null) callback.onShareImageReady(path);
        });
    }

    /** Frees the head bitmap made for the card (CircleBitmapUtil output, owned by the card). */
    public void releaseHeadImage(ImageView view) {
        if (view == null) return;
        Drawable d = view.getDrawable();
        view.setImageDrawable(null);
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            ((BitmapDrawable) d).getBitmap().recycle();
        }
    }

    /** Detaches the QR code image, which comes from the shared resources and is not freed. */
    public void releaseQrCodeImage(ImageView view) {
        if (view != null) view.setImageDrawable(null);
    }

    public void releaseShareView(View view) {
        if (view != null) view.destroyDrawingCache();
    }

    public interface ShareImageCallback {
        void onShareImageReady(String path);
    }
}
