package com.tg.live.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.databinding.AbstractUserCardBinding;
import com.tg.live.net.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** The user card as a room opens it for a room admin (room rank 60): the server's card, then follow from it. */
@RunWith(RobolectricTestRunner.class)
public class UserDialogFragmentTest {

    @Test
    public void roomCardShowsServerDataManageButtonAndFollows() throws Exception {
        Store store = TestServer.start();
        TestServer.login(10003);
        UserDialogFragment card = new UserDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_idx", 10001);
        args.putBoolean("dialog_is_room", true);
        args.putInt("dialog_me", 60);
        card.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(card, "dialog_user_fragment").commitNow();
        java.lang.reflect.Field field = UserDialogFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        AbstractUserCardBinding view = (AbstractUserCardBinding) field.get(card);
        TestServer.await("the card", () -> "小雨".equals(view.tvNickname.getText().toString()));
        // a star user: fans (tester follows 小雨 in the seed) and received gift cash in the count slots
        assertEquals("1\n粉丝", view.tvFollowNum.getText().toString());
        assertEquals("1700\n亲密度", view.tvConsume.getText().toString());
        assertEquals(View.VISIBLE, view.ivMore.getVisibility());

        view.tvFollow.performClick();
        TestServer.await("the follow on the server", () -> store.followsOf(10003).contains(10001));
        assertTrue(store.fansOf(10001).contains(10003));
    }
}
