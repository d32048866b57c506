/*
 * Logs in over HTTP and the room socket, then checks the me page and the profile page it opens.
 * The me page should show the fans count the server holds. The profile page should show the
 * birthday and location saved on the account, and certification should still be open to the user.
 * The teardown logs the shared socket out and stops the room server.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.R;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.view.SettingItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.RoomServer;
import server.Store;

/** The me page after a login: the server's fans count, and the profile page it opens with the saved profile. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void tearDown() {
        BaseSocket.getInstance().exitLogin();
        RoomServer.stop();
    }

    @Test
    public void mePageShowsFansAndProfileShowsSavedFieldsAndCertification() throws Exception {
        Store store = TestServer.start();
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        // login returns the store's own account, so setting its fields here changes what the
        // server later sends.
        Store.Account me = TestServer.login(10010);
        me.birthday = "19900101"; // saved before on the edit page
        me.province = "广东";
        me.city = "深圳";
        TestServer.socketLogin("tester");

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment page = new MeFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView fans = page.getView().findViewById(R.id.tv_fans);
        // Waits until the text matches the store's fans count, so the value below is the server's
        // and not a placeholder.
        TestServer.await("the fans count", () -> String.valueOf(store.fansOf(10010).size()).equals(fans.getText().toString()));
        assertEquals("1", fans.getText().toString());

        page.getView().findViewById(R.id.user_head).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The started intent is fed to the builder, so the profile page receives whatever extras
        // the me page set.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        // The stored form 19900101 is shown as 1990-01-01.
        assertEquals("1990-01-01", ((SettingItem) edit.findViewById(R.id.birthday)).getTailValue());
        // Province and city are joined with a single space.
        assertEquals("广东 深圳", ((SettingItem) edit.findViewById(R.id.location)).getTailValue());
        SettingItem auth = edit.findViewById(R.id.auth);
        assertEquals(edit.getString(R.string.auth_status), auth.getTailValue()); // not certified yet
        // Staying clickable leaves certification open to an uncertified user.
        assertTrue(auth.isClickable());
    }
}
