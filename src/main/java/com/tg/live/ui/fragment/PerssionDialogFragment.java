/*
 * Shows a dialog listing four capabilities (notifications, camera, microphone and storage), each
 * as a row that is enabled while the capability is missing and shows a check icon once it is
 * present. onCreateView inflates and binds the views and styles the window, and onStart sizes the
 * window. onViewCreated and onResume both call refreshPermissionStatus so the rows match the
 * current grants, including after the user comes back from the system settings screen. Clicks go
 * through onViewClicked, which opens notification settings or requests runtime permissions. The
 * result callbacks either refresh the rows or show a settings dialog through
 * showPermissionRationale.
 */
package com.tg.live.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tg.live.R;
import com.tg.live.permission.PermissionRequest;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class PerssionDialogFragment extends DialogFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields below can only be used between those two calls.
     */
    private Unbinder unbinder;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_push)
    View tvPush;
    @BindView(R.id.tv_camera)
    View tvCamera;
    @BindView(R.id.tv_mic)
    View tvMic;
    @BindView(R.id.tv_tf)
    View tvTf;

    /**
     * Check icons paired with the rows above; refreshPermissionStatus shows each one when its row
     * is disabled, since both are computed from the same check.
     */
    @BindView(R.id.ivSuccessPush)
    ImageView ivSuccessPush;
    @BindView(R.id.ivSuccessCamera)
    ImageView ivSuccessCamera;
    @BindView(R.id.ivSuccessMic)
    ImageView ivSuccessMic;
    @BindView(R.id.ivSuccessTf)
    ImageView ivSuccessTf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_perssion_dialog, container, false);
        // Binding has to happen before the view is returned so that onViewCreated can already read
        // the row fields.
        unbinder = ButterKnife.bind(this, view);
        // The dialog has no title bar, and the window background is set to the dialog shape
        // drawable.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips the status refresh when no activity is attached, because every check in
        // refreshPermissionStatus uses the activity as its context.
        if (getActivity() == null || getActivity().getApplication() == null) {
            return;
        }
        refreshPermissionStatus();
    }

    /**
     * Each row is enabled only while its capability is missing, so a granted row can't be clicked
     * again, and its check icon is visible only when it is granted. The storage row looks only at
     * READ_EXTERNAL_STORAGE, although the request made for it also asks for
     * WRITE_EXTERNAL_STORAGE.
     */
    private void refreshPermissionStatus() {
        tvPush.setEnabled(!DensityUtil.isNotificationEnabled(getActivity()));
        tvCamera.setEnabled(!PermissionRequest.hasPermission(getActivity(), Manifest.permission.CAMERA));
        tvMic.setEnabled(!PermissionRequest.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO));
        tvTf.setEnabled(!PermissionRequest.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE));
        ivSuccessPush.setVisibility(DensityUtil.isNotificationEnabled(getActivity()) ? View.VISIBLE : View.GONE);
        ivSuccessCamera.setVisibility(PermissionRequest.hasPermission(getActivity(), Manifest.permission.CAMERA) ? View.VISIBLE : View.GONE);
        ivSuccessMic.setVisibility(PermissionRequest.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO) ? View.VISIBLE : View.GONE);
        ivSuccessTf.setVisibility(PermissionRequest.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null, for example when the fragment is not shown as a dialog, so
        // sizing is skipped in that case.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 80% of the display width; for example, a 1080-pixel display gives an
        // 864-pixel dialog. The height follows the content.
        params.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.8);
        window.setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so a grant made in the system settings screen shows up as
        // soon as the user returns.
        if (getActivity() != null) {
            refreshPermissionStatus();
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_push, R.id.tv_camera, R.id.tv_mic, R.id.tv_tf})
    public void onViewClicked(View view) {
        // Only the five ids listed in the annotation reach this switch. The camera and microphone
        // rows request one permission each, and each row passes its own request code to
        // PermissionRequest.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_push:
                // openNotificationSetting needs an activity, so a detached fragment ignores the
                // click. The new state is picked up by onResume, not by a callback.
                if (getActivity() != null) {
                    DensityUtil.openNotificationSetting(getActivity());
                }
                break;
            case R.id.tv_camera:
                PermissionRequest.with(getContext()).requestCode(104).permission(Manifest.permission.CAMERA)
                        .onGranted(permissions -> onCameraGranted(permissions))
                        .onDenied(permissions -> onCameraDenied(permissions)).request();
                break;
            case R.id.tv_mic:
                PermissionRequest.with(getContext()).requestCode(105).permission(Manifest.permission.RECORD_AUDIO)
                        .onGranted(permissions -> onMicGranted(permissions))
                        .onDenied(permissions -> onMicDenied(permissions)).request();
                break;
            case R.id.tv_tf:
                // Storage asks for read and write in one request; whether it is granted or denied,
                // showPermissionRationale(3) runs.
                PermissionRequest.with(getContext()).requestCode(100).permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onGranted(permissions -> onStorageGranted(permissions))
                        .onDenied(permissions -> onStorageDenied(permissions)).request();
                break;
            default:
                break;
        }
    }

    /**
     * A camera grant refreshes the rows; the other results lead to the settings dialog. The
     * permission list is not read.
     */
    private void onCameraGranted(List<String> list) {
        // Guarded because the callback can arrive after the fragment has detached, when
        // getActivity returns null.
        if (getActivity() != null) {
            refreshPermissionStatus();
        }
    }

    private void onCameraDenied(List<String> list) {
        showPermissionRationale(1);
    }

    private void onMicDenied(List<String> list) {
        showPermissionRationale(2);
    }

    private void onMicGranted(List<String> list) {
        showPermissionRationale(2);
    }

    private void onStorageGranted(List<String> list) {
        showPermissionRationale(3);
    }

    private void onStorageDenied(List<String> list) {
        showPermissionRationale(3);
    }

    /**
     * Maps action 1, 2 or 3 to the camera, audio or storage explanation string; any other value
     * leaves message at 0. The settings dialog gets the setting and cancel labels, and the
     * listener it is given only shows the no_permission toast.
     */
    private void showPermissionRationale(int action) {
        int message = 0;
        switch (action) {
            case 1:
                message = R.string.take_picture_permission_explanation;
                break;
            case 2:
                message = R.string.permission_audio_record;
                break;
            case 3:
                message = R.string.permission_explanation;
                break;
            default:
                break;
        }
        PermissionRequest.showSettingsDialog(PerssionDialogFragment.this, message,
                R.string.setting, R.string.cancel, (dialog, which)
                        -> PerssionDialogFragment.showNoPermissionToast(dialog, which));

    }

    /**
     * Static because it reads nothing from the fragment; the dialog and the button index are both
     * ignored.
     */
    private static void showNoPermissionToast(DialogInterface dialog, int which) {
        ToastUtil.show(R.string.no_permission);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field and click listener through the unbinder. Calling it a
        // second time makes the binding throw IllegalStateException.
        unbinder.unbind();
    }

}
