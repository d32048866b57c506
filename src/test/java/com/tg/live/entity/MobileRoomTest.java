/*
 * Checks that MobileRoom copies a RoomInfo's users and rebuilds its seat list from the RoomInfo's
 * anchors, including after one anchor is removed.
 */
package com.tg.live.entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MobileRoomTest {

    /**
     * Builds a room user with only the idx, nickname and level these checks use.
     */
    private static UserInfo user(int idx, String nick, int level) {
        UserInfo u = new UserInfo();
        u.setIdx(idx);
        u.setNick(nick);
        u.setLevel(level);
        return u;
    }

    @Test
    public void pcSeatsFollowTheRoomInfo() {
        RoomInfo info = new RoomInfo();
        info.addRoomUser(user(11, "主播", 5));
        info.addRoomUser(user(12, "副持", 3));
        // Level 40 is the highest of the three, so this user must sort first below.
        info.addRoomUser(user(13, "观众", 40));
        info.setCompere(11, 0);
        info.setSlaveCompereID(0, 12);

        MobileRoom room = new MobileRoom();
        room.copyUserList(info);
        assertEquals(3, room.getRoomUserList().size());
        assertEquals(13, room.getRoomUserList().get(0).getIdx()); // highest level first
        room.resetPcList(info);
        assertTrue(room.isInPcList(11));
        assertFalse(room.isInPcList(13));
        // The user on seat 12 pairs with anchor 11, and 11 pairs with 12.
        assertEquals(11, room.getMainAnchor(12).getIdx());
        assertEquals(12, room.getMergeAnchor(11).getIdx());

        // Removing anchor 11 returns 0, and after resetPcList the room no longer finds 11.
        assertEquals(0, info.removeCompere(11));
        room.resetPcList(info);
        assertFalse(room.isInPcList(11));
        assertNull(room.getAnchorWithId(11));
    }
}
