/*
 * Checks the version query against the test server: a newer version there yields an update with
 * the server's info and a local download URL, and versionCode 0 yields none.
 */
package com.tg.live.net;

import com.tg.live.entity.Update;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void versionCheckReadsTheServersVersion() throws Exception {
        // The Store returned here is live, so its version object is read for the expected text and
        // then edited for the second query.
        Store store = TestServer.start();
        Update update = TestServer.result(ApiClient.checkAppVersion());
        assertTrue(update.hasUpdate());
        assertEquals(store.version.get("updateInfo").getAsString(), update.getUpdateInfo());
        assertTrue(update.getUpdateUrl().startsWith("http://127.0.0.1:"));

        store.version.addProperty("versionCode", 0); // the server has nothing newer
        assertFalse(TestServer.result(ApiClient.checkAppVersion()).hasUpdate());
    }
}
