package com.tg.live.crop;

import android.widget.ImageView;

import com.tiange.album.PhotoLoader;

/**
 * Shows a local photo (path or URL) in the crop step, decoded at the given size.
 */
public class CropImageLoader {

    public void displayImage(String path, ImageView view, int size) {
        PhotoLoader.loadImage(path, view, size);
    }
}
