package com.tg.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tg.live.AppHolder;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.view.SettingItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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

import server.RoomServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private volatile boolean loggedIn;

    @Subscribe
    public void onEvent(EventLogin e) {
        loggedIn = true;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        BaseSocket.getInstance().exitLogin();
        RoomServer.stop();
    }

    /** A star user (xiaoyu, star level 5 from the login) gets the welcome-sentence row and saves a sentence there. */
    @Test
    public void starUserSavesWelcomeSentence() throws Exception {
        Store store = TestServer.start();
        System.setProperty("server.socket.port", String.valueOf(RoomServer.start(0)));
        TestServer.login(10001);
        EventBus.getDefault().register(this);
        BaseSocket.getInstance().login("xiaoyu", "123456", 1);
        BaseSocket.getInstance().startServer();
        TestServer.await("the login", () -> loggedIn);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingItem row = settings.findViewById(R.id.popular_word);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        PopularWordEditActivity edit = Robolectric.buildActivity(PopularWordEditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("欢迎来到小雨的直播间");
        edit.findViewById(R.id.tv_save).performClick();
        TestServer.await("the saved toast", () -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("欢迎来到小雨的直播间", store.welcomes.get(10001));

        PopularWordEditActivity again = Robolectric.buildActivity(PopularWordEditActivity.class, next).setup().get();
        EditText content = again.findViewById(R.id.et_content);
        TestServer.await("the stored sentence", () -> "欢迎来到小雨的直播间".equals(content.getText().toString()));
    }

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
