/*
 * Presents a small dialog that lets a guest either log in with another account or rebind. Login
 * runs logoutAndExit, which tears down the session and opens the login screen. If the user is
 * inside a room, it also remembers that room and asks the room to exit without closing. Rebind
 * only posts an EventGuest carrying 2. Both buttons dismiss the dialog after acting.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.manager.ShareManager;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.LoginActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 游客绑定提示
 */
public class GuestBindTipDF extends BaseDialogFragment implements View.OnClickListener {

    public static GuestBindTipDF newInstance() {
        return new GuestBindTipDF();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog background is set before inflating a plain layout; no data binding is used
        // here.
        setBackgroundRes(R.drawable.shape_user_dialog);
        return inflater.inflate(R.layout.view_guest_bind_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button login = view.findViewById(R.id.login);
        Button rebind = view.findViewById(R.id.rebind);
        login.setOnClickListener(this);
        rebind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Logout runs before dismiss, so the fragment is still attached when it starts the
                // login activity.
                logoutAndExit();
                dismiss();
                break;
            case R.id.rebind:
                EventBus.getDefault().post(new EventGuest(2));
                dismiss();
                break;
        }
    }

    private void logoutAndExit() {
        // Unlike GuestTipDF, this sequence does not finish the host activity; leaving the room is
        // signalled through the event bus below.
        EventBus.getDefault().post(new EventFinish());
        AppHolder.getInstance().userInfo.clearUserInfo();
        ChatDao.getInstance(getActivity()).setRoomUsers((List) null);
        ShareManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        if (AppHolder.getInstance().isEnterRoom()) {
            // Copies the current intentRoom into guestIntentRoom before leaving, then posts
            // EventExitRoom with close set to false.
            AppHolder.guestIntentRoom= AppHolder.intentRoom;
            EventExitRoom eventExitRoom = new EventExitRoom();
            eventExitRoom.setClose(false);
            EventBus.getDefault().post(eventExitRoom);
        }
    }
}
