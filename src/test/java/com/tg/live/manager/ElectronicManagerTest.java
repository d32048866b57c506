/*
 * Checks two flows that post EventElectronic on the default EventBus: loading the user's info, and
 * signing the contract from the confirm button of SignDialogFragment. The test instance subscribes
 * only around each action and collects the events in a list. The finally blocks unregister it, so
 * later tests never deliver into this list. Account data comes from the seed that TestServer.start
 * restores.
 */
package com.tg.live.manager;

import com.tg.live.entity.event.EventElectronic;
import com.tg.live.net.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tg.live.ui.fragment.SignDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class ElectronicManagerTest {

    /**
     * Filled by onElectronic and read on the test thread once await sees the expected size.
     */
    private final List<EventElectronic> events = new ArrayList<>();

    @Subscribe
    public void onElectronic(EventElectronic event) {
        events.add(event);
    }

    @Test
    public void userInfoLoads() throws Exception {
        TestServer.start();
        Store.Account me = TestServer.login(10001);
        EventBus.getDefault().register(this);
        try {
            ElectronicManager.getInstance().loadUserInfo();
            TestServer.await("user info", () -> events.size() == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The code, star level and real name all belong to seed account 10001, the one logged in
        // above.
        assertEquals(102, events.get(0).getCode());
        assertEquals(me.starLevel, events.get(0).getStarLevel());
        assertEquals("王小雨", events.get(0).getRealName());
    }

    @Test
    public void signDialogConfirmSignsTheContract() throws Exception {
        Store store = TestServer.start();
        TestServer.login(10002); // a star user with a real name and no contract yet
        EventBus.getDefault().register(this);
        try {
            // A bare AppCompatActivity hosts the dialog fragment; commitNow adds it at once, so
            // getDialog already has a dialog whose button can be clicked.
            AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            SignDialogFragment dialog = SignDialogFragment.newInstance("李峰");
            home.getSupportFragmentManager().beginTransaction().add(dialog, "sign").commitNow();
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.await("the contract answer", () -> events.size() == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(100, events.get(0).getCode());
        // The store shows the contract signed for 10002, so the confirm click reached the server
        // and did not just post the event.
        assertTrue(store.account(10002).contract);
    }
}
