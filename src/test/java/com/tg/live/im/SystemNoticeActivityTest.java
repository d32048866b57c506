/*
 * Drives SystemNoticeActivity on stored notices. The first test checks that notices are listed
 * newest first and that pausing the screen clears the unread count. The second checks that coming
 * back after a later page was loaded shows each notice only once. The third checks where a tapped
 * notice leads. Each test routes RxJava io work onto the calling thread, uses its own user idx,
 * and resets the schedulers in resetSchedulers.
 */
package com.tg.live.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.im.activity.SystemNoticeActivity;
import com.tg.live.im.db.ChatDbManager;
import com.tg.live.im.entity.SystemNotice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SystemNoticeActivityTest {

    /**
     * A type 2 notice with an empty title, saved for the current user idx.
     */
    private static void save(String content, long time) {
        SystemNotice notice = new SystemNotice();
        notice.setType(2);
        notice.setTitle("");
        notice.setContent(content);
        notice.setTimeRubs(time);
        ChatDbManager.getInstance().saveSystemNotice(notice);
    }

    @Test
    public void storedNoticesAreListedAndLeavingClearsUnread() {
        // The trampoline runs io work at once on the calling thread, so database loads finish
        // before the next line runs.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppHolder.getInstance().userInfo.setIdx(5101);
        save("older notice", 1000L);
        save("newer notice", 2000L);
        assertEquals(2, ChatDbManager.getInstance().getUnreadCount());

        // unReadCount is passed as a long.
        Intent intent = new Intent(AppHolder.getInstance(), SystemNoticeActivity.class).putExtra("unReadCount", 2L);
        ActivityController<SystemNoticeActivity> controller = Robolectric.buildActivity(SystemNoticeActivity.class, intent).setup();
        // Runs the main-thread tasks left after setup, such as posting loaded rows to the list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.notice_recycle);
        list.measure(0, 0);
        // Without measure and layout the RecyclerView has no child views, so getChildAt(0) would
        // be null.
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_message_content);
        // The notice with time 2000 is newer than the one with time 1000, so it is shown first.
        assertEquals("newer notice", first.getText().toString());

        controller.pause();
        // Pausing marks this user's notices as read, so the unread count drops from 2 to 0.
        assertEquals(0, ChatDbManager.getInstance().getUnreadCount());
    }

    /** A later page loaded by scrolling is not added a second time when the screen comes back. */
    @Test
    public void returningAfterALaterPageShowsEachNoticeOnce() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppHolder.getInstance().userInfo.setIdx(5102);
        // 25 notices with distinct contents and times 1000 to 25000.
        for (int i = 1; i <= 25; i++) save("notice " + i, i * 1000L);
        ActivityController<SystemNoticeActivity> controller = Robolectric.buildActivity(SystemNoticeActivity.class,
                new Intent(AppHolder.getInstance(), SystemNoticeActivity.class).putExtra("unReadCount", 0L)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.notice_recycle);
        // The first page holds 20 of the 25.
        assertEquals(20, list.getAdapter().getItemCount());
        // the list is at its end: the scroll listener asks for the next page
        List<RecyclerView.OnScrollListener> listeners = ReflectionHelpers.getField(list, "mScrollListeners");
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Called with the idle state after the scroll to the end, which makes the listener ask for
        // the next page.
        listeners.get(0).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getAdapter().getItemCount() > 20);
        // A full stop and return to the resumed state, which makes the screen load again.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> shown = new HashSet<>();
        for (SystemNotice n : ReflectionHelpers.<List<SystemNotice>>getField(controller.get(), "notices")) shown.add(n.getContent());
        // A notice added twice collapses in the set, so any duplicate makes the set smaller than
        // the item count.
        assertEquals(list.getAdapter().getItemCount(), shown.size());
    }

    /** A login notice for another site opens it without the login token, and one without a page opens nothing. */
    @Test
    public void loginNoticeSendsNoTokenToAnotherSiteAndOneWithoutPageOpensNothing() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppHolder.getInstance().userInfo.setIdx(5103);
        SystemNotice notice = new SystemNotice();
        notice.setType(1);
        notice.setIdx(1);
        notice.setTitle("活动");
        notice.setContent("新活动");
        // A login notice (login 1) with a page on another host.
        notice.setLogin(1);
        notice.setJumpUrl("http://pages.example.com/act.aspx");
        ChatDbManager.getInstance().saveSystemNotice(notice);
        SystemNoticeActivity activity = Robolectric.buildActivity(SystemNoticeActivity.class,
                new Intent(AppHolder.getInstance(), SystemNoticeActivity.class).putExtra("unReadCount", 0L)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.notice_recycle);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.notice_layout).performClick();
        // The web_url extra is exactly the stored address, with nothing added for login.
        assertEquals("http://pages.example.com/act.aspx", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));

        notice = new SystemNotice();
        notice.setType(1);
        notice.setIdx(2);
        notice.setTitle("活动");
        notice.setContent("没有页面的活动");
        ChatDbManager.getInstance().saveSystemNotice(notice);
        // The new notice is handed to the activity's onEvent directly rather than posted on the
        // bus.
        activity.onEvent(notice);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The notice with no jump address is now the first row.
        list.getChildAt(0).findViewById(R.id.notice_layout).performClick();
        // Tapping it starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @After
    public void resetSchedulers() {
        // Undoes the io scheduler handler so later tests get RxJava's normal schedulers.
        RxJavaPlugins.reset();
    }
}
