/*
 * Builds VoiceRoom messages as struct bytes with StructParser, feeds them to the singleton
 * VoiceRoom, and checks its user list, seats, mic queue and the event it posts.
 */
package com.tg.live.entity;

import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tiange.struct.StructParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

    public static class Listener {
        final List<RoomMessageDeliver> got = new ArrayList<>();

        @Subscribe
        public void onEvent(RoomMessageDeliver m) {
            // Keeps every delivered message in order, so the test can read the most recent one.
            got.add(m);
        }
    }

    private static byte[] member(int idx, String nick) {
        VoiceRoom.Member m = new VoiceRoom.Member();
        m.idx = idx;
        m.nickname = nick;
        m.photo = "";
        // Serialized with StructParser, the same layout that VoiceRoom parses.
        return StructParser.toBytes(m);
    }

    private static byte[] seat(int phoneNo, int idx) {
        VoiceRoom.Seat s = new VoiceRoom.Seat();
        s.phoneNo = phoneNo;
        s.idx = idx;
        // up is 1 only when someone sits on the seat; idx 0 marks an empty seat.
        s.up = idx > 0 ? 1 : 0;
        return StructParser.toBytes(s);
    }

    /**
     * Concatenates structs back to back the way a list arrives in one message.
     */
    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static byte[] idx(int idx) {
        // A bare 4-byte idx in StructParser's byte order, as the queue and leave messages carry
        // it.
        return ByteBuffer.allocate(4).order(StructParser.ORDER).putInt(idx).array();
    }

    @Test
    public void voiceRoomFollowsTheRoomMessages() {
        VoiceRoom room = VoiceRoom.getInstance();
        // VoiceRoom is a singleton shared across tests, so it is cleared before and after this
        // test.
        room.clear();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            byte[] users = join(member(101, "小明"), member(102, "小红"));
            // The byte length is passed with the buffer; here it is two members' worth.
            room.setRoomUserList(users, users.length);
            byte[] seats = join(seat(1, 101), seat(2, 0));
            room.initAnchorList(seats, seats.length);
            assertEquals("小明", room.getAnchorWithId(101).getNickname());
            // Seat 2 was sent empty, so its anchor has idx 0.
            assertEquals(0, room.getAnchorWithPhoneNo(2).getIdx());

            // 102 queues for the mic, then is put on seat 2, which takes them out of the queue
            room.addRequestPhoneList(idx(102));
            assertEquals(102, room.getRequestPhoneList().get(0).getIdx());
            room.requestPhone(seat(2, 102));
            assertTrue(room.getRequestPhoneList().isEmpty());
            RoomMessageDeliver last = listener.got.get(listener.got.size() - 1);
            // Taking seat 2 posts a RoomMessageDeliver with code 60018 whose first argument is the
            // updated seat user.
            assertEquals(60018, last.getCode());
            RoomUser update = (RoomUser) last.getArg1();
            assertEquals(2, update.getPhoneNo());
            assertEquals("小红", update.getNickname());
            assertTrue(update.isTalk());

            room.leaveRoom(idx(101));
            assertNull(room.getRoomUserWithId(101));
            // Of the two members, only 102 is left.
            assertEquals(1, room.getRoomUserList().size());
        } finally {
            // Unregistered in finally so a failed assertion does not leave the listener on the
            // shared default bus.
            EventBus.getDefault().unregister(listener);
            room.clear();
        }
    }
}
