package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.view.ShareDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import java.lang.reflect.Field;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.MeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import server.RoomServer;

/**
 * The anchor's own live show as xiaoyu starts it: the me page's row opens the broadcast, the preview's start and
 * the count-down put her on air, and a viewer (tester, a second client of the room service) sees her begin.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShowTest {

    private Socket viewer;
    private BufferedReader in;
    private ActivityController<RoomActivity> controller;
    @Test
    public void anchorStartsHerShowFromTheMePageViewersSeeItAndBackAsksToEnd() throws Exception {
        RoomActivity room = openBroadcast();
        goLive(room);

        // after the count-down she is on air: the tester's client sees her enter and begin in her room
        assertTrue(awaitLine("\"userEnter\"").contains("\"userIdx\":10001"));
        String begin = awaitLine("\"beginShow\"");
        assertTrue(begin.contains("\"nUserIdx\":10001") && begin.contains("\"nResult\":0"));
        assertTrue(room.liveStarted);

        // back asks before ending the show; ending asks no more
        room.onBackPressed();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("EndLiveConfirmDialogFragment");
        assertTrue(confirm.getDialog().isShowing());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(room.getSupportFragmentManager().findFragmentByTag("EndLiveConfirmDialogFragment"));
        assertFalse(AppHolder.getInstance().isEnterRoom()); // the show is being closed
        // the viewer is told she left the mic (1207), and she gets the show's summary
        assertTrue(awaitLine("\"msg\",\"id\":268538980").contains("[10001,0]"));
        TestServer.await("the summary", () -> room.getSupportFragmentManager().findFragmentByTag("EndLiveFragment") != null);
    }

    /** A relay list that reaches her own show (she watches no one's room) is checked as the show's relay. */
    @Test
    public void relayListDuringHerOwnShowIsChecked() throws Exception {
        RoomActivity room = openBroadcast();
        goLive(room);
        BaseSocket.getInstance().onTransitIP(("<?xml version=\"1.0\" encoding=\"GB2312\"?><L><I VIP=\"127.0.0.1\" VPR=\"9000\""
                + " CIP=\"127.0.0.1\" CPR=\"9000\" CMCCIP=\"127.0.0.1\" CMCCPORT=\"9000\"/></L>").getBytes("GB2312"));
        ShadowLooper.idleMainLooper();
        assertNotNull(field(room, "transIpManager"));
    }

    /** The more panel of a live show: camera, flash and beauty reach the camera, the chat filter is told, share opens. */
    @Test
    public void morePanelActionsReachTheCamera() throws Exception {
        RoomActivity room = openBroadcast();
        goLive(room);
        MainDialogFragment main = (MainDialogFragment) room.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName());
        Fragment top = main.getChildFragmentManager().findFragmentByTag(TopLayerFragment.class.getSimpleName());
        top.getView().findViewById(R.id.live_more).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.tv_live_camera).performClick();
        panel.findViewById(R.id.tv_live_flash).performClick();
        panel.findViewById(R.id.tv_live_beauty).performClick();
        panel.findViewById(R.id.tv_live_filter).performClick();
        Object camera = field(field(room.getSupportFragmentManager().findFragmentById(R.id.video_container), "player"), "videoDisplay");
        assertEquals(false, field(camera, "frontCamera"));
        assertEquals(true, field(camera, "light"));
        assertEquals(false, field(camera, "beauty")); // on at the start
        assertEquals(room.getString(R.string.filter_on_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(panel.findViewById(R.id.tv_live_filter).isSelected());

        panel.findViewById(R.id.tv_live_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    /** Back while the preview is up (no overlay yet) leaves the room. */
    @Test
    public void backBeforeTheShowLeaves() throws Exception {
        RoomActivity room = openBroadcast();
        room.onBackPressed();
        assertTrue(room.isFinishing());
    }

    /** xiaoyu logs in; her me page's row opens the broadcast, with camera, microphone and location allowed. */
    private RoomActivity openBroadcast() throws Exception {
        TestServer.start();
        TestServer.fresh(RoomMessageHandler.class);
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        viewer = new Socket("127.0.0.1", Integer.getInteger("server.socket.port"));
        viewer.setSoTimeout(5000);
        in = new BufferedReader(new InputStreamReader(viewer.getInputStream(), StandardCharsets.UTF_8));
        send("{\"op\":\"login\",\"account\":\"tester\",\"password\":\"123456\"}");
        send("{\"op\":\"enter\",\"roomId\":20001}");
        awaitLine("\"roomInfo\"");
        TestServer.socketLogin("xiaoyu");

        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        RecyclerView rows = home.findViewById(R.id.item_recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, rows.getMeasuredHeight());
        View live = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && home.getString(R.string.me_start_live).contentEquals(title.getText())) live = rows.getChildAt(i);
        }
        assertNotNull(live);
        live.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), opened.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(RoomActivity.class, opened).setup();
        RoomActivity room = controller.get();
        TestServer.await("the preview", () -> room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment") != null);
        return room;
    }

    /** The preview's start with no share (once her room id is in) shows the overlay and its count-down. */
    private static void goLive(RoomActivity room) throws Exception {
        DialogFragment preview = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("LiveDialogFragment");
        preview.getDialog().findViewById(R.id.moments).performClick(); // the share chosen at first is cleared
        TestServer.await("her room id", () -> {
            if (preview.getDialog() != null) preview.getDialog().findViewById(R.id.start).performClick();
            return room.getSupportFragmentManager().findFragmentByTag(MainDialogFragment.class.getSimpleName()) != null;
        });
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // 3, 2, 1
        TestServer.await("the show", () -> room.liveStarted);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private void send(String json) throws Exception {
        viewer.getOutputStream().write((json + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Reads the viewer's lines while the app's main looper runs, until one of the op comes. */
    private String awaitLine(String op) throws Exception {
        String[] line = new String[1];
        Thread reader = new Thread(() -> {
            try {
                String l;
                while ((l = in.readLine()) != null) {
                    if (l.contains("\"op\":" + op)) {
                        line[0] = l;
                        return;
                    }
                }
            } catch (Exception ignored) {
            }
        });
        reader.start();
        TestServer.await(op, () -> line[0] != null);
        return line[0];
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        BaseSocket.getInstance().exitLogin();
        try {
            if (viewer != null) viewer.close();
        } catch (Exception ignored) {
        }
        RoomServer.stop();
        AppHolder.intentRoom = null;
        TestServer.forgetTaps(); // taps made late on this test's clock would hold back the next test's
    }
}
