/*
 * Builds a tip dialog inviting the user into the voice room passed as the serialized
 * "voice_online" argument. Accept navigates into it when present, then both buttons dismiss.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.util.RoomNavigator;

/**
 * Invites the user into a voice room that is on air (argument "voice_online").
 */
public class VoiceInviteDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments or a missing key give a null room, so accept only dismisses.
        VoiceOnline online = getArguments() == null ? null : (VoiceOnline) getArguments().getSerializable("voice_online");
        // A room with a null name shows an empty name rather than the text "null".
        String name = online == null || online.getRoomname() == null ? "" : online.getRoomname();
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tip)
                .setMessage("语音房 " + name + " 正在热聊，邀请你加入")
                .setPositiveButton(R.string.live_invite_accept, (dialog, which) -> {
                    // Navigation runs before dismiss(), while the dialog is still attached to its
                    // activity.
                    if (online != null) RoomNavigator.enterRoom(getActivity(), online);
                    dismiss();
                })
                .setNegativeButton(R.string.live_invite_ignore, (dialog, which) -> dismiss())
                .create();
    }
}
