/*
 * Writes a 1000-byte file into a gift subfolder of the cache directory, then clears the cache. It
 * checks that the file is gone and that the toast reports the freed size as "1000B". A second
 * clear with nothing left must show the other success string instead. Expected texts come from the
 * app's own resources by name through string.
 */
package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.util.CacheDirUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    @Test
    public void cacheClears() throws Exception {
        AppHolder app = AppHolder.getInstance();
        File dir = CacheDirUtil.getDir(app, "/");
        File sub = new File(dir, "gift");
        sub.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(sub, "1.png"))) {
            out.write(new byte[1000]);
        }

        CacheCleaner.getInstance().clearCache();
        // Draining the main looper lets the toast appear before it is read.
        ShadowLooper.idleMainLooper();
        assertFalse(new File(sub, "1.png").exists());
        assertEquals(app.getString(string(app, "clear_success"), "1000B"), ShadowToast.getTextOfLatestToast());

        CacheCleaner.getInstance().clearCache(); // nothing left to clear
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(string(app, "clear_success1")), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Resolves a string resource id by name; getIdentifier returns 0 when no such string exists.
     */
    private static int string(AppHolder app, String name) {
        return app.getResources().getIdentifier(name, "string", app.getPackageName());
    }
}
