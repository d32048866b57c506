package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.module.home.fragment.HotFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.RoomServer;

/**
 * Rooms entered the way a viewer (tester) picks them on the home page's hot list, with their anchors (second
 * clients of the room service) in them: the phone room opens as a mobile room, the PC room's overlay takes its
 * messages, and two rooms entered after the new-user flow bring the recommended anchors.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomListEntryTest {

    private final List<Socket> anchors = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private ActivityController<RoomActivity> controller;
    private volatile boolean loggedIn;

    @Subscribe
    public void onEvent(EventLogin e) {
        loggedIn = true;
    }

    @Subscribe
    public void onEvent(SubscriberExceptionEvent e) {
        errors.add(e.throwable);
    }

    /** 咪咪手机直播 is a phone room: the mobile room's follow prompt comes after two minutes. */
    @Test
    public void phoneRoomOpensAsMobileRoomAndOffersTheFollow() throws Exception {
        RoomActivity room = enterFromHotList("mimi", 20003, "咪咪");
        TopLayerFragment top = topLayer(room);
        TestServer.await("the anchor", () -> "咪咪".equals(((TextView) top.getView().findViewById(R.id.tv_name)).getText().toString()));
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        TestServer.await("the follow prompt", () -> top.getChildFragmentManager().findFragmentByTag("FollowDF") != null);
    }

    /**
     * The PC room's overlay takes the room's messages (its anchor, users) as they come, with no error; its anchor
     * counts as seated, so no "PC anchor went offline" toast shows until she really leaves.
     */
    @Test
    public void pcRoomOverlayTakesTheRoomMessages() throws Exception {
        RoomActivity room = enterFromHotList("xiaoyu", 20001, "小雨");
        TestServer.await("the room", () -> RoomMessageHandler.getRoomInfo() != null
                && "小雨的直播间".equals(RoomMessageHandler.getRoomInfo().roomName));
        java.lang.reflect.Field field = RoomActivity.class.getDeclaredField("mobileRoom");
        field.setAccessible(true);
        MobileRoom mobileRoom = (MobileRoom) field.get(room);
        TestServer.await("the anchor on her seat", () -> mobileRoom.isInPcList(10001));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[]", errors.toString());
        String offline = room.getString(R.string.pc_anchor_off);
        assertFalse(ShadowToast.showedToast(offline));
        anchors.get(0).getOutputStream().write("{\"op\":\"exit\"}\n".getBytes(StandardCharsets.UTF_8));
        TestServer.await("the offline toast", () -> ShadowToast.showedToast(offline));
    }

    /** After the new-user flow, entering two rooms from the list brings the recommended anchors on the home page. */
    @Test
    public void twoRoomsAfterTheNewUserFlowBringRecommendedAnchors() throws Exception {
        login();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("new_user", true)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the new-user flow starts
        for (String anchor : new String[]{"咪咪", "小雨"}) {
            View[] row = new View[1];
            TestServer.await("the room of " + anchor, () -> (row[0] = row(home.get().getWindow().getDecorView(), anchor)) != null);
            row[0].performClick();
            assertEquals(RoomActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
            home.pause().stop().restart().resume(); // back from the room
        }
        TestServer.await("the recommended anchors", () -> home.get().getSupportFragmentManager().findFragmentByTag("RecommendAnchorDF") != null);
        home.pause().stop().destroy();
    }

    private void login() throws Exception {
        TestServer.start();
        TestServer.fresh(RoomMessageHandler.class);
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        EventBus.getDefault().register(this);
        BaseSocket.getInstance().login("tester", "123456", 1);
        BaseSocket.getInstance().startServer();
        TestServer.await("login", () -> loggedIn);
        TestServer.login(10010); // the stored login's password
    }

    /** The anchor (a second client) sits in their room; tester taps it on the hot list and the room opens. */
    private RoomActivity enterFromHotList(String anchor, int roomId, String nickname) throws Exception {
        login();
        Socket s = new Socket("127.0.0.1", Integer.getInteger("server.socket.port"));
        anchors.add(s);
        OutputStream out = s.getOutputStream();
        out.write(("{\"op\":\"login\",\"account\":\"" + anchor + "\",\"password\":\"123456\"}\n"
                + "{\"op\":\"enter\",\"roomId\":" + roomId + "}\n").getBytes(StandardCharsets.UTF_8));
        TestServer.await("the anchor in the room", () -> server.Store.get().room(roomId).users.size() == 1);

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HotFragment()).commitNow();
        View[] row = new View[1];
        TestServer.await("the room on the list", () -> (row[0] = row(home.getWindow().getDecorView(), nickname)) != null);
        row[0].performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(RoomActivity.class, opened).setup();
        RoomActivity room = controller.get();
        TestServer.await("the overlay", () -> topLayer(room) != null && topLayer(room).getView() != null);
        return room;
    }

    private static TopLayerFragment topLayer(RoomActivity room) {
        Fragment main = room.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName());
        return main == null ? null : (TopLayerFragment) main.getChildFragmentManager().findFragmentByTag(TopLayerFragment.class.getSimpleName());
    }

    /** The list row (a RecyclerView's child) that shows the text; a list not laid out yet gets a 360 dp screen. */
    private static View row(View root, String text) {
        if (root instanceof RecyclerView && root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        if (controller != null) controller.pause().stop().destroy();
        BaseSocket.getInstance().exitLogin();
        for (Socket s : anchors) s.close();
        RoomServer.stop();
        AppHolder.intentRoom = null;
        TestServer.forgetTaps(); // taps made late on this test's clock would hold back the next test's
        AppHolder.computeEnterRoomIdx = null;
    }
}
