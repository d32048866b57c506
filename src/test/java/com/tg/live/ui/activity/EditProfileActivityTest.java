package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.User;
import com.tg.live.net.TestServer;
import com.tiange.album.PhotoListActivity;
import com.tiange.album.entity.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Test
    public void editedNickReachesServer() throws Exception {
        TestServer.start();
        Store.Account account = TestServer.login(10001);
        User user = new User(account.userId, account.password, account.idx, 0);
        user.setScreenName(account.nickname); // no region chosen yet: the page shows the default address
        Intent intent = new Intent(AppHolder.getInstance(), EditProfileActivity.class)
                .putExtra("user", user).putExtra("auth_type", 0);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();

        activity.findViewById(R.id.edit_view).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText("新昵称");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestServer.await("the profile update", () -> "新昵称".equals(account.nickname));
        assertEquals("火星", account.province);
        assertEquals("火星", account.city);
        TestServer.await("the success toast", () ->
                activity.getString(R.string.user_info_update_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Tapping the portrait opens the album; the photo tapped there comes back as a 720px square for the upload. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the README's start draws
    public void photoPickedInAlbumComesBackSquare() throws Exception {
        TestServer.start();
        Store.Account account = TestServer.login(10001);
        Intent intent = new Intent(AppHolder.getInstance(), EditProfileActivity.class)
                .putExtra("user", new User(account.userId, account.password, account.idx, 0)).putExtra("auth_type", 0);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        File photo = new File(activity.getCacheDir(), "DCIM_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() { // the device's media store
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{photo.getAbsolutePath()});
                return c;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        activity.findViewById(R.id.edit_portrait).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(274, pick.requestCode);
        PhotoListActivity album = Robolectric.buildActivity(PhotoListActivity.class, pick.intent).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        PhotoItem picked = shadowOf(album).getResultIntent().<PhotoItem>getParcelableArrayListExtra("selectPhotoList").get(0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picked.getPath(), size);
        assertEquals(720, size.outWidth);
        assertEquals(720, size.outHeight);
    }
}
