package com.tg.live.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.User;
import com.tg.live.net.TestServer;

import com.tg.live.ui.view.SettingItem;
import com.tiange.album.entity.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /** 我的 → head → edit profile: a region, then a nick reach the server, and the me page shows the new nick. */
    @Test
    public void editedNickReachesServerAndShowsOnTheMePage() throws Exception {
        TestServer.start();
        Store.Account account = TestServer.login(10001);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // no fast second tap
        home.findViewById(R.id.rl_me).performClick();
        ShadowLooper.idleMainLooper();
        TextView nick = home.findViewById(R.id.user_nick);
        TestServer.await("the user's info", () -> "小雨".equals(nick.getText().toString()));
        home.findViewById(R.id.user_head).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();

        activity.findViewById(R.id.location).performClick(); // the region picker answers
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("region_result", "广东 深圳"));
        TestServer.await("the region saved", () -> "深圳".equals(account.city));
        activity.findViewById(R.id.edit_view).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText("新昵称");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestServer.await("the profile update", () -> "新昵称".equals(account.nickname));
        assertEquals("广东", account.province);
        TestServer.await("the success toast", () ->
                activity.getString(R.string.user_info_update_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新昵称", nick.getText().toString());
    }

    private static EditProfileActivity open(Store.Account account) {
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
        shadowOf(AppHolder.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EditProfileActivity activity = open(account);
        activity.findViewById(R.id.edit_portrait).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        java.io.File photo = java.io.File.createTempFile("head", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        java.nio.file.Files.write(photo.toPath(), bytes);
        java.util.ArrayList<PhotoItem> picked = new java.util.ArrayList<>();
        picked.add(new PhotoItem(photo.getPath()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList", picked));

        TestServer.await("the new head in the app", () -> AppHolder.getInstance().userInfo.getHeadUrl() != null
                && AppHolder.getInstance().userInfo.getHeadUrl().endsWith(account.photo));
        try (java.io.InputStream in = new java.net.URL(AppHolder.getInstance().userInfo.getHeadUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
