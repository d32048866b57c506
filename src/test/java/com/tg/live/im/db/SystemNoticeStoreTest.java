/*
 * Saves two system notices and reads them back for user 4001, newest time stamp first. It checks
 * that the unread count rises with each save and that clearUnread(2) brings it to zero. It also
 * checks that user 4002 gets an empty list. The current user idx is set before saving so the saved
 * notices belong to 4001.
 */
package com.tg.live.im.db;

import static org.junit.Assert.assertEquals;

import com.tg.live.AppHolder;
import com.tg.live.im.entity.SystemNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemNoticeStoreTest {

    private static SystemNotice notice(String content, long time) {
        SystemNotice notice = new SystemNotice();
        notice.setType(2);
        notice.setTitle("notice");
        notice.setContent(content);
        notice.setTimeRubs(time);
        return notice;
    }

    @Test
    public void noticesReadBackAndUnreadRisesAndClears() {
        AppHolder.getInstance().userInfo.setIdx(4001);
        ChatDbManager db = ChatDbManager.getInstance();
        db.saveSystemNotice(notice("first", 1000L));
        db.saveSystemNotice(notice("second", 2000L));

        // The notice with time 2000 must come before the one with time 1000.
        List<SystemNotice> notices = db.loadSystemNotices(4001, 0, 20).blockingFirst();
        assertEquals(2, notices.size());
        assertEquals("second", notices.get(0).getContent());
        assertEquals("first", notices.get(1).getContent());
        assertEquals(2, db.getUnreadCount());

        // The argument 2 is the type that notice sets on both saved notices.
        db.clearUnread(2);
        assertEquals(0, db.getUnreadCount());
        assertEquals(0, db.loadSystemNotices(4002, 0, 20).blockingFirst().size());
    }
}
