package com.tg.live.ui.df;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;

/**
 * "No network" notice over the screen in front. "Settings" opens the system network settings
 * with request code 256, so the screen retries when the user comes back; "cancel" leaves it.
 */
public class NetworkErrorDF extends BaseDialogFragment {

    public static final int REQUEST_NETWORK_SETTINGS = 256;

    /** Shown once the screen that asked is in front (it may still be starting). */
    public static void showNetworkError() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = AppHolder.getInstance().getCurrentActivity();
            if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                new NetworkErrorDF().showIfAbsent(((FragmentActivity) activity).getSupportFragmentManager());
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tip)
                .setMessage(R.string.network_error)
                .setPositiveButton(R.string.setting, (dialog, which) -> {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), REQUEST_NETWORK_SETTINGS);
                    }
                    dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    Activity activity = getActivity();
                    dismiss();
                    if (activity != null) activity.finish();
                })
                .create();
    }
}
