package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.tg.live.R;
import com.tg.live.net.TestServer;
import com.tg.live.ui.module.home.fragment.HomeLiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page: the apply-room page's login token, and the live tab's pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The token reaches the apply-room page whole, as a server reads a query value ('+' is a space there). */
    @Test
    public void applyRoomPageGetsTheTokenUnchanged() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // the token is encrypted with a fresh IV each time: several pages make a '+' in one of them certain
        for (int i = 0; i < 8; i++) {
            home.findViewById(R.id.apply_room).performClick();
            String token = Uri.parse(shadowOf(home).getNextStartedActivity().getStringExtra("web_url")).getQueryParameter("token");
            assertEquals(Base64.encodeToString(Base64.decode(token, Base64.DEFAULT), Base64.NO_WRAP), token);
        }
    }

    /** A live tab whose view is built again (detached and attached) keeps its two pages. */
    @Test
    public void liveTabRebuiltKeepsItsTwoPages() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fm = home.getSupportFragmentManager();
        HomeLiveFragment live = new HomeLiveFragment();
        fm.beginTransaction().add(android.R.id.content, live).commitNow();
        fm.beginTransaction().detach(live).commitNow();
        fm.beginTransaction().attach(live).commitNow();
        TabLayout tabs = live.getView().findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
    }
}
