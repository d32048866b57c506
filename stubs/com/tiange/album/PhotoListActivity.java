// Stand-in for the maker's album module (com.tiange.album.PhotoListActivity, not served): shows the
// photos of the device's media store in a grid; the tapped photo (cropped to a centred square of the
// requested size when a Crop is given) is returned as result extra "selectPhotoList".
package com.tiange.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tiange.album.entity.Crop;
import com.tiange.album.entity.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends Activity {

    private static final String EXTRA_CROP = "crop";
    private static final String RESULT_PHOTOS = "selectPhotoList";
    private static final int COLUMNS = 3;

    public static Intent newIntent(Context context, Crop crop) {
        return new Intent(context, PhotoListActivity.class).putExtra(EXTRA_CROP, crop);
    }

    private Crop crop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crop = (Crop) getIntent().getSerializableExtra(EXTRA_CROP);
        List<PhotoItem> photos = PhotoLoader.queryPhotos(this);
        if (photos.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有照片");
            setContentView(empty);
            return;
        }
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        PhotoAdapter adapter = new PhotoAdapter(photos, getResources().getDisplayMetrics().widthPixels / COLUMNS);
        adapter.setOnItemClickListener((parent, view, item, position) -> onPhotoPicked((PhotoItem) item));
        grid.setAdapter(adapter);
        setContentView(grid);
    }

    private void onPhotoPicked(PhotoItem photo) {
        PhotoItem result = photo;
        if (crop != null) {
            try {
                result = new PhotoItem(cropSquare(photo.getPath(), crop.getSize()));
            } catch (IOException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ArrayList<PhotoItem> list = new ArrayList<>();
        list.add(result);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_PHOTOS, list));
        finish();
    }

    /** Centre square of the photo scaled to size x size, saved as JPEG in the cache dir. */
    private String cropSquare(String path, int size) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        if (shortSide <= 0) {
            throw new IOException("not an image: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (shortSide / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        Bitmap scaled = Bitmap.createScaledBitmap(square, size, size, true);
        File out = new File(getCacheDir(), "album_crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return out.getAbsolutePath();
    }

    private static final class PhotoAdapter extends BaseRecyclerAdapter {
        private final int cellSize;

        PhotoAdapter(List<PhotoItem> photos, int cellSize) {
            super(photos);
            this.cellSize = cellSize;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(image) {
            };
            onHolderCreated(parent, holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoItem item = (PhotoItem) dataList.get(position);
            Glide.with(holder.itemView).load(new File(item.getPath())).override(cellSize, cellSize)
                    .into((ImageView) holder.itemView);
        }
    }
}
