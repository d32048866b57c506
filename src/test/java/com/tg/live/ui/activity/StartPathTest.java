/*
 * Runs a cold start with a stored login against the test HTTP server and a room socket server on a
 * free port. The splash screen logs in and names the home screen as its next activity, and the
 * home screen is then built from that intent. The test then waits for the room lists to load and
 * checks the me page's rows. State is held in process-wide singletons: the socket, the room
 * server, the chat database and the application holder. So after each test the teardown has to log
 * out and stop the room server.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.RoomServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher with a stored login: SplashActivity logs in through the room service, the splash ad
 * comes back empty, and the home page opens on its four bottom tabs with the home tab's pages;
 * the "me" tab then shows the user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Runs after the test whether it passed or failed. It logs the shared socket out before
     * stopping the room server, so the next test starts with no session and can start a server of
     * its own.
     */
    @After
    public void tearDown() {
        BaseSocket.getInstance().exitLogin();
        RoomServer.stop();
    }

    @Test
    public void storedLoginGoesFromSplashToHomeTabs() throws Exception {
        Store store = TestServer.start();
        store.version.addProperty("versionCode", 510); // the installed version: no update dialog
        // RoomServer.start(0) returns the port it bound, since 0 lets the system pick a free one.
        // The property is set before the splash activity is built, because the login that activity
        // starts goes through the room service.
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        // Saves user id 10010 as the last login; this is what takes the splash screen down the
        // stored-login path.
        ChatDao.getInstance(AppHolder.getInstance()).saveLogin("tester", "123456", 10010, 1, System.currentTimeMillis());

        // setup() drives the activity through create, start and resume, which is where the login
        // is started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // A one-element array lets the lambda below keep the intent it finds, because a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // intent is kept in next[0] instead of being asked for again.
        TestServer.await("the next screen", () -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // The user id reaching the application holder shows that the login itself went through,
        // not only that an activity was started.
        assertEquals(10010, AppHolder.getInstance().getUserIdx());

        // Built from the splash screen's own intent, so any extras it set reach HomeActivity as
        // they would in the real handoff.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        for (int id : new int[]{R.id.tv_home, R.id.tv_follow, R.id.tv_message, R.id.tv_me}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertEquals("我的", ((TextView) home.findViewById(R.id.tv_me)).getText().toString());
        // The default tab's fragment is found by its tag; a null here would mean another tab
        // opened first.
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        assertNotNull(homeFragment);
        TabLayout tabs = homeFragment.requireView().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());

        View[] guestTip = new View[1]; // a room list's "bind your guest account" strip
        // The strip is searched for in the whole activity, so it is found only once a room list
        // has been inflated. isShown then also takes its parents' visibility into account.
        TestServer.await("the room lists", () -> (guestTip[0] = home.findViewById(R.id.tip_text)) != null);
        assertFalse("a non-guest sees the guest strip", guestTip[0].isShown());
        ImageView[] roomPhoto = new ImageView[1]; // the first voice room's picture, fetched from the server
        // A drawable being present means the picture's load finished, not just that the view
        // exists.
        TestServer.await("the room's picture", () -> (roomPhoto[0] = home.findViewById(R.id.iv_room_photo)) != null
                && roomPhoto[0].getDrawable() != null);

        home.findViewById(R.id.rl_me).performClick(); // the "me" tab takes the home page's place
        // Idling the main looper runs the fragment transaction posted by the click before the
        // fragment manager is queried.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = home.getSupportFragmentManager().findFragmentByTag("MeFragment");
        assertNotNull(me);
        assertTrue(me.isVisible());
        // Checking both fragments shows that the switch hides the home page rather than leaving
        // both pages visible.
        assertFalse(homeFragment.isVisible());
        RecyclerView rows = me.requireView().findViewById(R.id.item_recycler_view);
        // A height above zero means the first row has been laid out, not merely added.
        TestServer.await("the me page's rows", () -> rows.getChildCount() > 0 && rows.getChildAt(0).getHeight() > 0);
    }
}
