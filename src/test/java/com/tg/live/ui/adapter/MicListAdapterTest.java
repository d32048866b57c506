/*
 * Checks where a tap on an anchor's head in the mic list is sent. Tapping the anchor already being
 * watched, or one that is offline, reports nothing; the offline case also shows a toast. A PC
 * anchor goes to onPcUserSelected. A phone anchor fills the given MobileRoom and goes to
 * onMobileRoomSelected. tap builds and binds a new holder for a single position and clicks its
 * head view.
 */
package com.tg.live.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.RoomUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MicListAdapterTest {

    /**
     * In these tests an online value of 1 means online and 0 offline. A userType of 1 marks a
     * phone anchor and 0 a PC anchor, as the taps below show.
     */
    private static RoomUser anchor(int idx, int online, int userType) {
        RoomUser u = new RoomUser();
        u.setIdx(idx);
        u.setNickname("anchor" + idx);
        u.setOnline(online);
        u.setUserType(userType);
        return u;
    }

    private static void tap(MicListAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(AppHolder.getInstance());
        // The holder is created for that position's view type, so the layout matches what the
        // position would get in a list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.findViewById(R.id.iv_player_head).performClick();
    }

    @Test
    public void tappingAnAnchorSwitchesByKindAndSkipsSelectedOrOffline() {
        // Positions 0 to 4 hold ids 0, 11, 12, 13 and 14; position 0 is never tapped.
        List<RoomUser> users = Arrays.asList(anchor(0, 1, 0), anchor(11, 1, 0), anchor(12, 1, 1),
                anchor(13, 0, 1), anchor(14, 1, 0));
        MobileRoom room = new MobileRoom();
        List<Object> told = new ArrayList<>();
        // 11 is the anchor being watched, so the tap on position 1 is ignored.
        MicListAdapter adapter = new MicListAdapter(users, 11, room);
        adapter.setOnDrawerListener(new MicListAdapter.DrawerListener() {
            @Override
            public void onMobileRoomSelected(MobileRoom r) { told.add(r); }

            @Override
            public void onPcUserSelected(RoomUser user) { told.add(user); }
        });
        // anchorList is set to a non-null list, so the later null check shows that the
        // phone-anchor switch clears it.
        AppHolder.anchorList = new ArrayList<>(Arrays.asList(new RoomHome()));

        tap(adapter, 1); // the anchor already watched
        tap(adapter, 3); // offline
        // Neither ignored tap reached the listener.
        assertTrue(told.isEmpty());
        // The toast comes from the offline tap, which was the last one made.
        assertEquals(AppHolder.getInstance().getString(R.string.anchor_offline), ShadowToast.getTextOfLatestToast());

        tap(adapter, 4); // another PC anchor
        assertEquals(14, ((RoomUser) told.get(0)).getIdx());

        tap(adapter, 2); // a phone anchor: the room switches to that anchor's mobile room
        // The listener gets the room passed to the constructor, and the checks below show that
        // room was filled in place with anchor 12's mobile room.
        assertEquals(room, told.get(1));
        assertEquals(12, room.getRoom().getAnchorIdx());
        assertTrue(room.getRoom().isMobileRoom());
        assertNull(AppHolder.anchorList);
    }
}
