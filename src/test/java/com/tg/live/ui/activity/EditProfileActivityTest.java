package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.User;
import com.tg.live.net.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Test
    public void editedNickReachesServer() throws Exception {
        TestServer.start();
        Store.Account account = TestServer.login(10001);
        User user = new User(account.userId, account.password, account.idx, 0);
        user.setScreenName(account.nickname);
        user.setProvince("广东");
        user.setCity("深圳");
        Intent intent = new Intent(AppHolder.getInstance(), EditProfileActivity.class)
                .putExtra("user", user).putExtra("auth_type", 0);
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();

        activity.findViewById(R.id.edit_view).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText("新昵称");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestServer.await("the profile update", () -> "新昵称".equals(account.nickname));
        assertEquals("广东", account.province);
        TestServer.await("the success toast", () ->
                activity.getString(R.string.user_info_update_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
