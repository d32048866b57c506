/*
 * Shows a guide overlay whose visible elements are chosen by the integer dialog_type argument, and
 * dismisses itself when any of them is tapped. onCreateView reads the type and then calls
 * showGuide, which toggles six views and attaches the same dismissing listener to each one.
 * onCreateDialog supplies a plain Dialog with the guide style.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tg.live.R;

public class GuideDialogFragment extends DialogFragment {

    /**
     * Read once in onCreateView; the values 1 to 5 each select a set of guide views.
     */
    private int dialogType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_guide, container, false);
        // getArguments() must be non-null here; if the dialog_type key is missing, getInt returns
        // 0, which matches no case.
        dialogType = getArguments().getInt("dialog_type");
        showGuide(view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds a plain Dialog with the guide style in place of the default DialogFragment
        // dialog.
        return new Dialog(getActivity(), R.style.ActivityDialog_GuideDialog);
    }

    private void showGuide(View rootView) {
        ImageView ivShowGuide = rootView.findViewById(R.id.iv_cover);
        ImageView ivOtGtGuide = rootView.findViewById(R.id.iv_giftGuide);
        RelativeLayout rlSendGuide = rootView.findViewById(R.id.rl_sendGuide);
        ImageView ivRechargeGuide = rootView.findViewById(R.id.iv_privateGuide);
        ImageView ivAddRecharge = rootView.findViewById(R.id.iv_rechargeGuide);
        ImageView ivSlideGuide = rootView.findViewById(R.id.iv_slideGuide);
        // Each case sets all six views explicitly. Type 2 is the only case that shows two views
        // (iv_cover and iv_privateGuide); every other case shows exactly one. Any other value
        // leaves the visibilities from the layout unchanged.
        switch (dialogType) {
            case 1:
                rlSendGuide.setVisibility(View.VISIBLE);
                ivOtGtGuide.setVisibility(View.GONE);
                ivShowGuide.setVisibility(View.GONE);
                ivRechargeGuide.setVisibility(View.GONE);
                ivAddRecharge.setVisibility(View.GONE);
                ivSlideGuide.setVisibility(View.GONE);
                break;
            case 2:
                rlSendGuide.setVisibility(View.GONE);
                ivOtGtGuide.setVisibility(View.GONE);
                ivAddRecharge.setVisibility(View.GONE);
                ivShowGuide.setVisibility(View.VISIBLE);
                ivRechargeGuide.setVisibility(View.VISIBLE);
                ivSlideGuide.setVisibility(View.GONE);
                break;
            case 3:
                rlSendGuide.setVisibility(View.GONE);
                ivOtGtGuide.setVisibility(View.VISIBLE);
                ivShowGuide.setVisibility(View.GONE);
                ivRechargeGuide.setVisibility(View.GONE);
                ivAddRecharge.setVisibility(View.GONE);
                ivSlideGuide.setVisibility(View.GONE);
                break;
            case 4:
                rlSendGuide.setVisibility(View.GONE);
                ivOtGtGuide.setVisibility(View.GONE);
                ivShowGuide.setVisibility(View.GONE);
                ivAddRecharge.setVisibility(View.VISIBLE);
                ivRechargeGuide.setVisibility(View.GONE);
                ivSlideGuide.setVisibility(View.GONE);
                break;
            case 5:
                rlSendGuide.setVisibility(View.GONE);
                ivOtGtGuide.setVisibility(View.GONE);
                ivShowGuide.setVisibility(View.GONE);
                ivAddRecharge.setVisibility(View.GONE);
                ivRechargeGuide.setVisibility(View.GONE);
                ivSlideGuide.setVisibility(View.VISIBLE);
                break;
        }

        // Listeners are attached to all six views regardless of type, but a GONE view receives no
        // clicks, so only the visible ones can dismiss.
        ivShowGuide.setOnClickListener(new GuideClickListener());
        ivOtGtGuide.setOnClickListener(new GuideClickListener());
        rlSendGuide.setOnClickListener(new GuideClickListener());
        ivRechargeGuide.setOnClickListener(new GuideClickListener());
        ivAddRecharge.setOnClickListener(new GuideClickListener());
        ivSlideGuide.setOnClickListener(new GuideClickListener());

    }

    /**
     * Holds no state, so one instance per view behaves the same as a shared one; the listener
     * dismisses the enclosing fragment for any of the six guide ids.
     */
    private class GuideClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cover:
                case R.id.iv_giftGuide:
                case R.id.rl_sendGuide:
                case R.id.iv_privateGuide:
                case R.id.iv_rechargeGuide:
                case R.id.iv_slideGuide:
                    // Tapping any visible guide element closes the whole dialog.
                    GuideDialogFragment.this.dismiss();
                    break;
            }
        }
    }

}
