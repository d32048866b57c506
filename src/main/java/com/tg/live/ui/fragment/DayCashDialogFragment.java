/*
 * Builds the sign-in success alert from the task held by SignManager, showing the day reached and
 * that day's coin reward on two lines.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.SignTask;
import com.tg.live.manager.SignManager;

/**
 * Shown after a successful daily sign-in: the day reached and the coins it earned.
 */
public class DayCashDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The task is read once, when the dialog is built. If it is null the message is empty and
        // only the title and OK button show. Otherwise the coin amount is looked up for the same
        // day the message names, e.g. day 3 shows the reward getCoin(3).
        SignTask task = SignManager.getInstance().getSignTask();
        String message = task == null ? "" : getString(R.string.task_sign_in_info, task.getDay())
                + "\n" + getString(R.string.task_coin, task.getCoin(task.getDay()));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.task_sign_in_success)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
