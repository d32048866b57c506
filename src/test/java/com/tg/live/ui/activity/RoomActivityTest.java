package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Room;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.net.ApiClient;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.fragment.MainDialogFragment;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import server.RoomServer;
import server.Store;

/**
 * Entering live room 20001 the way the app opens it (AppHolder.intentRoom, then RoomActivity) on the room
 * service started here: the room's overlay shows, a line typed in the overlay's input reaches the anchor's
 * device ("xiaoyu", 10001, already in the room), and the anchor's line shows in the overlay's chat list.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    private Socket anchor;
    private BufferedReader in;
    private ActivityController<RoomActivity> controller;
    private volatile boolean loggedIn;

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
        assertEquals(true, awaitLine(in, "\"talk\"").contains("你好主播"));

        send("{\"op\":\"chat\",\"type\":0,\"text\":\"欢迎光临\",\"to\":0}");
        ListView messages = top.getView().findViewById(R.id.recycler_message);
        TestServer.await("the anchor's line in the chat list", () -> indexOf(messages.getAdapter(), "欢迎光临") >= 0);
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
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        anchor = new Socket("127.0.0.1", Integer.getInteger("server.socket.port"));
        anchor.setSoTimeout(5000);
        in = new BufferedReader(new InputStreamReader(anchor.getInputStream(), StandardCharsets.UTF_8));
        send("{\"op\":\"login\",\"account\":\"xiaoyu\",\"password\":\"123456\"}");
        send("{\"op\":\"enter\",\"roomId\":20001}");
        awaitLine(in, "\"roomInfo\"");
        EventBus.getDefault().register(this);
        BaseSocket.getInstance().login("tester", "123456", 1);
        BaseSocket.getInstance().startServer();
        TestServer.await("login", () -> loggedIn);

        Room room = new Room();
        room.setRoomId(20001);
        room.setAnchorIdx(10001);
        room.setMobileRoom(true);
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
        TestServer.await("the anchor's name", () -> "小雨".equals(anchorName.getText().toString()));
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
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) controller.pause().stop().destroy();
        BaseSocket.getInstance().exitLogin();
        try {
            if (anchor != null) anchor.close();
        } catch (Exception ignored) {
        }
        RoomServer.stop();
        AppHolder.intentRoom = null;
    }
}
