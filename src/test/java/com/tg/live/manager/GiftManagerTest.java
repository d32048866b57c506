/*
 * Loads the gift list into a fresh GiftManager and checks its tabs, lookups by id, that icon files
 * are downloaded and decode to bitmaps, and that GiftBag accepts a known gift once. It first waits
 * for all 6 gifts, then waits separately for an icon file to fill, because the list can be ready
 * before its icons are.
 */
package com.tg.live.manager;

import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftTab;
import com.tg.live.net.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GiftManagerTest {

    @Test
    public void giftListAndIconsLoad() throws Exception {
        TestServer.start();
        TestServer.fresh(GiftManager.class);
        GiftManager manager = GiftManager.getInstance();
        manager.load();
        TestServer.await("gifts", () -> manager.getGifts().size() == 6);
        Map<GiftTab, List<Gift>> tabs = manager.getGiftTabMap();
        assertEquals(2, tabs.size());
        // The first tab holds 4 gifts, one of them the room red packet with id 2500.
        assertEquals(4, tabs.get(manager.getGiftTabs().get(0)).size()); // with the room red packet (2500)
        assertEquals("红包", manager.findGiftById(2500).getName());

        Gift rose = manager.findGiftById(1);
        assertEquals("玫瑰", rose.getName());
        File icon = new File(manager.getGiftPath(rose));
        // The wait watches gift 5's icon; the rose's icon is checked only after that wait has
        // passed.
        TestServer.await("icons", () -> new File(manager.getGiftPath(manager.findGiftById(5))).length() > 0);
        assertTrue(icon.length() > 0);
        assertNotNull(GiftManager.decodeBitmap(icon.getPath()));

        assertNull(manager.findGiftById(999));
        GiftBag bag = new GiftBag();
        // addGift returns true only for a gift that exists and is not already in the bag.
        assertTrue(bag.addGift(1));
        assertFalse(bag.addGift(1));   // already in the bag
        assertFalse(bag.addGift(999)); // no such gift
    }
}
