/*
 * Checks ChatDao's chat list against the chat_room.db database: repeated lines from one peer stay
 * one row with the last line and an unread count, and marking the chat read resets that count. A
 * first message from a new peer must also reach a list that is loaded only from storage.
 */
package com.tg.live.chatdb;

import static org.junit.Assert.assertEquals;

import com.tg.live.AppHolder;
import com.tg.live.entity.RoomUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatDaoChatListTest {

    @Test
    public void chatListKeepsPeerLastLineAndUnread() {
        // Each test sets its own user idx (3001, 3002) for the data it writes.
        AppHolder.getInstance().userInfo.setIdx(3001);
        ChatDao dao = new ChatDao(AppHolder.getInstance());
        RoomUser peer = new RoomUser();
        peer.setIdx(77);
        peer.setNickname("peer");
        peer.setPhoto("http://img/77.png");
        peer.setSex(1);
        peer.setLevel(5);

        dao.updateChatList(peer, "hello", false);
        dao.updateChatList(peer, "still there?", false);

        dao.setRoomUsers(null); // drop the cache: read what chat_room.db kept
        List<RoomUser> list = dao.getChatList();
        // Two updates for peer 77 still give one row.
        assertEquals(1, list.size());
        RoomUser kept = list.get(0);
        assertEquals(77, kept.getIdx());
        assertEquals("peer", kept.getNickname());
        assertEquals("still there?", kept.getRecentContent());
        // Each of the two updates adds one unread message.
        assertEquals(2, kept.getUnreadCount());

        dao.markChatRead(77);
        dao.setRoomUsers(null);
        // After markChatRead and a fresh read from the database, the count for peer 77 is 0.
        assertEquals(0, dao.getChatList().get(0).getUnreadCount());
    }

    @Test
    public void firstMessageFromNewPeerReachesLoadedList() {
        AppHolder.getInstance().userInfo.setIdx(3002);
        ChatDao dao = new ChatDao(AppHolder.getInstance());
        RoomUser old = new RoomUser();
        old.setIdx(78);
        old.setNickname("old");
        dao.updateChatList(old, "earlier", true);
        // Clearing the cache makes the next update run against a list that has not been loaded
        // from the database yet.
        dao.setRoomUsers(null); // a new start: the stored list is not loaded yet

        RoomUser peer = new RoomUser();
        peer.setIdx(79);
        peer.setNickname("new");
        dao.updateChatList(peer, "hi", false);

        List<RoomUser> list = dao.getChatList();
        assertEquals(2, list.size());
        // The newest peer, 79, is first, ahead of 78, and carries its latest line.
        assertEquals(79, list.get(0).getIdx());
        assertEquals("hi", list.get(0).getRecentContent());
    }
}
