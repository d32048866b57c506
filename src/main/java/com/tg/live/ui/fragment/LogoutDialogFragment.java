/*
 * Asks the user to confirm logging out. On OK, it resets kid mode, clears the stored login in the
 * chat database, logs out of the socket session and clears PropertyManager, in that order.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.manager.PropertyManager;
import com.tg.live.net.socket.BaseSocket;
import com.tiange.kid.KidModeManager;

public class LogoutDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.logout_tip).setPositiveButton(R.string.ok, (dialog1, which) -> {
                    confirmLogout(dialog1, which);
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false).create();
        // Together with setCancelable(false), this means only OK or Cancel can close the dialog;
        // back presses and outside touches are ignored.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Only clears local state and the socket session; closing the dialog is left to the
     * AlertDialog button handling.
     */
    private void confirmLogout(DialogInterface dialogInterface, int i) {
        KidModeManager.AppHelper.reset(getContext());
        ChatDao.getInstance(getContext()).clearLogin();
        BaseSocket.getInstance().loginOut1V1();
        PropertyManager.getInstance().clear();
    }
}
