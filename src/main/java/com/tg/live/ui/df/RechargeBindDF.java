/*
 * Shows a fixed-size, centered prompt dialog. Tapping either of two image views opens
 * PhoneActivity with the extra "phone_action" set to "bind". Every click routed through onClick
 * dismisses the dialog, whatever the view. Each dismissal then calls the optional
 * BindStatusListener, so the caller hears about both the bind path and a plain close.
 */
package com.tg.live.ui.df;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.tg.live.R;
import com.tg.live.databinding.PhotoGroupBaseBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.util.DensityUtil;
import com.tg.live.ui.activity.PhoneActivity;

public class RechargeBindDF extends BaseDialogFragment implements View.OnClickListener {
    private PhotoGroupBaseBinding binding;

    /**
     * May stay null. It is set through setListener and read only in onDismiss, so a listener
     * attached after the dialog closes is never called.
     */
    private BindStatusListener listener;

    public static RechargeBindDF newInstance() {
        return new RechargeBindDF();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog and its window exist. Each early return below leaves the
        // window at its default size and position.
        Dialog dialog = getDialog();
        if (dialog == null) return;
        if (getActivity() == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        // A 332 × 462 dp box is turned into pixels for the current screen density. The edited
        // params only take effect once setAttributes writes them back to the window.
        int itemWidth = DensityUtil.dp2px(332.0F);
        int itemHeight = DensityUtil .dp2px(462.0F);
        params.width = itemWidth;
        params.height = itemHeight;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.popwin_anim_style;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        // Registering this fragment on the binding routes the layout's clickable views to onClick.
        binding = DataBindingUtil.inflate(inflater, R.layout.recharge_df, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.photoSecond.setwebpAnim(R.drawable.icon_voice_click);
    }

    @Override
    public void onClick(View v) {
        // iv_close has no branch of its own. It and any other id fall through to the shared
        // dismiss() below.
        switch (v.getId()) {
            case R.id.iv_hand:
            case R.id.iv_phone_bind:
                Intent intent = new Intent(getActivity(), PhoneActivity.class);
                intent.putExtra("phone_action", "bind");
                startActivity(intent);
                break;
            case R.id.iv_close:
                break;
        }
        // Runs after startActivity on the bind path, so the dialog closes while the phone screen
        // opens.
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Fires on every dismissal, including a back-key cancel, not only after a bind.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.bindStatus();
        }
    }

    public interface BindStatusListener {
        void bindStatus();
    }

    public void setListener(BindStatusListener listener) {
        this.listener = listener;
    }
}
