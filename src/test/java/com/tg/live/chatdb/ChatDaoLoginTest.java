/*
 * Checks that ChatDao keeps the last login with its password, idx and login type, and that
 * clearLogin leaves none.
 */
package com.tg.live.chatdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tg.live.AppHolder;
import com.tg.live.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatDaoLoginTest {

    @Test
    public void lastLoginComesBackWithItsPassword() {
        ChatDao dao = new ChatDao(AppHolder.getInstance());
        assertNull(dao.getLastLogin());
        dao.saveLogin("alice", "secret-1", 1001, 0, 1000L);
        // bob is saved second and with the later time (2000 against 1000), so he is the last
        // login.
        dao.saveLogin("bob", "secret-2", 1002, 2, 2000L);

        User last = dao.getLastLogin();
        assertEquals("bob", last.getLoginName());
        assertEquals("secret-2", last.getPassword());
        assertEquals(1002, last.getIdx());
        assertEquals(2, last.getLoginType());

        dao.clearLogin();
        assertNull(dao.getLastLogin());
    }
}
