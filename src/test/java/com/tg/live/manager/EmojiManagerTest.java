/*
 * Loads the emoji list into a fresh EmojiManager and checks the count, a lookup by id, and null
 * for an unknown id. Before load, getEmojiById returns null and getEmojis stays null; that is what
 * the await polls on.
 */
package com.tg.live.manager;

import com.tg.live.net.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class EmojiManagerTest {

    @Test
    public void emojiListLoads() throws Exception {
        TestServer.start();
        TestServer.fresh(EmojiManager.class);
        EmojiManager manager = EmojiManager.getInstance();
        assertNull(manager.getEmojiById(2)); // not loaded yet
        manager.load();
        TestServer.await("emoji", () -> manager.getEmojis() != null);
        assertEquals(3, manager.getEmojis().size());
        assertEquals("鼓掌", manager.getEmojiById(2).getName());
        assertNull(manager.getEmojiById(99));
    }
}
