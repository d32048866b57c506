/*
 * Runs the profile screen against the test server: nick, region, signature and portrait edits are
 * each followed until the store's account and the screen show them, and the album's pick is
 * checked for its square output. Each test starts the server, logs in a stored account and opens
 * EditProfileActivity either from the home page or directly with a User extra. Results are waited
 * for with TestServer.await rather than asserted at once.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.User;
import com.tg.live.net.TestServer;
import com.tiange.album.PhotoListActivity;
import com.tiange.album.entity.PhotoItem;

import com.tg.live.ui.view.SettingItem;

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

import java.time.Duration;
import java.io.File;
import java.io.FileOutputStream;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /** 我的 → head → edit profile: a nick saved before any region (the default address gives both parts) reaches the
     * server and the me page, then a region. */
    @Test
    public void editedNickReachesServerAndShowsOnTheMePage() throws Exception {
        TestServer.start();
        // The Account returned belongs to the store, so its fields show what the server saved and
        // are read again inside each wait.
        Store.Account account = TestServer.login(10001);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // no fast second tap
        // The me tab must show the current nick before the head is tapped, so that the same view
        // can later be checked for the new one.
        home.findViewById(R.id.rl_me).performClick();
        ShadowLooper.idleMainLooper();
        TextView nick = home.findViewById(R.id.user_nick);
        TestServer.await("the user's info", () -> "小雨".equals(nick.getText().toString()));
        home.findViewById(R.id.user_head).performClick();
        // The head tap's Intent is built into a real EditProfileActivity, so the profile gets the
        // extras the home page gives it.
        Intent next = shadowOf(home).getNextStartedActivity();
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();

        activity.findViewById(R.id.edit_view).performClick();
        ShadowLooper.idleMainLooper();
        // The nick editor is the latest dialog; its EditText uses the same edit_view id as the row
        // that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText("新昵称");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestServer.await("the profile update", () -> "新昵称".equals(account.nickname));
        // With no region chosen yet, province and city both come back as the one default value.
        assertEquals("火星", account.province);
        assertEquals("火星", account.city);
        TestServer.await("the success toast", () ->
                activity.getString(R.string.user_info_update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新昵称", nick.getText().toString());

        activity.findViewById(R.id.location).performClick(); // then a region: the picker answers
        // The picker is not run; its result is handed straight back, and "广东 深圳" must end up
        // stored as province 广东 and city 深圳.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("region_result", "广东 深圳"));
        TestServer.await("the region saved", () -> "深圳".equals(account.city));
        assertEquals("广东", account.province);
    }

    private static EditProfileActivity open(Store.Account account) {
        // The User takes the store account's id, password and idx, with the nickname as screen
        // name, so the profile opens as that account without the home page.
        User user = new User(account.userId, account.password, account.idx, 0);
        user.setScreenName(account.nickname);
        Intent intent = new Intent(AppHolder.getInstance(), EditProfileActivity.class)
                .putExtra("user", user).putExtra("auth_type", 0);
        return Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
    }

    @Test
    public void labelFromLabelScreenBecomesSignature() throws Exception {
        TestServer.start();
        Store.Account account = TestServer.login(10010);
        EditProfileActivity activity = open(account);
        activity.findViewById(R.id.my_sign).performClick();
        // The signature row opens UserLabelActivity; the label typed and confirmed there must come
        // back as the signature.
        Intent next = shadowOf(activity).getNextStartedActivity();
        UserLabelActivity label = Robolectric.buildActivity(UserLabelActivity.class, next).setup().get();
        ((EditText) label.findViewById(R.id.et_label)).setText("爱唱歌");
        label.findViewById(R.id.btn_sure).performClick();

        TestServer.await("the signature on the server", () -> "爱唱歌".equals(account.signature));
        SettingItem sign = activity.findViewById(R.id.my_sign);
        TestServer.await("the signature on the screen", () -> "爱唱歌".equals(sign.getTailValue()));
    }

    @Test
    public void pickedPhotoIsUploadedAndServedAsHead() throws Exception {
        TestServer.start();
        Store.Account account = TestServer.login(10010);
        // The permissions are granted before the tap; the next started activity is then taken as
        // the picker.
        shadowOf(AppHolder.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditProfileActivity activity = open(account);
        activity.findViewById(R.id.edit_portrait).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // These file bytes are what the head URL must serve back unchanged once uploaded.
        java.io.File photo = java.io.File.createTempFile("head", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        java.nio.file.Files.write(photo.toPath(), bytes);
        java.util.ArrayList<PhotoItem> picked = new java.util.ArrayList<>();
        picked.add(new PhotoItem(photo.getPath()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList", picked));

        // The app's head URL must end with the photo name the store keeps for the account; the
        // null check lets a missing URL just keep the wait going.
        TestServer.await("the new head in the app", () -> AppHolder.getInstance().userInfo.getHeadUrl() != null
                && AppHolder.getInstance().userInfo.getHeadUrl().endsWith(account.photo));
        // Reading the URL back and comparing every byte shows the upload and the serving kept the
        // file intact.
        try (java.io.InputStream in = new java.net.URL(AppHolder.getInstance().userInfo.getHeadUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /** Tapping the portrait opens the album; the photo tapped there comes back as a 720px square for the upload. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the README's start draws
    public void photoPickedInAlbumComesBackSquare() throws Exception {
        TestServer.start();
        Store.Account account = TestServer.login(10001);
        EditProfileActivity activity = open(account);
        File photo = new File(activity.getCacheDir(), "DCIM_0001.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The source is a 1600 by 1200 JPEG, neither square nor 720 wide, so a 720 by 720
            // result can only come from the album's own resizing.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Every query to the media store authority answers one row whose DATA column is this
        // file's path, so the first photo the album lists is this file.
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
        // The portrait tap must start the album for a result with request code 274; its Intent
        // builds the real PhotoListActivity.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(274, pick.requestCode);
        PhotoListActivity album = Robolectric.buildActivity(PhotoListActivity.class, pick.intent).setup().get();
        RecyclerView grid = (RecyclerView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is measured and laid out by hand at 720 by 1280 so that view holders exist;
        // without a layout, findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Tapping the first photo must finish the album with RESULT_OK and the picked item; it is
        // the album's result that is checked here, not the profile's.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        PhotoItem picked = shadowOf(album).getResultIntent().<PhotoItem>getParcelableArrayListExtra("selectPhotoList").get(0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picked.getPath(), size);
        assertEquals(720, size.outWidth);
        assertEquals(720, size.outHeight);
    }
}
