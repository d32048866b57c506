/*
 * Builds a MobileRoom with RoomUser anchors and hands it, with the watched idx, to
 * RtmpVideoFragment as arguments inside a Robolectric activity. It then reads the private
 * mainPlayers array by reflection to see which address the first player was given. In the
 * phone-room case, the anchor is listed in the anchor list. In the PC-room case, the anchors sit
 * in the user index map, and a room message followed by a tap moves anchor 22 from the small view
 * into the main player.
 */
package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.manager.RoomMessageHandler;
import com.tiange.rtmpplay.player.IjkPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RtmpVideoFragmentTest {

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException here.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void playsTheWatchedAnchorsStream() throws Exception {
        Room phoneRoom = new Room();
        phoneRoom.setMobileRoom(true);
        MobileRoom room = new MobileRoom();
        room.setRoomVideoTransIp(phoneRoom);
        RoomUser anchor = new RoomUser();
        anchor.setIdx(11);
        anchor.setUserType(1);
        anchor.setRtmpAddress("rtmp://127.0.0.1/live/11");
        room.getAnchorList().add(anchor);
        // The watched id, the anchor's idx and the idx argument all use 11, so the fragment has
        // one anchor that matches.
        room.setWatchAnchorId(11);

        RtmpVideoFragment fragment = new RtmpVideoFragment();
        Bundle args = new Bundle();
        args.putInt("idx", 11);
        // The room is passed as a Serializable, so the fragment works on whatever object it reads
        // back under this key.
        args.putSerializable("anchor", room);
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Slot 0 is the main area's player, and it is read right after commitNow, so the player
        // must already be set up when the view is created.
        IjkPlayer[] players = (IjkPlayer[]) field(fragment, "mainPlayers");
        assertEquals("rtmp://127.0.0.1/live/11", players[0].getUrl());
        // the address the player was given is published for the room's other screens
        assertEquals("rtmp://127.0.0.1/live/11", RoomMessageHandler.getInstance().getLiveData().getValue());
        // the stream plays: the anchor's cover and the loading text go
        assertEquals(true, players[0].isPlaying());
        // Both views are expected to be gone at once, with no waiting, so the playing state must
        // be reached during commitNow.
        assertEquals(View.GONE, activity.findViewById(R.id.pc_anchor_bg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_status).getVisibility());
    }

    /** In a PC room the anchor watched in the small view moves to the main area when the small view is tapped. */
    @Test
    public void tappingTheSmallViewMovesItsAnchorToTheMainArea() throws Exception {
        Room pcRoom = new Room();
        // This is the PC-room case, so the anchors below are keyed by their idx as a string in the
        // user index map rather than in the anchor list.
        pcRoom.setMobileRoom(false);
        MobileRoom room = new MobileRoom();
        room.setRoomVideoTransIp(pcRoom);
        for (int idx : new int[]{11, 22}) {
            RoomUser anchor = new RoomUser();
            anchor.setIdx(idx);
            anchor.setUserType(1);
            anchor.setRtmpAddress("rtmp://127.0.0.1/live/" + idx);
            room.getUserIndexMap().put(String.valueOf(idx), anchor);
        }
        room.setWatchAnchorId(11);

        RtmpVideoFragment fragment = new RtmpVideoFragment();
        Bundle args = new Bundle();
        args.putInt("idx", 11);
        args.putSerializable("anchor", room);
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The message goes straight to onEvent instead of through the socket, so the small view is
        // already updated when the next line checks it.
        RoomMessageDeliver watch = new RoomMessageDeliver(); // anchor 22 is watched in the small view
        watch.setCode(1162);
        watch.setArg1(22);
        watch.setArg2(1);
        fragment.onEvent(watch);
        View small = activity.findViewById(R.id.ijk_small);
        assertEquals(View.VISIBLE, small.getVisibility());

        // After the tap, the small view hides and player 0 switches from anchor 11's address to
        // anchor 22's and plays it.
        small.performClick();
        IjkPlayer[] players = (IjkPlayer[]) field(fragment, "mainPlayers");
        assertEquals(View.GONE, small.getVisibility());
        assertEquals("rtmp://127.0.0.1/live/22", players[0].getUrl());
        assertEquals(true, players[0].isPlaying());
    }
}
