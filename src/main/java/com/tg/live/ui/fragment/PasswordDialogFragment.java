/*
 * Builds a password prompt for a locked room that the user cannot dismiss with back or an outside
 * tap. Each button posts one EventPassword, so a subscriber learns whether the user gave up or
 * gives the typed text.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tg.live.entity.event.EventPassword;

import org.greenrobot.eventbus.EventBus;

/** Asks for a locked room's password; the answer (or the cancel) goes out as EventPassword. */
public class PasswordDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Not cancelable, so the dialog ends through one of its buttons and a subscriber waiting
        // for EventPassword is not left without an answer.
        setCancelable(false);
        // Cancel posts the flag true with an empty password. OK posts false with the text exactly
        // as typed, untrimmed and possibly empty, so any check of it is left to the receiver.
        return new AlertDialog.Builder(requireContext()).setTitle("请输入房间密码").setView(input)
                .setNegativeButton(android.R.string.cancel, (d, w) -> EventBus.getDefault().post(new EventPassword(true, "")))
                .setPositiveButton(android.R.string.ok, (d, w) ->
                        EventBus.getDefault().post(new EventPassword(false, input.getText().toString())))
                .create();
    }
}
