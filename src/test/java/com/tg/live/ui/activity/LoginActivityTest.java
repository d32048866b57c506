/*
 * Drives LoginActivity through three taps of the login button, with TestServer's store behind the
 * requests and a RoomServer on the port it returns: first with the password empty, then with a
 * wrong one, then with the right one. The last tap must start HomeActivity without the new_user
 * flag, leave the user as ChatDao's last login and set PushManager's private alias. After
 * exitLogin, a new SplashActivity must go to Home from that kept login. tearDown ends the socket
 * login and stops RoomServer, even when an assertion fails.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.User;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.RoomServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in on LoginActivity: an empty field and a wrong password keep their messages; tester/123456
 * reaches Home through LoginHelper, which keeps the login (and binds the push alias), so the next start
 * goes from the splash straight to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() {
        BaseSocket.getInstance().exitLogin();
        RoomServer.stop();
    }

    @Test
    public void loginIsKeptAndReachesHome() throws Exception {
        Store store = TestServer.start();
        store.version.addProperty("versionCode", 510); // the installed version: no update dialog
        // Set before the activity is built, so anything that reads the property during setup
        // already sees this run's port.
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        ShadowActivity shadow = shadowOf(login);
        // The fields and the button are found by their shown text through TestServer.view rather
        // than by id.
        EditText account = TestServer.view(login.getWindow().getDecorView(), "账号");
        EditText password = TestServer.view(login.getWindow().getDecorView(), "密码");

        account.setText("tester");
        TestServer.view(login.getWindow().getDecorView(), "登录").performClick();
        // With only the account filled, the check fails before any request, so the toast is there
        // at once without awaiting.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        password.setText("654321");
        TestServer.view(login.getWindow().getDecorView(), "登录").performClick();
        // The wrong password goes to the server, so the refusal toast arrives later and is polled
        // for.
        TestServer.await("the refusal", () -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity leaves the queue as it is; null means the refusal started no
        // screen.
        assertEquals(null, shadow.peekNextStartedActivity());

        password.setText("123456");
        TestServer.view(login.getWindow().getDecorView(), "登录").performClick();
        // A one-slot array lets the lambda store the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept in next[0] on the
        // poll that sees it.
        TestServer.await("the home page", () -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(next[0].getBooleanExtra("new_user", false));
        User kept = ChatDao.getInstance(AppHolder.getInstance()).getLastLogin();
        assertNotNull(kept);
        assertEquals("tester", kept.getLoginName());
        // The alias is read by reflection from PushManager's private field; 10010 is the idx of
        // the tester account.
        java.lang.reflect.Field alias = PushManager.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals("10010", alias.get(PushManager.getInstance()));
        // The login page is torn down and the socket login ended, so the splash below starts with
        // no live session and has to rely on the kept login.
        c.pause().stop().destroy();
        BaseSocket.getInstance().exitLogin();

        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.await("the next start's screen", () -> (next[0] = shadowOf(start.get()).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        start.destroy();
    }
}
