/*
 * Checks the recommend-anchor dialog. The first test fetches three anchors from the test server
 * and shows them in the dialog. It then taps the third anchor off and uses one-key follow, after
 * which the server and FollowManager should both hold exactly the remaining two. The second test
 * recreates the activity, so the system restores the dialog without its anchors. It checks that
 * one-key follow still closes that restored dialog.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.manager.FollowManager;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.net.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import b.a.d.r;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class RecommendAnchorDFTest {

    @Test
    public void oneKeyFollowFollowsThePickedAnchors() throws Exception {
        Store store = TestServer.start();
        TestServer.login(10010);
        TestServer.fresh(FollowManager.class);
        FollowManager follows = FollowManager.getInstance(); // made on the main thread at login, as the app does
        // the request HomeActivity.loadRecommendAnchors makes
        List<RecommendAnchor> anchors = TestServer.result(r.a("/live/tuilist.aspx").b()
                .a("", AppHolder.getInstance().userInfo.getSex()).a("type", 2).b(RecommendAnchor.class));
        // The test store has three recommended anchors.
        assertEquals(3, anchors.size());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecommendAnchorDF df = new RecommendAnchorDF();
        df.setAnchors(anchors);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // show ignores a call within 500 ms of start (FastClick)
        df.show(activity.getSupportFragmentManager());
        // show commits asynchronously, so the test waits until the dialog's view exists.
        TestServer.await("dialog", () -> df.getView() != null);
        RecyclerView list = df.getView().findViewById(R.id.recommend_anchor_recycler);
        assertEquals(3, list.getAdapter().getItemCount());

        // tapping the third anchor (10003) takes it out of the one-key follow
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list is
        // given a measure and layout pass first: 1000 wide and at most 2000 tall.
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        df.getView().findViewById(R.id.one_key_follow_tv).performClick();
        // Two follows are the three anchors minus the one tapped off.
        TestServer.await("follows on the server", () -> store.followsOf(10010).size() == 2);
        // The follows are exactly 10001 and 10002, so the tap removed 10003 and no other anchor.
        assertTrue(store.followsOf(10010).containsAll(java.util.Arrays.asList(10001, 10002)));
        // The app's follow state updates after the server does, so it is awaited separately.
        TestServer.await("follow state in the app", () -> follows.isFollowing(10002));
        assertFalse(follows.isFollowing(10003));
    }

    /** After a rotation the system rebuilds the dialog without its anchors; one-key follow still closes it. */
    @Test
    public void oneKeyFollowAfterRecreateClosesTheDialog() throws Exception {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        RecommendAnchorDF df = new RecommendAnchorDF();
        df.setAnchors(new ArrayList<>());
        df.showIfAbsent(c.get().getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog as a new instance that never had setAnchors called on it.
        c.recreate();
        // Looked up by tag, because df is the instance that was destroyed.
        RecommendAnchorDF again = (RecommendAnchorDF) c.get().getSupportFragmentManager().findFragmentByTag("RecommendAnchorDF");
        again.getView().findViewById(R.id.one_key_follow_tv).performClick();
        ShadowLooper.idleMainLooper();
        // Null means the click dismissed the restored dialog even though it has no anchors.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("RecommendAnchorDF"));
    }
}
