/*
 * Loads server configuration into a fresh ConfigManager. It checks string values by key,
 * structured data, the fallbacks for a key the server did not send, the quick-message list and the
 * pay-room flag copied into AppHolder. Every value arrives asynchronously, so each check after
 * loadConfig waits through TestServer.await, which drains the main looper for up to 30 s.
 */
package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.net.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Test
    public void configurationLoadsAndReadsBack() throws Exception {
        Store store = TestServer.start();
        // Dropping the singleton keeps values loaded by earlier tests from hiding the "0" default
        // checked next.
        TestServer.fresh(ConfigManager.class);
        ConfigManager manager = ConfigManager.getInstance();
        assertEquals("0", manager.getConfigString(5)); // nothing loaded yet

        manager.loadConfig();
        TestServer.await("configs", () -> !"0".equals(manager.getConfigString(5)));
        assertEquals("1", manager.getConfigString(5));
        assertEquals("500", manager.getConfigString(4));
        assertTrue(((Map<?, ?>) manager.getConfigData(2)).get("config").toString().endsWith("/files/cocos_gift.zip"));
        // An unknown key gives "0" from getConfigString and null from getConfigData, as key 5 did
        // before loading.
        assertEquals("0", manager.getConfigString(99)); // a key the server did not send
        assertNull(manager.getConfigData(99));
        TestServer.await("quick messages", () -> manager.getQuickSpeakingList().size() == store.quickSpeaking.size());
        assertEquals("主播好！", manager.getQuickSpeakingList().get(0));
        // Compared with == against the seed store's flag.
        TestServer.await("pay room state", () -> AppHolder.getInstance().getRechargebind() == store.payRoom);
    }
}
