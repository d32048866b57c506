/*
 * Robolectric tests of the settings screen against the test Store: a star user saves a welcome
 * sentence, the clear-cache row deletes a cached file and reports the size, and logging out leads
 * to LoginActivity, from which logging in again reaches HomeActivity. Tests needing the room
 * service start it on port 0 and publish the port it got in the system property
 * "server.socket.port". tearDown ends the socket login and stops the room server after every test,
 * including ones that never started it.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.TestServer;
import com.tg.live.ui.view.SettingItem;
import com.tg.live.util.CacheDirUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;


import server.RoomServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        // Ending the socket login first keeps a still-connected client from outliving this test
        // into the next one.
        BaseSocket.getInstance().exitLogin();
        RoomServer.stop();
    }

    /** A star user (xiaoyu, star level 5 from the login) gets the welcome-sentence row and saves a sentence there. */
    @Test
    public void starUserSavesWelcomeSentence() throws Exception {
        Store store = TestServer.start();
        // Port 0 lets the room server take any free port; the returned port goes into the property
        // that is read when connecting to it.
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        // The app login is by idx 10001 and the room-service login by account xiaoyu; the welcome
        // row depends on the star level this login brings.
        TestServer.login(10001);
        TestServer.socketLogin("xiaoyu");

        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = c.get();
        SettingItem row = settings.findViewById(R.id.popular_word);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // The intent is kept: a second edit screen is built from it at the end to show the
        // sentence reads back from the store.
        Intent next = shadowOf(settings).getNextStartedActivity();
        ActivityController<PopularWordEditActivity> e1 = Robolectric.buildActivity(PopularWordEditActivity.class, next).setup();
        PopularWordEditActivity edit = e1.get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("欢迎来到小雨的直播间");
        edit.findViewById(R.id.tv_save).performClick();
        TestServer.await("the saved toast", () -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the sentence under the logged-in user's idx, 10001.
        assertEquals("欢迎来到小雨的直播间", store.welcomes.get(10001));

        ActivityController<PopularWordEditActivity> e2 = Robolectric.buildActivity(PopularWordEditActivity.class, next).setup();
        EditText content = e2.get().findViewById(R.id.et_content);
        // The new screen fills its field only once the stored sentence comes back, so the field is
        // polled rather than read once.
        TestServer.await("the stored sentence", () -> "欢迎来到小雨的直播间".equals(content.getText().toString()));
        e2.destroy();
        e1.destroy();
        c.destroy(); // no longer subscribers of the app's events
    }

    @Test
    public void clearCacheItemEmptiesCache() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        // A 2048-byte file is written into the gift cache folder before the settings screen opens,
        // so the cache is known to be non-empty.
        File cached = new File(CacheDirUtil.getDir(AppHolder.getInstance(), "gift"), "1.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = c.get();

        // the size of all that is cleared: the file, and the pictures the screens cached meanwhile
        long size = CacheDirUtil.getFolderSize(CacheDirUtil.getDir(AppHolder.getInstance(), "/"));
        // At least, not exactly, 2048: other pictures may have been cached by then.
        assertTrue(size >= 2048);
        activity.findViewById(R.id.clear_cache).performClick();
        // Idling the main looper runs the clearing and its toast before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
        // The expected toast text is formatted from the size measured before the click.
        assertEquals(activity.getString(R.string.clear_success, CacheDirUtil.formatSize(size)), ShadowToast.getTextOfLatestToast());
        c.destroy(); // no longer a subscriber of the app's events
    }

    /**
     * Settings → 退出登录 → 确定: the room service answers 10013 with the user's idx, the stored login is gone and
     * LoginActivity opens; logging in there again (same process) reaches Home.
     */
    @Test
    public void logoutReachesLoginAndLoggingInAgainReachesHome() throws Exception {
        TestServer.start();
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        // A real login through LoginActivity, with its fields and button found by their shown
        // text, sets up the logged-in state the logout needs.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = first.get();
        TestServer.<EditText>view(login.getWindow().getDecorView(), "账号").setText("tester");
        TestServer.<EditText>view(login.getWindow().getDecorView(), "密码").setText("123456");
        TestServer.view(login.getWindow().getDecorView(), "登录").performClick();
        // Any started activity means the login went through; its target is not checked here.
        TestServer.await("the login", () -> shadowOf(login).getNextStartedActivity() != null);
        first.destroy();

        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = c.get();
        settings.findViewById(R.id.logout).performClick();
        ShadowLooper.idleMainLooper();
        // The confirm dialog is a DialogFragment tagged "logoutDialogFragment"; its positive
        // button is the confirmation.
        Dialog dialog = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("logoutDialogFragment")).getDialog();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        // The logout is answered by the room service, so the started activity is polled for
        // instead of read once.
        TestServer.await("the login page", () -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The stored last login must be gone after logout.
        assertNull(ChatDao.getInstance(AppHolder.getInstance()).getLastLogin());
        c.destroy();

        // The second LoginActivity is built from the intent the settings screen started, in the
        // same process as the first login.
        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class, next[0]).setup();
        LoginActivity again = second.get();
        TestServer.<EditText>view(again.getWindow().getDecorView(), "账号").setText("tester");
        TestServer.<EditText>view(again.getWindow().getDecorView(), "密码").setText("123456");
        TestServer.view(again.getWindow().getDecorView(), "登录").performClick();
        TestServer.await("the home page", () -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        second.destroy();
    }
}
