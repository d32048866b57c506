/*
 * Runs room-service jobs through BaseSocket and checks what the app posts on the EventBus, while a
 * Peer socket acts as the other device and checks what the service sends it. Each test starts from
 * a reset Store, a new service on its own port and a cleared handler singleton; tearDown logs out
 * and stops the service. Events land in one queue and are matched by type or delivery code, so
 * tests wait on arrivals instead of sleeping.
 */
package com.tg.live.net.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tg.live.AppHolder;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.RoomInfo;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.db.ChatDbManager;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.net.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.RoomServer;
import server.Store;

/**
 * Room service jobs through BaseSocket as the app calls it, against the room service started here. The app is
 * user "tester" (10010); a second device ("xiaoyu", 10001, anchor of room 20001) speaks the service's wire
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketTest {

    /**
     * The subscribers below fill this in arrival order; await takes from it and drops events of
     * other types, so an event read past is gone for later waits.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private Peer peer;

    @Before
    public void setUp() throws Exception {
        Store.reset();
        // Peer reads this property to find the port RoomServer.start returned.
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        // each test has a new Application: the handler singleton starts over with it
        Field handler = RoomMessageHandler.class.getDeclaredField("instance");
        handler.setAccessible(true);
        handler.set(null, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Logging out here leaves the BaseSocket singleton logged out, since the next test logs in
        // again through it.
        BaseSocket.getInstance().exitLogin();
        if (peer != null) peer.close();
        RoomServer.stop();
    }

    @Subscribe
    public void onEvent(EventLogin e) {
        events.add(e);
    }

    @Subscribe
    public void onEvent(RoomMessageDeliver m) {
        events.add(m);
    }

    @Subscribe
    public void onEvent(ChatDetailInfo c) {
        events.add(c);
    }

    @Subscribe
    public void onEvent(SystemNotice n) {
        events.add(n);
    }

    @Test
    public void loginFillsUserAndPostsSuccess() throws Exception {
        // Login must leave tester's idx, nick and cash of 10000 in AppHolder.
        EventLogin e = login("tester", "123456");
        assertEquals(LoginResult.SUCCESS, e.getType());
        assertEquals(10010, AppHolder.getInstance().getUserInfo().getIdx());
        assertEquals("测试用户", AppHolder.getInstance().getUserInfo().getNick());
        assertEquals(10000, AppHolder.getInstance().getCash());
    }

    @Test
    public void wrongPasswordPostsFailureWithServerMessage() throws Exception {
        EventLogin e = login("tester", "wrong");
        assertEquals(LoginResult.FAIL, e.getType());
        assertEquals("密码错误，请重新输入", e.getError());
    }

    @Test
    public void enteringRoomBringsRoomDataAndUsers() throws Exception {
        enterRoomWithPeer();
        RoomInfo room = RoomMessageHandler.getRoomInfo();
        assertEquals("小雨的直播间", room.roomName);
        // The user list is keyed by idx as text, so both the anchor 10001 and the app 10010 are
        // looked up as strings.
        assertNotNull(room.mapUserList.get("10001"));
        assertEquals("测试用户", room.mapUserList.get("10010").getNick());
    }

    @Test
    public void chatLineReachesOtherClient() throws Exception {
        enterRoomWithPeer();
        // The peer's line comes to the app as a delivery with code 1208 whose second argument is a
        // PhoneChatInfo; deliveries with other codes before it are skipped.
        peer.send("{\"op\":\"chat\",\"type\":0,\"text\":\"大家好\",\"to\":0}");
        RoomMessageDeliver m = awaitCode(1208);
        PhoneChatInfo chat = (PhoneChatInfo) m.getArg2();
        assertEquals("大家好", chat.message);
        assertEquals(0, chat.type);
        assertEquals(10001, chat.fromUserIdx);
        peer.await("phoneChat"); // its own line comes back to it too
        // and the other way round
        BaseSocket.getInstance().sendPhoneChat(0, "你好主播", 0);
        assertEquals("你好主播", peer.await("phoneChat").get("message").getAsString());
    }

    @Test
    public void giftReachesRoomAndMovesCash() throws Exception {
        enterRoomWithPeer();
        // Three of gift item 1 to user 10001 cost 30 here: the app's cash drops from 10000 to
        // 9970, and the anchor's cash, both as sent to the peer and as stored, rises from 50000 to
        // 50030.
        BaseSocket.getInstance().sendGift(1, 10001, 3);
        GiftItem gift = (GiftItem) awaitCode(1128).getArg2();
        assertEquals(1, gift.itemIndex);
        assertEquals(10001, gift.toUserID);
        assertEquals(10000 - 30, AppHolder.getInstance().getCash());
        JsonObject seen = peer.await("gift");
        assertEquals(50000 + 30, seen.get("userCash").getAsLong());
        assertEquals(50030, Store.get().account(10001).cash);
    }

    @Test
    public void leavingRemovesUserForOthers() throws Exception {
        enterRoomWithPeer();
        // The exit reaches the app as code 1131 with the leaving idx as text in its first
        // argument.
        peer.send("{\"op\":\"exit\"}");
        assertEquals("10001", awaitCode(1131).getArg1());
        assertFalse(Store.get().room(20001).users.contains(10001));
    }

    @Test
    public void privateMessageToOfflineUserArrivesAtLogin() throws Exception {
        peer = new Peer("xiaoyu");
        // The peer sends its private line to 10010 before the app has logged in.
        peer.send("{\"op\":\"enter\",\"roomId\":20001}");
        peer.await("roomInfo");
        peer.send("{\"op\":\"chat\",\"type\":1,\"text\":\"晚上好\",\"to\":10010}");
        // The echo comes back only after the service has read the chat line, so the line is on the
        // service before the app logs in.
        peer.await("phoneChat");
        login("tester", "123456");
        ChatDetailInfo info = await(ChatDetailInfo.class);
        assertEquals("晚上好", info.getContent());
        assertEquals(10001, info.getFromIdx());
    }

    @Test
    public void systemNoticesArriveOnceAtLogin() throws Exception {
        TestServer.fresh(ChatDbManager.class); // this test's own database
        // The second login and the room entry give the service a chance to send the notice again
        // before the database is counted.
        login("tester", "123456");
        assertEquals("欢迎来到夜嗨直播", await(SystemNotice.class).getContent());
        BaseSocket.getInstance().exitLogin();
        login("tester", "123456");
        BaseSocket.getInstance().enterRoom(20001, "", false, false);
        awaitCode(1127); // answers come in order: a notice sent again would be stored by now
        int stored = 0;
        // Only notices with this content are counted, so other stored notices for 10010 cannot
        // change the expected count of one.
        for (SystemNotice n : ChatDbManager.getInstance().loadSystemNotices(10010, 0, 20).blockingFirst()) {
            if ("欢迎来到夜嗨直播".equals(n.getContent())) stored++;
        }
        assertEquals(1, stored);
    }

    // ---- helpers ----

    private EventLogin login(String account, String password) throws Exception {
        // After login and startServer, the first EventLogin in the queue is returned, whether it
        // reports success or failure.
        BaseSocket.getInstance().login(account, password, 1);
        BaseSocket.getInstance().startServer();
        return await(EventLogin.class);
    }

    /** The peer (anchor) is in room 20001, then the app logs in and enters it. */
    private void enterRoomWithPeer() throws Exception {
        peer = new Peer("xiaoyu");
        peer.send("{\"op\":\"enter\",\"roomId\":20001}");
        peer.await("roomInfo");
        // The peer is in the room first, so the app's entry must bring the peer a userEnter naming
        // 10010, after the app's own answer with code 1127.
        assertEquals(LoginResult.SUCCESS, login("tester", "123456").getType());
        BaseSocket.getInstance().enterRoom(20001, "", false, false);
        awaitCode(1127);
        assertTrue(peer.await("userEnter").getAsJsonObject("user").get("userIdx").getAsInt() == 10010);
    }

    /**
     * Deliveries with other codes are dropped; each await has its own 15-second limit, so a quiet
     * queue ends the loop with an AssertionError.
     */
    private RoomMessageDeliver awaitCode(int code) throws Exception {
        while (true) {
            RoomMessageDeliver m = await(RoomMessageDeliver.class);
            if (m.getCode() == code) return m;
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T await(Class<T> type) throws Exception {
        // One deadline covers the whole call: each poll waits only the time left, and when none is
        // left poll returns null and the AssertionError below is thrown.
        long end = System.currentTimeMillis() + 15000;
        Object o;
        while ((o = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (type.isInstance(o)) return (T) o;
        }
        throw new AssertionError("no " + type.getSimpleName() + " arrived");
    }

    /** Another device on the room service's wire: one JSON object per line. */
    static class Peer {
        final Socket socket;
        final OutputStream out;
        final BufferedReader in;

        Peer(String account) throws Exception {
            // The constructor returns only after loginOk, so every later send is made as a
            // logged-in device.
            socket = new Socket("127.0.0.1", Integer.getInteger("server.socket.port"));
            // With a five-second read timeout, readLine throws SocketTimeoutException instead of
            // blocking when an op never comes.
            socket.setSoTimeout(5000);
            out = socket.getOutputStream();
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            send("{\"op\":\"login\",\"account\":\"" + account + "\",\"password\":\"123456\"}");
            await("loginOk");
        }

        void send(String json) throws Exception {
            // The newline ends the object for the service, and flush sends it at once.
            out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        JsonObject await(String op) throws Exception {
            while (true) {
                // Lines with another op are read and dropped, so messages before the awaited one
                // are lost to later awaits.
                JsonObject m = JsonParser.parseString(in.readLine()).getAsJsonObject();
                if (op.equals(m.get("op").getAsString())) return m;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
