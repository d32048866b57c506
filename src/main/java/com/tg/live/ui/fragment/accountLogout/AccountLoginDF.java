/*
 * Builds a non-cancelable tip dialog from the "is_suc" and "tip" arguments set by newInstance. Its
 * only button passes the stored isSuc value to an optional OnResultListener and then dismisses, so
 * any follow-up such as logging out is left to that listener.
 */
package com.tg.live.ui.fragment.accountLogout;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;

/**
 * Tells the result of an account cancellation (isSuc 1 = the account is closed) with the
 * server's tip; confirming hands the result to the listener, which logs out on success.
 */
public class AccountLoginDF extends BaseDialogFragment {

    public interface OnResultListener {
        void onResult(int isSuc);
    }

    private OnResultListener onResultListener;

    /**
     * Arguments are the only place isSuc and tip are kept, so the dialog can read them whenever
     * onCreateDialog runs.
     */
    public static AccountLoginDF newInstance(int isSuc, String tip) {
        AccountLoginDF fragment = new AccountLoginDF();
        Bundle args = new Bundle();
        args.putInt("is_suc", isSuc);
        args.putString("tip", tip);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is a plain field, not an argument. A dialog with none set just closes on OK.
     */
    public void setOnResultListener(OnResultListener listener) {
        onResultListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments an empty bundle is used, so isSuc reads 0 and the tip shows as an
        // empty message.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int isSuc = args.getInt("is_suc");
        // Not cancelable, so back and outside taps do nothing. OK is the only way out, and the
        // listener is called whenever the user closes it.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tip)
                .setMessage(args.getString("tip", ""))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The listener is called before dismiss(), while the dialog is still attached.
                    if (onResultListener != null) onResultListener.onResult(isSuc);
                    dismiss();
                })
                .create();
    }
}
