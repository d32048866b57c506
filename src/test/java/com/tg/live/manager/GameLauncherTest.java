/*
 * Launches games by id from a plain activity. A known h5 game must start WebActivity with its
 * title, a URL carrying the game key and the user idx, and orientation 0. An id the server does
 * not know must start nothing and raise no RxJava error that no subscriber handles. Both tests
 * first log in as 10010.
 */
package com.tg.live.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.net.TestServer;
import com.tg.live.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class GameLauncherTest {

    @Test
    public void h5GameOpensInTheWebPageWithItsKey() throws Exception {
        Store store = TestServer.start();
        TestServer.login(10010);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        GameLauncher.launchGame(activity, 7);
        Intent[] started = new Intent[1];
        // The intent is kept in an array cell because the lambda cannot assign a local; each
        // getNextStartedActivity call takes one intent off the queue.
        TestServer.await("the game page", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WebActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("幸运转盘", started[0].getStringExtra("web_title"));
        // Only the prefix up to useridx= is checked, not the idx value after it.
        assertTrue(started[0].getStringExtra("web_url").startsWith(store.baseUrl + "/game/wheel.html?key=wheel7&useridx="));
        // The default -1 tells a missing extra apart from the expected 0.
        assertEquals(0, started[0].getIntExtra("web_orientation", -1));
    }

    @Test
    public void gameThatTheServerDoesNotKnowOpensNothing() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Errors no subscriber handles are sent to this handler; recording them turns a would-be
        // crash into a failed assertion.
        RxJavaPlugins.setErrorHandler(crash::set); // what would end the app on a device
        try {
            GameLauncher.launchGame(activity, 999);
            // The condition only turns true after a fixed 2 s, so a late answer has time to arrive
            // and act before the nulls are checked.
            long until = System.currentTimeMillis() + 2000;
            TestServer.await("the answer", () -> System.currentTimeMillis() > until);
            assertNull(crash.get());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Restores the default RxJava error handling so later tests are not affected.
            RxJavaPlugins.reset();
        }
    }
}
