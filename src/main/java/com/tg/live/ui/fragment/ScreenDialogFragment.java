/*
 * Builds an alert with the screenshot bitmap from the "wb_screenshot" argument and its
 * "screenshot_path" string as message. close() lets the owner dismiss it from outside.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Shows the screenshot just taken ("wb_screenshot", saved at "screenshot_path"). */
public class ScreenDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView image = new ImageView(requireContext());
        // A missing bitmap gives null, which leaves the image view empty. The dialog still shows
        // the path and OK.
        Bitmap bitmap = requireArguments().getParcelable("wb_screenshot");
        image.setImageBitmap(bitmap);
        // Adjusting bounds lets the image view take the bitmap's aspect ratio instead of leaving
        // blank space.
        image.setAdjustViewBounds(true);
        return new AlertDialog.Builder(requireContext()).setView(image)
                .setMessage(requireArguments().getString("screenshot_path"))
                .setPositiveButton(android.R.string.ok, null).create();
    }

    public void close() {
        // Dismisses only while attached to a fragment manager. The state-loss variant does not
        // throw if the host has already saved its state.
        if (getFragmentManager() != null) dismissAllowingStateLoss();
    }
}
