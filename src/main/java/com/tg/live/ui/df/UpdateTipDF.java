/*
 * Shows a "downloading" alert with a title and the download tip, and with no buttons; back key and
 * outside taps are both blocked, so only code can close it.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;

public class UpdateTipDF extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks the back key at the fragment level; the dialog's own flags below cover outside
        // touches.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.downloading).setMessage(R.string.download_tip)
                .setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
