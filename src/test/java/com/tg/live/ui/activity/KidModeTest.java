/*
 * Drives youth mode through the real screens. The splash starts with a saved login and a running
 * room service, then switchYouthMode runs three times to turn the mode on, off and on again, and
 * the home page's fragments are checked after each. The helper opens the settings from the me tab
 * and replays the activity lifecycles, so the home page is covered and then brought back.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tg.live.R;
import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.RoomServer;
import server.Store;

/** 我的 → 青少年模式 → 设置 → the module's screen: youth mode on limits the tabs to its page; off brings the home page back. */
@RunWith(RobolectricTestRunner.class)
public class KidModeTest {

    @Test
    public void youthModeSwitchesOnAndOff() throws Exception {
        Store store = TestServer.start();
        store.version.addProperty("versionCode", 510); // the installed version: no update dialog
        // The room service's port is published under server.socket.port.
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        // The splash is built only after tester's login is saved in the local ChatDao with the
        // current time.
        ChatDao.getInstance(AppHolder.getInstance()).saveLogin("tester", "123456", 10010, 1, System.currentTimeMillis());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The splash's next started activity is polled until it exists; the one-element array lets
        // the lambda hand that Intent out.
        TestServer.await("the home page", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();

        switchYouthMode(home);
        Fragment kid = home.get().getSupportFragmentManager().findFragmentByTag("KIdFragment");
        assertTrue(kid != null && kid.isVisible());
        // With the mode on, the message tab answers with the not-supported toast.
        home.get().findViewById(R.id.rl_message).performClick();
        assertEquals(home.get().getString(R.string.kid_is_not_support), ShadowToast.getTextOfLatestToast());

        switchYouthMode(home);
        Fragment page = home.get().getSupportFragmentManager().findFragmentByTag("HomeFragment");
        assertTrue(page != null && page.isVisible());
        // The youth fragment is removed when the mode goes off, and the same object is then
        // expected to be visible once the mode is on again.
        assertFalse(kid.isAdded());
        switchYouthMode(home); // and on again
        assertTrue(kid.isVisible());
    }

    /** From the home page's me tab through the settings to the module's screen, whose button switches the mode. */
    private static void switchYouthMode(ActivityController<HomeActivity> home) {
        idle();
        home.get().findViewById(R.id.rl_me).performClick();
        idle();
        home.get().findViewById(R.id.kid_setting).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop().saveInstanceState(new Bundle()); // the settings cover the home page
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, next).setup();
        idle();
        settings.get().findViewById(R.id.kid).performClick();
        settings.pause().stop();
        KidActivity screen = Robolectric.buildActivity(KidActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        settings.restart().resume().pause().stop().destroy(); // back to the me page
        // The home page is restarted and resumed after the settings close, so its me tab is in
        // front for the next switch.
        home.restart().resume();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // no fast second tap
    }

    @After
    public void tearDown() {
        // Logs out and stops the room service this test started, so the next test can start its
        // own.
        BaseSocket.getInstance().exitLogin();
        RoomServer.stop();
    }
}
