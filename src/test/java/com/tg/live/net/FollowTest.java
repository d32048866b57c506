/*
 * Follows and unfollows through ApiClient as user 10010. It checks both FollowManager's in-memory
 * state and the store's follow list, then reloads a fresh manager from the server. The seed gives
 * 10010 exactly one follow, 10001, which the first await relies on.
 */
package com.tg.live.net;

import com.tg.live.manager.FollowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void followAndUnfollowChangeManagerAndServer() throws Exception {
        Store store = TestServer.start();
        TestServer.login(10010);
        TestServer.fresh(FollowManager.class);
        FollowManager follows = FollowManager.getInstance();
        follows.loadFollows(10010);
        TestServer.await("follow list", () -> follows.getFollowCount() == 1);
        assertTrue(follows.isFollowing(10001));

        String answer = TestServer.result(ApiClient.setUserFollow(10002, 1));
        assertTrue(answer.contains("关注成功"));
        // No wait is needed here, because the manager already reflects the follow once result
        // returns.
        assertTrue(follows.isFollowing(10002));
        // The newest follow comes first in the store's list.
        assertEquals(Arrays.asList(10002, 10001), store.followsOf(10010));

        TestServer.result(ApiClient.setUserFollow(10001, 0));
        assertFalse(follows.isFollowing(10001));
        assertEquals(Collections.singletonList(10002), store.followsOf(10010));

        // A fresh manager shows the unfollow was kept on the server, not only in the old manager's
        // memory.
        TestServer.fresh(FollowManager.class);
        FollowManager reloaded = FollowManager.getInstance();
        reloaded.loadFollows(10010);
        TestServer.await("reloaded list", () -> reloaded.getFollowCount() == 1);
        assertTrue(reloaded.isFollowing(10002));
    }
}
