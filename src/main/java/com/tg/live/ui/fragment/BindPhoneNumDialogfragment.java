/*
 * Shows a plain alert with the bind-phone title and message. Cancel just closes it. OK starts
 * PhoneActivity with "phone_action" = "bind", the same intent the security page's phone row sends.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.ui.activity.PhoneActivity;

/**
 * Offers to bind a phone number; OK opens the phone bind flow.
 */
public class BindPhoneNumDialogfragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons close the dialog, and no result is sent back to the caller.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.bind_phone)
                .setMessage(R.string.auth_bind_phone)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, which) -> startActivity(
                        new Intent(getActivity(), PhoneActivity.class).putExtra("phone_action", "bind")))
                .create();
    }
}
