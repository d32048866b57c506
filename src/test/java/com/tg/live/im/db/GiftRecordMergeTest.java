package com.tg.live.im.db;

import static org.junit.Assert.assertEquals;

import com.tg.live.AppHolder;
import com.tg.live.im.entity.ChatTemporaryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftRecordMergeTest {

    private static ChatTemporaryInfo gift(int giftIdx, int num, int coin) {
        ChatTemporaryInfo info = new ChatTemporaryInfo();
        info.setContentType(100);
        info.setFromIdx(88);
        info.setToIdx(5001);
        info.setGiftIdx(giftIdx);
        info.setGiftNum(num);
        info.setGiftCoin(coin);
        info.setTimeRubs(System.currentTimeMillis());
        return info;
    }

    @Test
    public void giftRecordsAreFoundAndMergedPerGift() {
        AppHolder.getInstance().userInfo.setIdx(5001);
        ChatDbManager db = ChatDbManager.getInstance();
        db.saveChatTemporary(gift(5, 3, 30));
        db.saveChatTemporary(gift(6, 1, 100));

        List<ChatTemporaryInfo> roses = db.loadTemporaryChats(5001, 88, 5).blockingFirst();
        assertEquals(1, roses.size());
        ChatTemporaryInfo record = roses.get(0);
        assertEquals(3, record.getGiftNum());

        record.setGiftNum(record.getGiftNum() + 2);
        record.setGiftCoin(record.getGiftCoin() + 20);
        db.updateTemporaryChat(record);

        ChatTemporaryInfo merged = db.loadTemporaryChats(5001, 88, 5).blockingFirst().get(0);
        assertEquals(5, merged.getGiftNum());
        assertEquals(50, merged.getGiftCoin());
        assertEquals(1, db.loadTemporaryChats(88, 5001, 6).blockingFirst().get(0).getGiftNum());
    }
}
