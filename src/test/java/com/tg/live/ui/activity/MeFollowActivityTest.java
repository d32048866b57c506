/*
 * Opens the follow list and the fan list of user 10010, with TestServer's Store behind the
 * requests, checks the name on the single row each shows, and taps that row's follow button. The
 * test then polls the Store, and for a follow-back also FollowManager, for the change. A third
 * test points UrlUtil's base URL at an address where no one answers and fires the
 * SwipeRefreshLayout's listener directly. The failed reload must leave the row visible and the
 * no-data view gone. firstRow is shared by all three: it waits until the adapter holds exactly one
 * item and position 0 has a bound view holder.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.R;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.TestServer;
import com.tg.live.util.UrlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.Store;

/** My follows and my fans (tester follows 小雨; 阿峰 follows tester) from the server; unfollow and follow back. */
@RunWith(RobolectricTestRunner.class)
public class MeFollowActivityTest {

    @Test
    public void followListShowsMyFollowAndUnfollowLeavesIt() throws Exception {
        Store store = TestServer.start();
        // The user is logged in before the activity is built, because the lists are loaded for the
        // current user.
        TestServer.login(10010);
        TestServer.fresh(FollowManager.class);
        View row = firstRow(Robolectric.buildActivity(MeFollowActivity.class).setup().get());
        assertEquals("小雨", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        row.findViewById(R.id.iv_follow).performClick();
        // The check is on the server's follow set for 10010: it held the one follow shown, so it
        // must end up empty.
        TestServer.await("the unfollow on the server", () -> store.followsOf(10010).isEmpty());
    }

    @Test
    public void fansListShowsMyFanAndFollowBackFollows() throws Exception {
        Store store = TestServer.start();
        TestServer.login(10010);
        TestServer.fresh(FollowManager.class);
        View row = firstRow(Robolectric.buildActivity(MeFansActivity.class).setup().get());
        assertEquals("阿峰", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // Before the tap 10010 does not follow 10002, so the tap below is what adds it.
        assertFalse(store.followsOf(10010).contains(10002));
        row.findViewById(R.id.iv_follow).performClick();
        // Both sides are awaited: the Store shows the request arrived, and FollowManager shows the
        // app recorded the result.
        TestServer.await("the follow-back on the server and in the app", () -> store.followsOf(10010).contains(10002)
                && FollowManager.getInstance().isFollowing(10002));
    }

    /** A refresh that fails (the network drops) leaves the rows on screen. */
    @Test
    public void failedRefreshKeepsTheRowsShown() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        TestServer.fresh(FollowManager.class);
        Activity activity = Robolectric.buildActivity(MeFollowActivity.class).setup().get();
        View row = firstRow(activity);
        SwipeRefreshLayout refresh = TestServer.first(activity.getWindow().getDecorView(), SwipeRefreshLayout.class);
        String server = UrlUtil.getBaseUrl();
        UrlUtil.setBaseUrl("http://127.0.0.1:1"); // nothing answers there
        try {
            // setRefreshing(true) only shows the spinner and does not call the listener, so the
            // private mListener is called next, as a swipe would do.
            refresh.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
            // Refreshing turning false is the sign that the failure has been handled.
            TestServer.await("the failed refresh", () -> !refresh.isRefreshing());
        } finally {
            // Restored in finally, so a failed await can't leave later requests aimed at the dead
            // address.
            UrlUtil.setBaseUrl(server);
        }
        // The row's parent is the list itself: a failed load must not switch the screen to the
        // empty state.
        assertEquals(View.VISIBLE, ((View) row.getParent()).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
    }

    private static View firstRow(Activity activity) throws Exception {
        // The first RecyclerView under the decor view is taken to be the list.
        RecyclerView list = TestServer.first(activity.getWindow().getDecorView(), RecyclerView.class);
        // Both conditions are needed: the item count shows the data arrived, and the view holder
        // shows position 0 has been laid out and bound.
        TestServer.await("the list", () -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
