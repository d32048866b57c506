package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tg.live.entity.event.EventExitRoom;

import org.greenrobot.eventbus.EventBus;

/** Asks a broadcaster to confirm ending the live; "ok" closes the live (the room ends it and leaves). */
public class EndLiveConfirmDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage("确定结束直播吗？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    EventExitRoom event = new EventExitRoom();
                    event.setClose(true);
                    EventBus.getDefault().post(event);
                }).create();
    }
}
