package com.tg.live.ui.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.module.voice.activity.VoiceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import server.RoomServer;

/**
 * Opening the voice room screen enters the room on the room service started here: its users and seats
 * come back through BaseSocket into VoiceRoom and show in the room's user list and seat grid. The owner
 * of room 20002 ("afeng", 10002) is in it already and sits on seat 1; the app is "tester" (10010).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {

    private Socket owner;
    private ActivityController<VoiceActivity> controller;
    private volatile boolean loggedIn;

    @Subscribe
    public void onEvent(EventLogin e) {
        loggedIn = true;
    }

    @Test
    public void openingVoiceRoomShowsItsUsersAndSeats() throws Exception {
        TestServer.start();
        TestServer.fresh(RoomMessageHandler.class); // a new Application for each test
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        // the owner's own device: logs in and enters the room as a voice room
        owner = new Socket("127.0.0.1", Integer.getInteger("server.socket.port"));
        owner.setSoTimeout(5000);
        owner.getOutputStream().write(("{\"op\":\"login\",\"account\":\"afeng\",\"password\":\"123456\"}\n"
                + "{\"op\":\"voiceEnter\",\"roomId\":20002}\n").getBytes(StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(owner.getInputStream(), StandardCharsets.UTF_8));
        while (!in.readLine().contains("\"id\":60049")) {
            // until the owner has the seats
        }
        EventBus.getDefault().register(this);
        BaseSocket.getInstance().login("tester", "123456", 1);
        BaseSocket.getInstance().startServer();
        TestServer.await("login", () -> loggedIn);

        VoiceRoom room = VoiceRoom.getInstance();
        room.setRoomId(20002);
        room.setServerId(1);
        controller = Robolectric.buildActivity(VoiceActivity.class).setup();
        VoiceActivity activity = controller.get();
        TestServer.await("the room's users", () -> room.getRoomUserList().size() == 2 && room.getAnchorList().size() == 9);

        RecyclerView users = activity.findViewById(R.id.rv_room_user);
        TestServer.await("the user list", () -> users.getAdapter().getItemCount() == 2);
        Fragment talk = activity.getSupportFragmentManager().findFragmentByTag("VoiceTalkFragment");
        RecyclerView seats = talk.getView().findViewById(R.id.recycler_view);
        TestServer.await("the seats", () -> seats.getAdapter() != null && seats.getAdapter().getItemCount() == 9);
        RoomUser first = room.getAnchorWithPhoneNo(1);
        assertEquals(10002, first.getIdx());
        assertEquals("阿峰", room.getRoomUserWithId(10002).getNickname());
        assertTrue(room.isEnterVoiceRoom());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) controller.pause().stop().destroy();
        BaseSocket.getInstance().exitLogin();
        try {
            if (owner != null) owner.close();
        } catch (Exception ignored) {
        }
        RoomServer.stop();
    }
}
