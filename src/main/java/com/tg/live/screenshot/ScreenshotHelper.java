package com.tg.live.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.MediaProjectionManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tg.live.entity.MobileRoom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a screenshot of the room for sharing. The user's consent to capture the screen is asked
 * first (result 1012 to the fragment); the room's window is then drawn into a bitmap and saved
 * as a PNG in the cache folder. Watermark start/end and the result go to the fragment as a
 * {@link ScreenshotListener}.
 */
public class ScreenshotHelper {

    public static final int REQUEST_CODE = 1012;
    private final Fragment fragment;
    private final MobileRoom room;
    private boolean canceled;

    private ScreenshotHelper(Fragment fragment, MobileRoom room) {
        this.fragment = fragment;
        this.room = room;
    }

    public static ScreenshotHelper create(Fragment fragment, MobileRoom room) {
        return new ScreenshotHelper(fragment, room);
    }

    public void start() {
        canceled = false;
        Context context = fragment.getContext();
        MediaProjectionManager mpm = context == null ? null
                : (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (mpm != null && ScreenshotSupport.isSupported()) {
            fragment.startActivityForResult(mpm.createScreenCaptureIntent(), REQUEST_CODE);
        }
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void stop() {
        canceled = true;
    }

    /** Consent given: capture now. */
    public void handleResult(Intent data) {
        Activity activity = fragment.getActivity();
        if (canceled || activity == null) return;
        ScreenshotListener listener = fragment instanceof ScreenshotListener ? (ScreenshotListener) fragment : null;
        if (listener != null) listener.onScreenshotStart();
        View root = activity.getWindow().getDecorView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(activity.getCacheDir(), "screenshot_" + room.getRoom().getRoomId() + "_"
                + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file = null;
        }
        if (listener != null) {
            listener.onScreenshotEnd();
            if (!canceled && file != null) listener.onScreenshotReady(bitmap, file.getAbsolutePath());
        }
    }
}
