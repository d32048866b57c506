/*
 * Checks that RtmpLiveFragment shows a GLSurfaceView preview and accepts a push, then that a push
 * which cannot connect ends in a dialog and blocks a second start. The dialog check polls through
 * TestServer.await, so it allows for the push failing later rather than during startStream.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.example.deliver.RTMPDeliver;
import com.tg.live.R;
import com.tg.live.net.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RtmpLiveFragmentTest {

    @Test
    public void pushThatCannotConnectIsReportedAndStopsPushing() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RtmpLiveFragment fragment = new RtmpLiveFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the lookups
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the camera preview surface sits in the fragment's root
        ViewGroup preview = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.live_root)).getChildAt(0);
        assertTrue(preview.getChildAt(0) instanceof GLSurfaceView);

        String url = "rtmp://127.0.0.1:1/live/%s";
        assertTrue(fragment.startStream(url, "abc"));
        // The static field keeps the template with its %s unfilled, not the url with the key
        // inserted.
        assertEquals(url, RTMPDeliver.streamUrl);

        // no RTMP library here: the sender cannot connect, the broadcaster is told and pushes no more
        TestServer.await("the push error", () -> {
            // Robolectric records the latest dialog created; it counts only once it is showing.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        });
        // Once the failure is reported, the fragment refuses the same push.
        assertFalse(fragment.startStream(url, "abc"));
    }
}
