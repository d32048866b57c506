package com.tg.live.util;

import com.tg.live.crypto.CipherUtils;
import com.tg.live.crypto.SignHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilsTest {

    @Test
    public void cipherIsReversibleOnlyWithItsKey() {
        String password = "密码pw123&x";
        String a = CipherUtils.encrypt(password);
        String b = CipherUtils.encrypt(password);
        assertNotEquals(password, a);
        assertNotEquals(a, b); // a fresh IV each time
        assertEquals(password, CipherUtils.decrypt(a));
        assertEquals(password, CipherUtils.decrypt(b));
        assertNotEquals(password, CipherUtils.decrypt(CipherUtils.encrypt("idx&game", password)));
    }

    @Test
    public void signIsMd5OfText() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", SignHelper.sign("abc"));
        assertNotEquals(SignHelper.sign("abc"), SignHelper.sign("abd"));
    }
}
