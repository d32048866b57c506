/*
 * Builds an update prompt as a platform AlertDialog from the Update passed in the arguments. The
 * dialog cannot be closed with the back key or by tapping outside. The positive button starts an
 * APK download, shows a tip toast and reports to the listener. A "next time" button exists only
 * for non-forced updates, and it reports false. The listener field is package-visible and may be
 * null, in which case nothing is reported.
 */
package com.tg.live.ui.df;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.Update;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.ApkDownloader;

public class UpdateDF extends BaseDialogFragment {

    private Update update;

    UpdateListener listener;

    public interface UpdateListener {
        void onUpdate(boolean updateForce);
    }

    public static UpdateDF newInstance(Update update) {
        UpdateDF fragment = new UpdateDF();
        Bundle args = new Bundle();
        args.putParcelable(Update.class.getSimpleName(), update);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            update = arguments.getParcelable(Update.class.getSimpleName());
        }
        // Turns off cancelling at the fragment level so the back key does nothing. The builder and
        // setCanceledOnTouchOutside below block the other ways to cancel.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // update is set only from the arguments in onCreate, so the fragment must be created
        // through newInstance with a non-null Update.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.have_update)
                .setMessage(update.getUpdateInfo())
                .setPositiveButton(R.string.download_update, this::onDownloadClick)
                .setCancelable(false);
        // A forced update gets only the download button, leaving no choice to skip it.
        if (!update.isForceUpdate()) {
            builder.setNegativeButton(R.string.next_time, this::onCancelClick);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void onDownloadClick(DialogInterface dialog, int which) {
        // Hands the update URL, the app-name string and a fixed file name to ApkDownloader.
        new ApkDownloader().download(getActivity(), update.getUpdateUrl(), getString(R.string.app_name), "maoliao.apk");
        ToastUtil.show(R.string.download_tip);
        // The listener gets true only for a forced update when download is tapped. An optional
        // update gives false here, and so does "next time".
        notifyUpdate(update.isForceUpdate());
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        notifyUpdate(false);
    }

    private void notifyUpdate(boolean updateForce) {
        if (listener != null) {
            listener.onUpdate(updateForce);
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }
}
