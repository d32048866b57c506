/*
 * Checks the end-of-live screen as the anchor sees it. The user counts as the anchor because the
 * current user id equals the room's watched anchor id; both are 11. With a LeaveInfo, the screen
 * shows the viewer count, live time and cash and offers follow and share. It shows no stay button,
 * and its end button hands over to the listener. Without a LeaveInfo, the cash is blank and follow
 * and share are hidden. LeaveInfo's fields are filled by reflection, which ties the test to their
 * names.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.LeaveInfo;
import com.tg.live.entity.MobileRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EndLiveFragmentTest {

    /**
     * Sets a field by its declared name; getDeclaredField looks only at the object's own class, so
     * a field declared in a superclass throws NoSuchFieldException.
     */
    private static void set(Object o, String field, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test
    public void anchorSeesTheTotalsOfTheLive() throws Exception {
        AppHolder.getInstance().userInfo.setIdx(11);
        MobileRoom room = new MobileRoom();
        room.setWatchAnchorId(11);
        LeaveInfo info = new LeaveInfo(11);
        set(info, "userCount", 58);
        set(info, "liveTime", 125);
        set(info, "crashCount", 3000L);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EndLiveFragment fragment = EndLiveFragment.newInstance(room, info);
        // The listener is set before the fragment is added. Its onEndLive removes the fragment as
        // the room would, and the isAdded check at the end depends on that.
        fragment.setListener(new EndLiveFragment.EndLiveListener() {
            @Override
            public void onContinueLive(MobileRoom current) {
            }

            @Override
            public void onEndLive() { // as the room does: the end screen goes away
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }

            @Override
            public void onGuestLoginRequired() {
            }
        });
        // commitNow builds the views straight away, so the assertions can read them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("58", ((TextView) activity.findViewById(R.id.tv_viewer)).getText().toString());
        // A liveTime of 125 splits into 125 / 60 = 2 and 125 % 60 = 5, the two format arguments of
        // live_total_time.
        assertEquals(activity.getString(R.string.live_total_time, 2, 5),
                ((TextView) activity.findViewById(R.id.tv_live_time)).getText().toString());
        assertEquals("3000", ((TextView) activity.findViewById(R.id.endroom_cash)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_follow_share).getVisibility());
        // the anchor itself gets no "stay" choice
        assertEquals(View.GONE, activity.findViewById(R.id.bt_stay_room).getVisibility());

        activity.findViewById(R.id.bt_end_room).performClick();
        // The fragment is gone only if the end button called onEndLive, which is the one place
        // here that removes it.
        assertFalse(fragment.isAdded());
    }

    /** An admin closing the room gives the end screen no leave info; the anchor still gets it, with blank totals. */
    @Test
    public void anchorSeesTheEndScreenWithoutLeaveInfo() throws Exception {
        AppHolder.getInstance().userInfo.setIdx(11);
        MobileRoom room = new MobileRoom();
        room.setWatchAnchorId(11);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Null stands for the missing leave info, the case an admin closing the room produces.
        EndLiveFragment fragment = EndLiveFragment.newInstance(room, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // With no info, the cash field stays empty rather than showing a number.
        assertEquals("", ((TextView) activity.findViewById(R.id.endroom_cash)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.bt_follow_share).getVisibility());
    }
}
