package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.Chat;
import com.tg.live.third.oauth.LoginInfo;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.TaskManager;
import com.tg.live.net.ApiClient;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.fragment.EndLiveFragment;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.TaskCoinDialogFragment;
import com.tg.live.ui.fragment.TaskListDialogFragment;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.view.GiftPanelDF;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import server.RoomServer;
import server.Store;

/**
 * Entering live room 20001 the way the app opens it (AppHolder.intentRoom, then RoomActivity) on the room
 * service started here: the room's overlay shows, a line typed in the overlay's input reaches the anchor's
 * device ("xiaoyu", 10001, already in the room), and the anchor's line shows in the overlay's chat list;
 * then what the room shows of the others: the viewer count, a mute, the end of the show, a task claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    private Socket anchor;
    private BufferedReader in;
    private ActivityController<RoomActivity> controller;
    private volatile boolean loggedIn;
    private LoginHelper loginHelper;
    private boolean mobileRoom = true;
    private String appUser = "tester";

    @Subscribe
    public void onEvent(EventLogin e) {
        loggedIn = true;
    }

    @Test
    public void enteringRoomShowsItAndChatGoesBothWays() throws Exception {
        TopLayerFragment top = enterRoom();
        EditText input = top.getView().findViewById(R.id.edit_input);
        input.setText("你好主播");
        top.getView().findViewById(R.id.bt_send).performClick();
        assertEquals(true, awaitLine(in, "\"phoneChat\"").contains("你好主播"));

        send("{\"op\":\"chat\",\"type\":0,\"text\":\"欢迎光临\",\"to\":0}");
        ListView messages = top.getView().findViewById(R.id.recycler_message);
        TestServer.await("the anchor's line in the chat list", () -> indexOf(messages.getAdapter(), "欢迎光临") >= 0);
        assertNotEquals(-1, indexOf(messages.getAdapter(), "你好主播")); // the own line came back before it

        // a private line goes to the private chat store, not to the public list
        send("{\"op\":\"chat\",\"type\":1,\"text\":\"悄悄话\",\"to\":10010}");
        RoomUser from = new RoomUser();
        from.setIdx(10001);
        TestServer.await("the private line in the chat store", () -> !ChatDao.getInstance(controller.get())
                .getChatHistory(from, 10010).isEmpty());
        assertEquals("悄悄话", ChatDao.getInstance(controller.get()).getChatHistory(from, 10010).get(0).getContent());
        assertEquals(-1, indexOf(messages.getAdapter(), "悄悄话"));
    }

    /** The overlay's viewer count follows who is in the room. */
    @Test
    public void viewerCountFollowsTheRoom() throws Exception {
        TopLayerFragment top = enterRoom();
        TextView count = top.getView().findViewById(R.id.tv_followCount);
        String two = controller.get().getString(R.string.room_people, 2);
        TestServer.await("2 in the room", () -> two.equals(count.getText().toString()));
        Socket third = new Socket("127.0.0.1", Integer.getInteger("server.socket.port"));
        third.getOutputStream().write(("{\"op\":\"login\",\"account\":\"mimi\",\"password\":\"123456\"}\n"
                + "{\"op\":\"enter\",\"roomId\":20001}\n").getBytes(StandardCharsets.UTF_8));
        String three = controller.get().getString(R.string.room_people, 3);
        TestServer.await("3 in the room", () -> three.equals(count.getText().toString()));
        third.close();
        TestServer.await("2 again", () -> two.equals(count.getText().toString()));
    }

    /** The anchor mutes the user: the user is told who did it; the anchor learns it worked. */
    @Test
    public void mutedUserSeesWhoMutedThem() throws Exception {
        enterRoom();
        send("{\"op\":\"mute\",\"idx\":10010,\"on\":true}");
        String expected = controller.get().getString(R.string.room_be_stop_talk, "小雨");
        TestServer.await("the muted dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expected.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        String forbid = awaitLine(in, "\"forbid\"");
        assertEquals(true, forbid.contains("\"reason\":1") && forbid.contains("\"from\":10001"));
    }

    /** The anchor leaving ends the show: the viewer (here of the PC room, as the home list opens 20001) gets the end screen. */
    @Test
    public void anchorLeavingShowsTheEndScreen() throws Exception {
        mobileRoom = false;
        enterRoom();
        send("{\"op\":\"exit\"}");
        TestServer.await("the end screen", () -> controller.get().getSupportFragmentManager()
                .findFragmentByTag(EndLiveFragment.class.getSimpleName()) != null);
    }

    /** The private chat with the anchor, closed and opened again, lists both sides' earlier lines, oldest first. */
    @Test
    public void reopenedPrivateChatListsTheEarlierLines() throws Exception {
        TopLayerFragment top = enterRoom();
        RoomUser xiaoyu = new RoomUser();
        xiaoyu.setIdx(10001);
        top.onUserMoved(xiaoyu, 0); // the user card's 私聊
        Dialog chat = ShadowDialog.getLatestDialog();
        TestServer.first(chat.getWindow().getDecorView(), EditText.class).setText("九点开播吗");
        TestServer.view(chat.getWindow().getDecorView(), "发送").performClick();
        assertTrue(awaitLine(in, "\"phoneChat\"").contains("九点开播吗"));
        send("{\"op\":\"chat\",\"type\":1,\"text\":\"好呀九点见\",\"to\":10010}");
        TestServer.await("both lines stored", () -> ChatDao.getInstance(controller.get()).getChatHistory(xiaoyu, 10010).size() == 2);
        chat.dismiss();

        top.onUserMoved(xiaoyu, 0);
        ListAdapter lines = TestServer.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).getAdapter();
        assertEquals(2, lines.getCount());
        assertTrue(String.valueOf(lines.getItem(0)).endsWith("九点开播吗"));
        assertTrue(String.valueOf(lines.getItem(1)).endsWith("好呀九点见"));
    }

    /** A task done in the room (a gift) is claimed from the room's task sheet and pays its coins. */
    @Test
    public void doneTaskIsClaimedFromTheTaskSheet() throws Exception {
        TopLayerFragment top = enterRoom();
        loginHelper.onLoginSuccess(false); // as the start screen does after its login
        TestServer.await("the task list", () -> TaskManager.getInstance().findTask(2) != null);
        BaseSocket.getInstance().sendGift(1, 10001, 1);
        TestServer.await("the gift task done", () -> TaskManager.getInstance().findTask(2).getnState() == 1);
        long before = Store.get().account(10010).cash;
        top.getView().findViewById(R.id.icon_task).performClick();
        TestServer.await("the task sheet", () -> top.getChildFragmentManager()
                .findFragmentByTag(TaskListDialogFragment.class.getSimpleName()) != null);
        Fragment sheet = top.getChildFragmentManager().findFragmentByTag(TaskListDialogFragment.class.getSimpleName());
        RecyclerView list = sheet.getView().findViewById(R.id.recycleView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("送出一个礼物".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_task_name)).getText())) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        row.findViewById(R.id.tv_task_state).performClick();
        TestServer.await("the coin popup", () -> top.getChildFragmentManager()
                .findFragmentByTag(TaskCoinDialogFragment.class.getSimpleName()) != null);
        assertEquals(before + 100, Store.get().account(10010).cash);
        assertEquals(2, TaskManager.getInstance().findTask(2).getnState());
        Fragment coin = top.getChildFragmentManager().findFragmentByTag(TaskCoinDialogFragment.class.getSimpleName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // FastClick ignores a tap within 500 ms of start
        coin.getView().findViewById(R.id.btn_ok).performClick();
        TestServer.await("the coin popup closed after its animation", () -> !coin.isAdded());
    }

    /** The coin popup's red packet animation stops with the screen: closing it mid-animation is fine. */
    @Test
    public void coinPopupClosedDuringItsAnimation() throws Exception {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        TaskCoinDialogFragment coin = new TaskCoinDialogFragment();
        Bundle args = new Bundle();
        args.putInt("coin", 100);
        coin.setArguments(args);
        c.get().getSupportFragmentManager().beginTransaction().add(coin, "coin").commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // FastClick ignores a tap within 500 ms of start
        coin.getView().findViewById(R.id.btn_ok).performClick();
        Thread.sleep(100); // the animation thread has posted a few frames
        c.pause().stop().destroy();
        Thread.sleep(1000); // and posts the rest
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The "follow" button of a new-follow line in the chat list follows the anchor on the server. */
    @Test
    public void followTapInChatListFollowsTheAnchor() throws Exception {
        TopLayerFragment top = enterRoom();
        TestServer.result(ApiClient.setUserFollow(10001, 2)); // the seed has tester following the anchor
        Chat line = new Chat(); // a "new follow" line; no room message makes one yet
        line.setFromUserName("小雨");
        line.setContent("关注我吧");
        line.setNewAttend(true);
        controller.get().addChatMessage(line);
        ListView messages = top.getView().findViewById(R.id.recycler_message);
        TestServer.await("the line", () -> indexOf(messages.getAdapter(), "关注我吧") >= 0);
        int row = indexOf(messages.getAdapter(), "关注我吧");
        View follow = messages.getAdapter().getView(row, null, messages).findViewById(R.id.go_attend);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        TestServer.await("the follow on the server", () -> Store.get().follows.containsKey(10010)
                && Store.get().follows.get(10010).contains(10001));
    }

    @Test
    public void startingOwnBroadcastGetsTheUsersRoom() throws Exception {
        Store store = TestServer.start();
        TestServer.login(10010); // no room of their own yet
        AppHolder.intentRoom = null;
        controller = Robolectric.buildActivity(RoomActivity.class).setup();
        java.lang.reflect.Field loaded = RoomActivity.class.getDeclaredField("roomIdLoaded");
        loaded.setAccessible(true);
        TestServer.await("the room id", () -> {
            try {
                return loaded.getBoolean(controller.get());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        java.lang.reflect.Field roomId = RoomActivity.class.getDeclaredField("roomId");
        roomId.setAccessible(true);
        assertEquals(store.roomOfAnchor(10010).roomId, roomId.getInt(controller.get()));
    }

    /** The anchor invites the app's user to the mic link; the user refuses, then accepts, in the dialog and the anchor gets each answer. */
    @Test
    public void micLinkInvitationAnsweredInTheDialog() throws Exception {
        enterRoom();
        send("{\"op\":\"invitePhone\",\"idx\":10010}");
        TestServer.await("the invitation", () -> TestServer.dialog("小雨 邀请你上麦") != null);
        ((AlertDialog) TestServer.dialog("小雨 邀请你上麦")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the button's listener runs on the main looper
        // 268538999: the result (1 refused) at byte 108
        assertEquals(true, awaitLine(in, "\"msg\",\"id\":268538999").contains(",1]"));
        // asked again, the user accepts (the device has a camera and free memory) and goes on the mic link
        org.robolectric.Shadows.shadowOf(controller.get().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) controller.get()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        send("{\"op\":\"invitePhone\",\"idx\":10010}");
        TestServer.await("the second invitation", () -> TestServer.dialog("小雨 邀请你上麦") != null);
        ((AlertDialog) TestServer.dialog("小雨 邀请你上麦")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(true, awaitLine(in, "\"msg\",\"id\":268538999").contains(",0]"));
    }

    /** The super manager ("chaoguan", level 130) looks up the anchor: the box shows who and through which addresses. */
    @Test
    public void superManagerLooksUpTheAnchor() throws Exception {
        appUser = "chaoguan";
        TopLayerFragment top = enterRoom();
        top.onSeatUnlocked(10001); // the user card's "super manage" entry
        TestServer.await("the box", () -> controller.get().getSupportFragmentManager().findFragmentByTag("dialog_seal_fragment") != null
                && controller.get().getSupportFragmentManager().findFragmentByTag("dialog_seal_fragment").getView() != null);
        View box = controller.get().getSupportFragmentManager().findFragmentByTag("dialog_seal_fragment").getView();
        assertEquals("10001", ((TextView) box.findViewById(R.id.label_id)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) box.findViewById(R.id.label4)).getText().toString());
    }

    /** Two red packets, one after the other: each rains its 10 s (a grab keeps it up) and ends with its line in the chat. */
    @Test
    public void redPacketsOneAfterTheOtherEachRainAndEndWithTheirLine() throws Exception {
        TopLayerFragment top = enterRoom();
        ListView messages = top.getView().findViewById(R.id.recycler_message);
        for (int n = 1; n <= 2; n++) {
            send("{\"op\":\"redPacket\",\"cash\":100}");
            TestServer.await("red packet " + n, () -> rain() != null && rain().getDialog() != null && rain().getDialog().isShowing());
            ((AlertDialog) rain().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // grab
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            TestServer.await("the line of red packet " + n, () -> rain() == null && indexOf(messages.getAdapter(), "小雨 发了一个红包") >= 0);
        }
    }

    private DialogFragment rain() {
        return (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("RedPacketRainDialogFragment");
    }

    /** The gift button opens the panel on the gift list; the gift tapped there and sent reaches the anchor. */
    @Test
    public void giftPanelSendsTheTappedGift() throws Exception {
        TopLayerFragment top = enterRoom();
        ConfigManager.getInstance().loadConfig(); // as the home page does before a room opens
        TestServer.await("the gift list", () -> GiftManager.getInstance().getGiftTabs() != null);
        top.getView().findViewById(R.id.iv_gift).performClick();
        ShadowLooper.idleMainLooper();
        GiftPanelDF panel = (GiftPanelDF) top.getChildFragmentManager().findFragmentByTag(GiftPanelDF.class.getSimpleName());
        RecyclerView grid = firstGiftGrid(panel.getView());
        TestServer.await("the gift cells", () -> grid.findViewHolderForAdapterPosition(0) != null);
        View rose = grid.findViewHolderForAdapterPosition(0).itemView; // the seed's first gift: 玫瑰, 10 coins
        rose.performClick(); // a tap on the selected gift steps its count (X1, X9, X99 …)
        String shown = ((TextView) rose.findViewById(R.id.tv_giftNum)).getText().toString();
        int count = Integer.parseInt(shown.substring(1));
        panel.getView().findViewById(R.id.gift_send).performClick();
        TestServer.await("the gift on the server", () -> Store.get().account(10010).cash == 10000 - 10 * count);
        String line = awaitLine(in, "\"gift\"");
        assertTrue(line, line.contains("\"itemIndex\":1") && line.contains("\"fromUserIdx\":10010"));
    }

    /** Send on the (empty) package tab sends nothing: the gift tab's choice stays with the gift tab. */
    @Test
    public void giftPanelPackageTabDoesNotSendTheGiftTabsChoice() throws Exception {
        TopLayerFragment top = enterRoom();
        ConfigManager.getInstance().loadConfig(); // as the home page does before a room opens
        TestServer.await("the gift list", () -> GiftManager.getInstance().getGiftTabs() != null);
        top.getView().findViewById(R.id.iv_gift).performClick();
        ShadowLooper.idleMainLooper();
        GiftPanelDF panel = (GiftPanelDF) top.getChildFragmentManager().findFragmentByTag(GiftPanelDF.class.getSimpleName());
        RecyclerView grid = firstGiftGrid(panel.getView());
        TestServer.await("the gift cells", () -> grid.findViewHolderForAdapterPosition(1) != null);
        panel.getView().findViewById(R.id.tv_package).performClick();
        panel.getView().findViewById(R.id.gift_send).performClick(); // the package is empty
        panel.getView().findViewById(R.id.tv_gift).performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // the seed's second gift: 棒棒糖, 50 coins
        panel.getView().findViewById(R.id.gift_send).performClick();
        String line = awaitLine(in, "\"gift\"");
        assertTrue(line, line.contains("\"itemIndex\":2"));
        TestServer.await("the gift on the server", () -> Store.get().account(10010).cash < 10000);
        assertEquals(10000 - 50, Store.get().account(10010).cash);
    }

    private static RecyclerView firstGiftGrid(View v) {
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = firstGiftGrid(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    private TopLayerFragment enterRoom() throws Exception {
        TestServer.start();
        TestServer.fresh(RoomMessageHandler.class);
        TestServer.fresh(ChatDao.class); // each test has its own app data, so its own chat store
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        anchor = new Socket("127.0.0.1", Integer.getInteger("server.socket.port"));
        anchor.setSoTimeout(15000);
        in = new BufferedReader(new InputStreamReader(anchor.getInputStream(), StandardCharsets.UTF_8));
        send("{\"op\":\"login\",\"account\":\"xiaoyu\",\"password\":\"123456\"}");
        send("{\"op\":\"enter\",\"roomId\":20001}");
        awaitLine(in, "\"roomInfo\"");
        EventBus.getDefault().register(this);
        loginHelper = new LoginHelper(Robolectric.buildActivity(Activity.class).setup().get());
        loginHelper.loginWithInfo(new LoginInfo(1, appUser, "123456"));
        TestServer.await("login", () -> loggedIn);

        Room room = new Room();
        room.setRoomId(20001);
        room.setAnchorIdx(10001);
        room.setMobileRoom(mobileRoom);
        AppHolder.intentRoom = room;
        controller = Robolectric.buildActivity(RoomActivity.class).setup();
        RoomActivity activity = controller.get();
        awaitLine(in, "\"userEnter\"");
        TestServer.await("the room", () -> RoomMessageHandler.getRoomInfo() != null
                && "小雨的直播间".equals(RoomMessageHandler.getRoomInfo().roomName));
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName());
        assertNotNull(main);
        TopLayerFragment top = (TopLayerFragment) main.getChildFragmentManager()
                .findFragmentByTag(TopLayerFragment.class.getSimpleName());
        assertNotNull(top);
        TextView anchorName = top.getView().findViewById(R.id.tv_name);
        TestServer.await("the anchor's name", () -> !mobileRoom || "小雨".equals(anchorName.getText().toString()));
        return top;
    }

    private static int indexOf(ListAdapter adapter, String text) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Chat && String.valueOf(((Chat) item).getContent()).contains(text)) return i;
        }
        return -1;
    }

    private void send(String json) throws Exception {
        anchor.getOutputStream().write((json + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String awaitLine(BufferedReader in, String op) throws Exception {
        String line;
        while ((line = in.readLine()) != null) {
            if (line.contains("\"op\":" + op)) return line;
        }
        throw new AssertionError("no " + op);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        if (controller != null) controller.pause().stop().destroy();
        BaseSocket.getInstance().exitLogin();
        try {
            if (anchor != null) anchor.close();
        } catch (Exception ignored) {
        }
        RoomServer.stop();
        AppHolder.intentRoom = null;
        TestServer.forgetTaps(); // taps made late on this test's clock would hold back the next test's
    }
}
