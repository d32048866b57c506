/*
 * Builds a one-field alert prefilled with the current nickname. OK trims the text and posts it on
 * the default EventBus only when something is left; cancel posts nothing.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.event.EventEditNick;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for a new nickname (starting from the current one); OK with a non-blank name posts
 * EventEditNick, which the profile screen saves.
 */
public class EditNickDialogFragment extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field is built in code. The fixed id lets the view hierarchy save and restore the
        // typed text when the dialog is recreated.
        EditText input = new EditText(requireContext());
        input.setId(R.id.edit_view);
        // Input stops at 16 characters, so a longer prefilled nick is cut to its first 16
        // characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // With no logged-in user info the field starts empty.
        if (AppHolder.getInstance().userInfo != null) input.setText(AppHolder.getInstance().userInfo.getNick());
        return new AlertDialog.Builder(requireContext())
                .setTitle("修改昵称")
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    // Trimming means a name of only spaces becomes empty and is dropped below, so
                    // no event fires for it.
                    String name = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) EventBus.getDefault().post(new EventEditNick(name));
                })
                .create();
    }
}
