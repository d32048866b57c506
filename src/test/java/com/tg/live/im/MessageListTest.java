/*
 * Saves a system notice for user 5102, loads the chat list through ChatDbManager and binds its
 * first row with MessageAdapter, checking the title, the latest notice text and a shown unread
 * dot.
 */
package com.tg.live.im;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.im.adapter.MessageAdapter;
import com.tg.live.im.db.ChatDbManager;
import com.tg.live.im.entity.ChatListInfo;
import com.tg.live.im.entity.SystemNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    @Test
    public void systemRowShowsLatestNoticeWithRedDot() {
        AppHolder.getInstance().userInfo.setIdx(5102);
        SystemNotice notice = new SystemNotice();
        notice.setType(2);
        notice.setContent("your room was approved");
        notice.setTimeRubs(3000L);
        ChatDbManager.getInstance().saveSystemNotice(notice);

        // blockingFirst waits for the first list emitted, so the rows exist before the adapter is
        // built.
        List<ChatListInfo> rows = ChatDbManager.getInstance().loadChatList(AppHolder.getInstance(), 5102).blockingFirst();
        MessageAdapter adapter = new MessageAdapter(rows);
        FrameLayout parent = new FrameLayout(AppHolder.getInstance());
        // Uses the view type of row 0, so the holder matches the layout of the system row.
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);

        View row = holder.itemView;
        assertEquals(AppHolder.getInstance().getString(R.string.sys_message), ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("your room was approved", ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());
        // The notice was never read, so the unread dot is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_message_count).getVisibility());
    }
}
