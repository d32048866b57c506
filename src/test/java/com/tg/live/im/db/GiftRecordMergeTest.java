/*
 * Checks that incoming IM gift messages from one peer merge into a single stored record per gift
 * id, adding up count and coin. Each message goes through RoomMessageHandler.onChatMessage. The
 * merge finishes after an io-thread load, so awaitCount polls the database before the next message
 * is sent, letting each merge see the one before. records reads the stored list for user 5001,
 * peer 88 and one gift id.
 */
package com.tg.live.im.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tg.live.AppHolder;
import com.tg.live.im.entity.ChatTemporaryInfo;
import com.tg.live.manager.RoomMessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftRecordMergeTest {

    /** An IM gift message (Type 3, ContentType 4) from user 88 to the logged-in user 5001. */
    private static String giftMessage(int giftIdx, int num, int coin) {
        return "{\"Type\":3,\"ContentType\":4,\"fromIdx\":88,\"fromNickname\":\"peer\",\"toIdx\":5001,"
                + "\"GiftIdx\":" + giftIdx + ",\"GiftNum\":" + num + ",\"GiftCoin\":" + coin
                + ",\"time\":\"2026-12-16 20:00:00\"}";
    }

    private static List<ChatTemporaryInfo> records(int giftIdx) {
        return ChatDbManager.getInstance().loadTemporaryChats(5001, 88, giftIdx).blockingFirst();
    }

    /** The merge runs after an io-thread load; wait until the record shows the count. */
    private static void awaitCount(int giftIdx, int num) throws InterruptedException {
        // Polls up to 300 times with a 10 ms sleep each, about 3 s plus looper work, before
        // failing the test.
        for (int i = 0; i < 300; i++) {
            // Idling the main looper runs any work the merge has posted there before the database
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<ChatTemporaryInfo> list = records(giftIdx);
            if (!list.isEmpty() && list.get(0).getGiftNum() == num) return;
            Thread.sleep(10);
        }
        fail("gift " + giftIdx + " never reached " + num);
    }

    @Test
    public void giftMessagesMergeIntoOneRecordPerGift() throws Exception {
        // The logged-in idx must match toIdx 5001 in giftMessage for the message to count as
        // addressed to this user.
        AppHolder.getInstance().userInfo.setIdx(5001);
        RoomMessageHandler handler = RoomMessageHandler.getInstance();
        handler.onChatMessage(giftMessage(5, 3, 30));
        awaitCount(5, 3);
        handler.onChatMessage(giftMessage(5, 2, 20));
        // The second message adds 2 to the 3 already stored, so gift 5 must reach 5 in the same
        // record.
        awaitCount(5, 5);
        handler.onChatMessage(giftMessage(6, 1, 100));
        awaitCount(6, 1);

        List<ChatTemporaryInfo> roses = records(5);
        assertEquals(1, roses.size());
        // Coins add as well, 30 + 20 = 50, while gift 6 stays a separate record holding its own
        // 100.
        assertEquals(50, roses.get(0).getGiftCoin());
        assertEquals(100, records(6).get(0).getGiftCoin());
    }
}
