package com.tg.live.ui.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.R;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.GiftRepository;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.util.FastClick;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.view.VoiceInputView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import server.RoomServer;
import server.Store;

/**
 * The voice room screen against the room service started here. Opening it enters the room: its users and
 * seats come back through BaseSocket into VoiceRoom and show in the user list and seat grid; tapping an
 * empty seat asks for it and the seat comes back taken; a gift to the seated owner moves the coins and shows
 * on the owner's seat; a line typed and sent in the chat input reaches the owner and shows in the chat list.
 * The owner of room 20002 ("afeng", 10002) is in it
 * already and sits on seat 1; the app is "tester" (10010).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {

    private Socket owner;
    private BufferedReader ownerIn;
    private ActivityController<VoiceActivity> controller;
    private volatile boolean loggedIn;

    @Subscribe
    public void onEvent(EventLogin e) {
        loggedIn = true;
    }

    @Test
    public void openingVoiceRoomShowsItsUsersAndSeats() throws Exception {
        VoiceActivity activity = openRoom();
        VoiceRoom room = VoiceRoom.getInstance();
        RecyclerView users = activity.findViewById(R.id.rv_room_user);
        TestServer.await("the user list", () -> users.getAdapter().getItemCount() == 2);
        RecyclerView seats = seatGrid(activity);
        TestServer.await("the seats", () -> seats.getAdapter() != null && seats.getAdapter().getItemCount() == 9);
        assertEquals(10002, room.getAnchorWithPhoneNo(1).getIdx());
        assertEquals("阿峰", room.getRoomUserWithId(10002).getNickname());
        assertTrue(room.isEnterVoiceRoom());
    }

    @Test
    public void tappingAnEmptySeatTakesIt() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceActivity activity = openRoom();
        RecyclerView seats = seatGrid(activity);
        TestServer.await("the seats", () -> seats.getAdapter() != null && seats.findViewHolderForAdapterPosition(1) != null);
        // an empty seat shows its seat picture (iv_boss) in place of a user photo
        seats.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_boss).performClick();
        VoiceRoom room = VoiceRoom.getInstance();
        // the seat comes back taken and the app counts itself on mic
        TestServer.await("the seat taken", () -> room.getAnchorWithId(10010) != null && room.isUp());
        assertEquals(2, room.getAnchorWithId(10010).getPhoneNo());
    }

    @Test
    public void giftToTheSeatedOwnerMovesCashAndShowsOnTheSeat() throws Exception {
        VoiceActivity activity = openRoom();
        VoiceRoom room = VoiceRoom.getInstance();
        VoiceMainFragment main = (VoiceMainFragment) activity.getSupportFragmentManager().findFragmentByTag("VoiceMainFragment");
        Gift rose = new Gift();
        rose.setGiftId(1); // 10 coins each
        rose.setCount(3);
        main.onGiftSend(rose, new ArrayList<>(Collections.singletonList(room.getRoomUserWithId(10002))));
        TestServer.await("the gift on the seat", () -> room.getAnchorWithId(10002).getCash() == 30);
        assertEquals(20000 + 30, Store.get().account(10002).cash);
        assertEquals(10000 - 30, Store.get().account(10010).cash);
    }

    /** The bar's gift button opens the panel; with the seated owner picked as recipient, the gift tapped is sent to him. */
    @Test
    public void giftPanelSendsTheTappedGiftToThePickedSeat() throws Exception {
        VoiceActivity activity = openRoom();
        ConfigManager.getInstance().loadConfig(); // as the home page does before a room opens
        TestServer.await("the gift list", () -> GiftRepository.getInstance().getGiftTabList() != null);
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag("VoiceMainFragment");
        java.lang.reflect.Field lastTap = FastClick.class.getDeclaredField("lastClick"); // not a tap of an earlier test
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // past the double-tap guard
        main.getView().findViewById(R.id.iv_gift).performClick();
        ShadowLooper.idleMainLooper();
        Fragment panel = main.getChildFragmentManager().findFragmentByTag("VoiceGiftPanelDF");
        panel.getView().findViewById(R.id.gift_to).performClick();
        java.lang.reflect.Field shown = panel.getClass().getDeclaredField("giftRoomPopup"); // the recipient list it opened
        shown.setAccessible(true);
        PopupWindow popup = (PopupWindow) shown.get(panel);
        RecyclerView receivers = (RecyclerView) popup.getContentView();
        receivers.measure(0, 0);
        receivers.layout(0, 0, 320, 1000);
        receivers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.check_box).performClick(); // the owner on seat 1
        popup.dismiss();
        RecyclerView grid = (RecyclerView) ((ViewPager) ((ViewPager) panel.getView().findViewById(R.id.viewpager)).getChildAt(0)).getChildAt(0);
        TestServer.await("the gift cells", () -> grid.findViewHolderForAdapterPosition(0) != null);
        View rose = grid.findViewHolderForAdapterPosition(0).itemView; // 玫瑰, 10 coins
        rose.performClick(); // a tap on the selected gift steps its count (X1, X9, X99 …)
        int count = Integer.parseInt(((TextView) rose.findViewById(R.id.tv_giftNum)).getText().toString().substring(1));
        panel.getView().findViewById(R.id.gift_send).performClick();
        TestServer.await("the gift on the owner", () -> Store.get().account(10002).cash == 20000 + 10 * count);
        assertEquals(10000 - 10 * count, Store.get().account(10010).cash);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the seats leave room for the chat
    public void publicChatLineReachesTheOwnerAndShowsInTheList() throws Exception {
        VoiceActivity activity = openRoom();
        activity.findViewById(R.id.iv_public_talk).performClick();
        VoiceInputView input = activity.findViewById(R.id.vinput_view);
        EditText edit = (EditText) input.getChildAt(1);
        edit.setText("大家好");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        String line;
        while (!(line = ownerIn.readLine()).contains("\"id\":60046")) {
            // until the owner gets the chat line
        }
        assertTrue(line, line.contains("大家好") && line.contains("10010"));
        TestServer.await("the line in the chat list", () -> {
            for (Chat c : VoiceRoom.getInstance().getPublicChatList()) {
                if ("大家好".equals(c.getContent()) && c.getFromUserIdx() == 10010) return true;
            }
            return false;
        });
        assertEquals("", edit.getText().toString());
        RecyclerView chatList = activity.findViewById(R.id.rv_public_chat); // below the seats, above the bottom bar
        TestServer.await("the line on screen", () -> chatList.getHeight() > 0 && chatList.getChildCount() > 0);
    }

    /** The owner's device enters room 20002 first; then the app logs in as tester and opens the room screen. */
    private VoiceActivity openRoom() throws Exception {
        TestServer.start();
        TestServer.fresh(RoomMessageHandler.class); // a new Application for each test
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        owner = new Socket("127.0.0.1", Integer.getInteger("server.socket.port"));
        owner.setSoTimeout(5000);
        owner.getOutputStream().write(("{\"op\":\"login\",\"account\":\"afeng\",\"password\":\"123456\"}\n"
                + "{\"op\":\"voiceEnter\",\"roomId\":20002}\n").getBytes(StandardCharsets.UTF_8));
        ownerIn = new BufferedReader(new InputStreamReader(owner.getInputStream(), StandardCharsets.UTF_8));
        while (!ownerIn.readLine().contains("\"id\":60049")) {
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
        TestServer.await("the room's users", () -> room.getRoomUserList().size() == 2 && room.getAnchorList().size() == 9);
        return controller.get();
    }

    private static RecyclerView seatGrid(VoiceActivity activity) {
        Fragment talk = activity.getSupportFragmentManager().findFragmentByTag("VoiceTalkFragment");
        return talk.getView().findViewById(R.id.recycler_view);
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
        // VoiceRoom outlives the test: its LiveData posts still queued must land, or later posts would wait on them
        ShadowLooper.idleMainLooper();
    }
}
