package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/** Result of opening treasure boxes: what was won, and the list of box prizes. */
public class OpenBoxDialogFragment extends DialogFragment {

    private AlertDialog dialog;
    private String result = "";
    private String boxes = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(requireContext()).setTitle("开宝箱").setMessage(text())
                .setPositiveButton(android.R.string.ok, null).create();
        return dialog;
    }

    private String text() {
        return result + (boxes.isEmpty() ? "" : "\n" + boxes);
    }

    /** {@code winCount} boxes won; {@code ret} is the server's result code (0 = success). */
    public void showResult(String winCount, int ret) {
        result = ret == 0 ? "获得 " + winCount : "开启失败 (" + ret + ")";
        if (dialog != null) dialog.setMessage(text());
    }

    public void setBoxList(ArrayList list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) for (Object o : list) sb.append(o).append('\n');
        boxes = sb.toString().trim();
        if (dialog != null) dialog.setMessage(text());
    }
}
