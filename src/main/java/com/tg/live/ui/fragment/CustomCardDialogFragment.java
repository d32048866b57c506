package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;

/**
 * Tells the user that no room can be opened for the preview right now.
 */
public class CustomCardDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("暂时没有可以预览的直播间")
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
