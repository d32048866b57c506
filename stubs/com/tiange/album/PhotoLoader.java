// Stand-in for the maker's album module (com.tiange.album.PhotoLoader, not served): loads an image
// URL into an ImageView at a given size (Glide), and reads the photos of the device's media store.
package com.tiange.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tiange.album.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoLoader {

    private PhotoLoader() {
    }

    /** Loads url into view, decoded at size x size pixels. */
    public static void loadImage(String url, ImageView view, int size) {
        Glide.with(view).load(url).override(size, size).into(view);
    }

    /** The images of the media store, newest first; entries whose file is gone are skipped. */
    static List<PhotoItem> queryPhotos(Context context) {
        List<PhotoItem> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return photos;
            }
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (path != null && new File(path).isFile()) {
                    photos.add(new PhotoItem(path));
                }
            }
        }
        return photos;
    }
}
