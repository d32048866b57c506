/*
 * Offers a guest a choice between old-user and new-user login. Both choices run the same logout
 * sequence: post EventFinish; clear the stored user info, room users and share task; log out of
 * the socket; open the login screen; and finish the host activity. The dialog is never dismissed
 * directly; it goes away with the finished activity.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.manager.ShareManager;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.LoginActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 游客提示
 */
public class GuestTipDF extends BaseDialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the background resource before inflation, as the other guest dialogs do.
        setBackgroundRes(R.drawable.shape_user_dialog);
        return inflater.inflate(R.layout.view_guest_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView oldLogin = view.findViewById(R.id.old_user_login);
        RelativeLayout newLogin =  view.findViewById(R.id.new_user_login);
        oldLogin.setOnClickListener(this);
        newLogin.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.old_user_login:
            // Both entries lead to the same logout, so which one was tapped makes no difference.
            case R.id.new_user_login:
                logoutAndExit();
                break;
        }
    }

    private void logoutAndExit() {
        EventBus.getDefault().post(new EventFinish());
        AppHolder.getInstance().userInfo.clearUserInfo();
        ChatDao.getInstance(getActivity()).setRoomUsers((List) null);
        ShareManager.getInstance().setShareTask(null);
        BaseSocket.getInstance().exitLogin();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // The host is finished after the login screen is started, so the guest screens are not
        // left behind it.
        getActivity().finish();
    }
}
