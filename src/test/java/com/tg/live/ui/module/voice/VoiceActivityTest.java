package com.tg.live.ui.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tg.live.R;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.VoiceLuck;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.GiftRepository;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.EmojiManager;
import com.tg.live.manager.VoiceLuckManager;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.module.voice.activity.RoomSettingActivity;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.view.VoiceInputView;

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
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.RoomServer;
import server.Store;

/**
 * The voice room screen against the room service started here. Opening it enters the room: its users and
 * seats come back through BaseSocket into VoiceRoom and show in the user list and seat grid; tapping an
 * empty seat asks for it and the seat comes back taken; a gift to the seated owner moves the coins and shows
 * on the owner's seat; a line typed and sent in the chat input reaches the owner and shows in the chat list.
 * The owner of room 20002 ("afeng", 10002) is in it
 * already and sits on seat 1; the app is "tester" (10010). Also: a seat asked for waits in the mic queue, the hot
 * value, a lucky gift's win, an admin invitation, a mute and a kick, and (the app as owner) topic, name, password
 * and emoji.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {

    private Socket owner;
    private BufferedReader ownerIn;
    private ActivityController<VoiceActivity> controller;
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
    public void tappingAnEmptySeatQueuesUntilTheOwnerSeatsIt() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceActivity activity = openRoom();
        RecyclerView seats = seatGrid(activity);
        TestServer.await("the seats", () -> seats.getAdapter() != null && seats.findViewHolderForAdapterPosition(1) != null);
        // an empty seat shows its seat picture (iv_boss) in place of a user photo
        seats.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_boss).performClick();
        VoiceRoom room = VoiceRoom.getInstance();
        // the request waits in the queue, seen by the owner and the app
        awaitOwner("\"id\":60025");
        TestServer.await("the queue", () -> room.getRequestPhoneList().size() == 1 && room.getAnchorWithId(10010) == null);
        ownerSend("{\"op\":\"voiceMic\",\"idx\":10010,\"seat\":0,\"up\":true}");
        // the seat comes back taken and the app counts itself on mic
        TestServer.await("the seat taken", () -> room.getAnchorWithId(10010) != null && room.isUp());
        assertEquals(2, room.getAnchorWithId(10010).getPhoneNo());
        assertEquals(0, room.getRequestPhoneList().size());
    }

    @Test
    public void giftToTheSeatedOwnerMovesCashAndShowsOnTheSeat() throws Exception {
        VoiceActivity activity = openRoom();
        VoiceRoom room = VoiceRoom.getInstance();
        VoiceMainFragment main = (VoiceMainFragment) activity.getSupportFragmentManager().findFragmentByTag("VoiceMainFragment");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // no fast second tap
        activity.findViewById(R.id.iv_gift).performClick();
        ShadowLooper.idleMainLooper();
        Gift rose = new Gift();
        rose.setGiftId(1); // 10 coins each
        rose.setCount(3);
        main.onGiftSend(rose, new ArrayList<>(Collections.singletonList(room.getRoomUserWithId(10002))));
        TestServer.await("the gift on the seat", () -> room.getAnchorWithId(10002).getCash() == 30);
        assertEquals(20000 + 30, Store.get().account(10002).cash);
        assertEquals(10000 - 30, Store.get().account(10010).cash);
        TextView hot = activity.findViewById(R.id.tv_room_coin);
        TestServer.await("the room's hot value", () -> "热度 30".equals(hot.getText().toString()));
        // the hot value opens the room's rank page
        hot.performClick();
        String url = Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("web_url");
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("1. 测试用户 30"));
        }
        activity.findViewById(R.id.iv_close).performClick(); // leaving with the gift panel open
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** A gift of the lucky tab draws: sent until a win comes back to the luck list, paid to the sender. */
    @Test
    public void luckyGiftDrawsAWin() throws Exception {
        VoiceActivity activity = openRoom();
        Store.get().account(10010).cash = 1_000_000;
        VoiceLuckManager.getInstance().clearVoiceLuck();
        VoiceMainFragment main = (VoiceMainFragment) activity.getSupportFragmentManager().findFragmentByTag("VoiceMainFragment");
        int sent = 0;
        while (VoiceLuckManager.getInstance().getVoiceLuckList().isEmpty() && sent < 40) {
            Gift car = new Gift();
            car.setGiftId(4); // 5000 coins, lucky tab
            car.setCount(1);
            main.onGiftSend(car, new ArrayList<>(Collections.singletonList(VoiceRoom.getInstance().getRoomUserWithId(10002))));
            sent++;
            awaitOwner("\"id\":60048");
            TestServer.await("the gift", () -> true);
        }
        TestServer.await("a win", () -> !VoiceLuckManager.getInstance().getVoiceLuckList().isEmpty());
        assertEquals(10010, VoiceLuckManager.getInstance().getVoiceLuckList().get(0).getFromidx());
        long paid = sent * 5000L;
        TestServer.await("the wins paid to the sender", () -> {
            long won = 0;
            for (VoiceLuck l : VoiceLuckManager.getInstance().getVoiceLuckList()) won += l.getAddcash();
            return Store.get().account(10010).cash == 1_000_000 - paid + won;
        });
    }

    /** The owner invites the app's user to be admin; the app's dialog accepts and the owner sees the rank. */
    @Test
    public void adminInvitationAcceptedInTheDialog() throws Exception {
        openRoom();
        ownerSend("{\"op\":\"voiceAdmin\",\"idx\":10010,\"lead\":50}");
        String text = "阿峰 邀请 阿峰电台 成为房间管理员";
        TestServer.await("the invitation", () -> TestServer.dialog(text) != null);
        ((AlertDialog) TestServer.dialog(text)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the button's listener runs on the main looper
        assertTrue(awaitOwner("\"id\":60023").contains("[10010,50,1]"));
        TestServer.await("the rank", () -> VoiceRoom.getInstance().getRoomUserWithId(10010).getLed() == 50);
    }

    /** The owner mutes the app's user (its line is refused), then puts it out: the room screen closes. */
    @Test
    public void mutedThenKickedByTheOwner() throws Exception {
        VoiceActivity activity = openRoom();
        ownerSend("{\"op\":\"voiceForbid\",\"idx\":10010,\"on\":true}");
        TestServer.await("the mute", () -> VoiceRoom.getInstance().getRoomUserWithId(10010).isIsforbid());
        BaseSocket.getInstance().voiceChat(0, 0, "还在吗".getBytes(StandardCharsets.UTF_8));
        TestServer.await("the refusal in the chat", () -> hasChat("你已被禁言"));
        ownerSend("{\"op\":\"voiceKick\",\"idx\":10010}");
        TestServer.await("the room closed", activity::isFinishing);
        assertFalse(Store.get().room(20002).users.contains(10010));
    }

    /** The app's user owns the room: topic, name and password and an emoji reach the other user. */
    @Test
    public void ownerSetsTopicNameAndPasswordAndSendsEmoji() throws Exception {
        VoiceActivity activity = openRoom("afeng", "tester");
        BaseSocket.getInstance().voiceChangeRoomAnnouncement("今晚话题", "聊聊音乐".getBytes(Charset.forName("GBK")));
        assertTrue(awaitOwner("\"id\":60029").contains("聊聊音乐"));
        TestServer.await("the topic in the chat", () -> hasChat("今晚话题\n聊聊音乐"));
        Intent settings = new Intent().putExtra("isMaster", true);
        RoomSettingActivity setting = Robolectric.buildActivity(RoomSettingActivity.class, settings).setup().get();
        List<EditText> edits = new ArrayList<>();
        Button save = collect(setting.getWindow().getDecorView(), edits);
        edits.get(0).setText("阿峰夜话");
        edits.get(1).setText("8888");
        save.performClick();
        assertTrue(awaitOwner("\"id\":60028").contains("阿峰夜话"));
        assertEquals("8888", Store.get().room(20002).password);
        TextView name = activity.findViewById(R.id.tv_room_name);
        TestServer.await("the new name", () -> "阿峰夜话".equals(name.getText().toString()));
        // the emoji panel: its first emoji goes to the room and shows in the chat
        EmojiManager.getInstance().load();
        TestServer.await("the emoji list", () -> EmojiManager.getInstance().getEmojiById(1) != null);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS); // past the panel's fast-tap guard
        activity.findViewById(R.id.iv_emoji).performClick();
        TestServer.await("the emoji panel", () -> emojiPage(activity) != null && emojiPage(activity).findViewHolderForAdapterPosition(0) != null);
        emojiPage(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(awaitOwner("\"id\":60047").contains("[10002,1,1,1,0]"));
        TestServer.await("the emoji in the chat", () -> {
            for (Chat c : VoiceRoom.getInstance().getPublicChatList()) {
                if (c.isEmoji() && c.getFromUserIdx() == 10002) return true;
            }
            return false;
        });
        // and its picture over the sender's seat (seat 1)
        RecyclerView seats = seatGrid(activity);
        TestServer.await("the emoji on the seat", () -> seats.getChildAt(0) != null
                && seats.getChildAt(0).findViewById(R.id.iv_svga).getVisibility() == View.VISIBLE);
    }

    private static RecyclerView emojiPage(VoiceActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmojiDialogFragment && f.getView() != null) {
                ViewGroup pager = f.getView().findViewById(R.id.view_pager);
                return pager.getChildCount() > 0 ? (RecyclerView) pager.getChildAt(0) : null;
            }
        }
        return null;
    }

    private static Button collect(View v, List<EditText> edits) {
        if (v instanceof EditText) edits.add((EditText) v);
        if (v instanceof Button) return (Button) v;
        Button found = null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = collect(((ViewGroup) v).getChildAt(i), edits);
            if (b != null) found = b;
        }
        return found;
    }

    private static boolean hasChat(String text) {
        for (Chat c : VoiceRoom.getInstance().getPublicChatList()) {
            if (text.equals(c.getContent())) return true;
        }
        return false;
    }

    private void ownerSend(String json) throws Exception {
        owner.getOutputStream().write((json + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private String awaitOwner(String needle) throws Exception {
        String line;
        while (!(line = ownerIn.readLine()).contains(needle)) {
            // until the other device gets it
        }
        return line;
    }

    /** The bar's gift button opens the panel; with the seated owner picked as recipient, the gift tapped is sent to him. */
    @Test
    public void giftPanelSendsTheTappedGiftToThePickedSeat() throws Exception {
        VoiceActivity activity = openRoom();
        ConfigManager.getInstance().loadConfig(); // as the home page does before a room opens
        TestServer.await("the gift list", () -> GiftRepository.getInstance().getGiftTabList() != null);
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag("VoiceMainFragment");
        TestServer.forgetTaps(); // not a tap of an earlier test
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
        assertEquals(View.VISIBLE, input.getVisibility());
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

    private VoiceActivity openRoom() throws Exception {
        return openRoom("tester", "afeng");
    }

    /** The other device (by default the owner) enters room 20002 first; then the app logs in and opens the room screen. */
    private VoiceActivity openRoom(String app, String other) throws Exception {
        TestServer.start();
        TestServer.fresh(RoomMessageHandler.class); // a new Application for each test
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        owner = new Socket("127.0.0.1", Integer.getInteger("server.socket.port"));
        owner.setSoTimeout(5000);
        owner.getOutputStream().write(("{\"op\":\"login\",\"account\":\"" + other + "\",\"password\":\"123456\"}\n"
                + "{\"op\":\"voiceEnter\",\"roomId\":20002}\n").getBytes(StandardCharsets.UTF_8));
        ownerIn = new BufferedReader(new InputStreamReader(owner.getInputStream(), StandardCharsets.UTF_8));
        while (!ownerIn.readLine().contains("\"id\":60049")) {
            // until the owner has the seats
        }
        TestServer.socketLogin(app);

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
