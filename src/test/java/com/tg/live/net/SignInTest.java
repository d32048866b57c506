/*
 * Covers the daily sign-in request and the sign list. The first test signs in twice through
 * ApiClient: the first try must pay 100 cash, the second must fail with an IOException carrying
 * the server's refusal, and the store must count one sign-in. The second test shows that
 * SignManager posts no task before a login of type 2 is saved, and posts one SignTask on EventBus
 * after it. Singletons are dropped with TestServer.fresh so state from earlier tests does not leak
 * in.
 */
package com.tg.live.net;

import com.tg.live.AppHolder;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.SignTask;
import com.tg.live.manager.SignManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Collects SignTasks delivered while this instance is registered.
     */
    private final List<SignTask> posted = new ArrayList<>();

    @Subscribe
    public void onSignTask(SignTask task) {
        posted.add(task);
    }

    @Test
    public void dailySignInSucceedsOnce() throws Exception {
        Store store = TestServer.start();
        Store.Account me = TestServer.login(10010);
        long cash = me.cash;

        String msg = TestServer.result(ApiClient.signIn(10010));
        assertTrue(msg.startsWith("签到成功"));
        assertEquals(cash + 100, me.cash);
        try {
            TestServer.result(ApiClient.signIn(10010));
            fail("second sign-in of the day accepted");
        } catch (java.io.IOException e) {
            assertEquals("今天已经签到过了", e.getMessage()); // the refusal's message
        }
        assertEquals(1, store.signCount(10010));
    }

    @Test
    public void signListShowsTheUnsignedDay() throws Exception {
        TestServer.start();
        TestServer.login(10010);
        EventBus.getDefault().register(this);
        try {
            TestServer.fresh(SignManager.class);
            TestServer.fresh(ChatDao.class);
            SignManager.getInstance().requestSignList(10010); // not a WeChat login: no sign list
            // A condition that is already true drains the main looper once, giving the request one
            // chance to post something.
            TestServer.await("nothing", () -> true);
            assertNull(SignManager.getInstance().getSignTask());

            // Dropped again so the DAO is rebuilt before saveLogin stores the login record.
            TestServer.fresh(ChatDao.class);
            ChatDao.getInstance(AppHolder.getInstance()).saveLogin("tester", "123456", 10010, 2, System.currentTimeMillis());
            SignManager.getInstance().requestSignList(10010);
            TestServer.await("sign task", () -> posted.size() == 1);
            assertEquals("0", posted.get(0).getsState());
            // The coin for the unsigned day reads 100, the same amount the sign-in in the other
            // test pays.
            assertEquals(100, posted.get(0).getCoin(posted.get(0).getDay()));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
