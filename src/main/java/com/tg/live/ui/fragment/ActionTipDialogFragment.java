package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tg.live.entity.event.EventAction;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms an admin action on a user ("action": 1 kick, 2 invite to phone live, 3 admin, 4 mute,
 * 5 main mic, 6 off live; "idx", "user" = nick). "ok" posts EventAction for the room overlay.
 */
public class ActionTipDialogFragment extends DialogFragment {

    private static final String[] NAMES = {"", "踢出房间", "邀请直播", "设为管理", "禁言", "设为主麦", "下麦"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle a = requireArguments();
        int action = a.getInt("action");
        int idx = a.getInt("idx");
        String name = action > 0 && action < NAMES.length ? NAMES[action] : "";
        return new AlertDialog.Builder(requireContext()).setMessage(name + " " + a.getString("user") + "?")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> EventBus.getDefault().post(new EventAction(action, idx)))
                .create();
    }
}
