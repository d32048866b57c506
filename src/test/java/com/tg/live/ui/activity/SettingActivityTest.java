package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.net.TestServer;
import com.tg.live.util.CacheDirUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void clearCacheItemEmptiesCache() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        File cached = new File(CacheDirUtil.getDir(AppHolder.getInstance(), "gift"), "1.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.clear_cache).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(cached.exists());
        assertEquals(activity.getString(R.string.clear_success, "2048"), ShadowToast.getTextOfLatestToast());
    }
}
