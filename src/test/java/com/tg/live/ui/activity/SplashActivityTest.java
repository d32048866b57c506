/*
 * Robolectric test of SplashActivity's first start, with a splash ad record added to the test
 * Store. It waits for the UpdateDF dialog, then checks that for 1.5 seconds nothing is started and
 * no SplashAdDF is added while that dialog stays open. Its negative button brings the ad dialog;
 * clicking the ad's count view must start LoginActivity, and one more second of waiting must start
 * nothing else.
 */
package com.tg.live.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonParser;
import com.tg.live.R;
import com.tg.live.net.TestServer;
import com.tg.live.ui.df.SplashAdDF;
import com.tg.live.ui.df.UpdateDF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A first start (nothing stored) with a newer version and a splash ad on the server: the update dialog
 * comes first and nothing opens behind it; "next time" brings the ad, and closing it opens LoginActivity once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAnswersUpdateThenOpensLoginOnce() throws Exception {
        Store store = TestServer.start();
        // The ad is added to the store before the activity is built, so the splash screen finds it
        // when it asks for ads.
        store.ads.add(JsonParser.parseString("{\"idx\": 9, \"type\": 9, \"title\": \"开屏\", \"picUrl\": \"/img/ad/1.png\","
                + " \"link\": \"/page/activity/newcomer.html\", \"level\": 0}"));

        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = c.get();
        ShadowActivity shadow = shadowOf(splash);
        FragmentManager fm = splash.getSupportFragmentManager();
        UpdateDF[] update = new UpdateDF[1];
        TestServer.await("the update dialog", () -> (update[0] = (UpdateDF) fm.findFragmentByTag("UpdateDF")) != null
                && update[0].isDialogShowing());
        long end = System.currentTimeMillis() + 1500; // login and ad wait for the answer
        TestServer.await("a while", () -> System.currentTimeMillis() > end);
        // peekNextStartedActivity looks without taking the intent, so a start here would still be
        // seen later.
        assertNull(shadow.peekNextStartedActivity());
        assertNull(fm.findFragmentByTag("SplashAdDF"));

        ((AlertDialog) update[0].getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The ad only appears after the update dialog is answered.
        SplashAdDF[] ad = new SplashAdDF[1];
        TestServer.await("the splash ad", () -> (ad[0] = (SplashAdDF) fm.findFragmentByTag("SplashAdDF")) != null
                && ad[0].isDialogShowing());
        // Nothing is started while the ad is showing either.
        assertNull(shadow.peekNextStartedActivity());
        ad[0].requireView().findViewById(R.id.count_view).performClick();

        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent it returns, so the check after the wait only
        // sees a second start.
        TestServer.await("the next screen", () -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        long later = System.currentTimeMillis() + 1000;
        TestServer.await("a while", () -> System.currentTimeMillis() > later);
        // A second LoginActivity started during the extra second would fail this assertion.
        assertNull(shadow.getNextStartedActivity());
        c.destroy();
    }
}
