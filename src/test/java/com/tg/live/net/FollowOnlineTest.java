package com.tg.live.net;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tg.live.R;
import com.tg.live.entity.RoomHome;
import com.tg.live.ui.activity.FollowLivingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

import static org.junit.Assert.assertEquals;

/** The follow-online list holds only followed anchors on air: live rooms on the live page, voice rooms on the voice page. */
@RunWith(RobolectricTestRunner.class)
public class FollowOnlineTest {

    @Test
    public void followLivingShowsOnlyFollowedAnchorsOnAir() throws Exception {
        Store store = TestServer.start();
        TestServer.login(10010); // follows 10001 (room 20001) in the seed
        store.follow(10010, 10002); // owner of voice room 20002
        store.follow(10010, 10003);
        store.room(20003).live = false; // followed, but off air

        assertEquals(20001, firstRoom(3));
        assertEquals(20002, firstRoom(4));
    }

    /** Opens the follow-living page of a sort (3 live, 4 voice), waits for its one room and returns the room id. */
    private static int firstRoom(int sort) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowLivingActivity.class)
                .putExtra("sort_follow", sort);
        FollowLivingActivity activity = Robolectric.buildActivity(FollowLivingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.await("the followed rooms", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        RoomHome room = ((BaseQuickAdapter) list.getAdapter()).getItem(0);
        return room.getRoomId();
    }
}
