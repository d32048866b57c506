/*
 * Checks that deleting a conversation in the friend list does four things: it removes the row,
 * tells the delete listener, posts an EventPrivateDel on the default EventBus, and drops the entry
 * from the stored chat list. The test class subscribes to the bus only while the click runs,
 * collecting what it receives in deletedEvents.
 */
package com.tg.live.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventPrivateDel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FriendAdapterTest {

    /**
     * Filled by onEvent only while this object is registered on the bus.
     */
    private final List<RoomUser> deletedEvents = new ArrayList<>();

    /**
     * EventBus's default thread mode delivers on the posting thread, so an event posted by the
     * click arrives here before unregister runs.
     */
    @Subscribe
    public void onEvent(EventPrivateDel event) {
        deletedEvents.add(event.getRoomUser());
    }

    private static RoomUser peer(int idx, String nick) {
        RoomUser u = new RoomUser();
        u.setIdx(idx);
        u.setNickname(nick);
        u.setPhoto("");
        u.setSex(2);
        u.setLevel(3);
        return u;
    }

    @Test
    public void deleteDropsTheConversationRowAndItsStoredEntry() {
        AppHolder app = AppHolder.getInstance();
        // The two conversations below are written while the current user id is 3002.
        app.userInfo.setIdx(3002);
        ChatDao dao = ChatDao.getInstance(app);
        dao.updateChatList(peer(41, "amy"), "hi", false);
        dao.updateChatList(peer(42, "bob"), "see you", false);
        // Clearing the cached list makes getChatList return the two stored rows rather than a list
        // held in memory.
        dao.setRoomUsers(null);
        List<RoomUser> friends = dao.getChatList();
        assertEquals(2, friends.size());
        // The test does not rely on the store's order, so bob's position is looked up instead of
        // assumed.
        int bob = friends.get(0).getIdx() == 42 ? 0 : 1;

        List<RoomUser> told = new ArrayList<>();
        FriendAdapter adapter = new FriendAdapter(app, friends);
        adapter.setDeleteListener(told::add);
        FriendAdapter.FriendViewHolder holder = (FriendAdapter.FriendViewHolder)
                adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(holder, bob);
        // Registered only around the click, and the finally block unregisters even if the click
        // throws, so the subscription never outlives the test.
        EventBus.getDefault().register(this);
        try {
            adapter.onMenuOpen(holder.itemView); // the row was slid open
            holder.deleteView.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // The next asserts read friends directly, which shows the adapter removes bob from the
        // very list it was given. amy, id 41, moves to index 0.
        assertEquals(1, adapter.getItemCount());
        assertEquals(41, friends.get(0).getIdx());
        assertEquals(42, told.get(0).getIdx());
        // The listener and the bus event both carry the deleted peer, id 42.
        assertEquals(42, deletedEvents.get(0).getIdx());
        dao.setRoomUsers(null); // read back what chat_list kept
        List<RoomUser> stored = dao.getChatList();
        assertEquals(1, stored.size());
        assertEquals(41, stored.get(0).getIdx());
    }
}
