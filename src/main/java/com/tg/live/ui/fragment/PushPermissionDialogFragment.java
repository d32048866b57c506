/*
 * A dialog with one settings button. Depending on the "notification" argument, the button sends
 * the user either to the system app-details screen for this package or to the app's own
 * SettingActivity, and then the dialog closes itself.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tg.live.R;
import com.tg.live.ui.activity.SettingActivity;

public class PushPermissionDialogFragment extends DialogFragment implements View.OnClickListener {
    private boolean fromNotification;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is attached, which is why
        // this runs here in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉dialog的默认边框
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_box_dialog));
        return inflater.inflate(R.layout.view_push_permission, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button setting = view.findViewById(R.id.setting);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments fromNotification stays false, so the button opens SettingActivity.
            fromNotification = bundle.getBoolean("notification");
        }
        setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (fromNotification) {
            Intent intent = new Intent();
            // Opens the system details page for this package, where its notification permission
            // can be changed.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(intent);
        } else {
            openSettings();
        }
        // Dismisses after either branch, so the dialog does not remain behind the screen that was
        // opened.
        dismiss();
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }
}
