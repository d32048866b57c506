package com.tg.live.im;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SystemNoticeActivityTest {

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
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        AppHolder.getInstance().userInfo.setIdx(5101);
        save("older notice", 1000L);
        save("newer notice", 2000L);
        assertEquals(2, ChatDbManager.getInstance().getUnreadCount());

        Intent intent = new Intent(AppHolder.getInstance(), SystemNoticeActivity.class).putExtra("unReadCount", 2L);
        ActivityController<SystemNoticeActivity> controller = Robolectric.buildActivity(SystemNoticeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.notice_recycle);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.tv_message_content);
        assertEquals("newer notice", first.getText().toString());

        controller.pause();
        assertEquals(0, ChatDbManager.getInstance().getUnreadCount());
        RxJavaPlugins.reset();
    }
}
