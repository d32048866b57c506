package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tg.live.R;
import com.tg.live.net.TestServer;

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
}
