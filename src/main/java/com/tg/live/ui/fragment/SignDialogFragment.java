package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.ElectronicManager;

/**
 * Asks an anchor with a star level to sign the electronic contract under the real name on file;
 * signing verifies the account (ElectronicManager posts the result as EventElectronic).
 */
public class SignDialogFragment extends BaseDialogFragment {

    public static SignDialogFragment newInstance(String realName) {
        SignDialogFragment fragment = new SignDialogFragment();
        Bundle args = new Bundle();
        args.putString("real_name", realName);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String realName = getArguments() == null ? "" : getArguments().getString("real_name", "");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.tip)
                .setMessage("请以 " + realName + " 的身份签署电子协议")
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    ElectronicManager.getInstance().verifyAccount(realName);
                    dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismiss())
                .create();
    }
}
