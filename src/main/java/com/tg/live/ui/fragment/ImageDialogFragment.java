/*
 * Shows a single image in a dialog with the ImageDialog style and closes on a tap on the root
 * view. The image string comes from the image argument and is handed to PhotoView.setImage. If
 * that string is absent, the view's background resource is cleared; if there are no arguments at
 * all, the view is left untouched.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tg.live.R;
import com.tg.live.ui.view.PhotoView;

public class ImageDialogFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PhotoView photoView = view.findViewById(R.id.big_user_head);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("image") != null) {
                photoView.setImage(bundle.getString("image"));
            } else {
                // Passing 0 removes the background drawable.
                photoView.setBackgroundResource(0);
            }
        }
        // A tap on the root view dismisses the dialog.
        view.setOnClickListener(this::onImageClick);
    }

    private void onImageClick(View v) {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.ImageDialog);
    }
}
