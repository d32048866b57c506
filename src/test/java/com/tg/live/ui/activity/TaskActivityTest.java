/*
 * Checks the task screen after logging in over both HTTP and the room socket. The day task list
 * fills from the service, and a task's button enters a live room. Each test starts its own
 * servers. The teardown logs the shared socket out and stops the room server, so no session
 * carries over into the next test.
 */
package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.LoginResult;
import com.tg.live.net.TestServer;
import com.tg.live.net.socket.BaseSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.RoomServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @After
    public void tearDown() {
        BaseSocket.getInstance().exitLogin();
        RoomServer.stop();
    }

    @Test
    public void dayTasksLoadFromRoomService() throws Exception {
        Store store = TestServer.start();
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        TestServer.login(10010);
        // The socket login result is asserted here, so a failed login shows up at this line rather
        // than as a timeout while waiting on the list.
        assertEquals(LoginResult.SUCCESS, TestServer.socketLogin("tester").getType());

        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        LinearLayout dayTasks = activity.findViewById(R.id.day_task_layout);
        // Waiting for the layout to become visible keeps the count below from running against a
        // list that is still empty.
        TestServer.await("the task list", () -> dayTasks.getVisibility() == View.VISIBLE);
        // the header row, then one item per task of the service
        assertEquals(1 + store.tasks.size(), dayTasks.getChildCount());
    }

    @Test
    public void dayTaskButtonEntersARoomOnAir() throws Exception {
        TestServer.start();
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        TestServer.login(10010);
        TestServer.socketLogin("tester");

        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        LinearLayout dayTasks = activity.findViewById(R.id.day_task_layout);
        // More than one child means that at least one task row follows the header.
        TestServer.await("the task list", () -> dayTasks.getChildCount() > 1);
        // Child 1 is the first task, because child 0 is the header. The row inside it holds the
        // task's button as its last child.
        ViewGroup row = (ViewGroup) ((ViewGroup) dayTasks.getChildAt(1)).getChildAt(0);
        row.getChildAt(row.getChildCount() - 1).performClick(); // the task's button
        // intentRoom is filled once a room has been chosen, so waiting on it covers the
        // asynchronous room lookup before the next activity is read.
        TestServer.await("the room", () -> AppHolder.intentRoom != null);
        assertEquals(RoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The chosen room must be on air in the store, which shows the button picks a live room
        // and not just any room.
        assertTrue(Store.get().room(AppHolder.intentRoom.getRoomId()).live);
        // Reset because intentRoom is static and would otherwise carry over into later tests.
        AppHolder.intentRoom = null;
    }
}
