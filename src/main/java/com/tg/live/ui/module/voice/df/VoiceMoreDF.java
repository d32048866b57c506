/*
 * Shows the bottom-end "more" panel with room mute, share, winning assistant and luck record
 * entries. It does not hold state itself: the mute and share flags are LiveData on VoiceRoom, and
 * a LiveData flag from VoiceLuckManager hides the luck entry.
 */
package com.tg.live.ui.module.voice.df;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.tg.live.R;
import com.tg.live.databinding.VoiceMoreFunctionBinding;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.manager.VoiceLuckManager;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.ui.df.WinningAssistantDF;
import com.tg.live.ui.fragment.LuckRecordDF;

public class VoiceMoreDF extends BaseDialogFragment implements View.OnClickListener {

    private VoiceMoreFunctionBinding binding;

    public static VoiceMoreDF newInstance() {
        VoiceMoreDF fragment = new VoiceMoreDF();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart passes a new method-reference observer, so old ones are removed first to
        // keep callbacks from piling up across restarts.
        VoiceLuckManager.getInstance().getLuckChangedLiveData().removeObservers(this);
        VoiceLuckManager.getInstance().getLuckChangedLiveData().observe(this, this::onLuckChanged);

        Dialog dialog = getAlertDialog();
        if (dialog == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchored to the bottom-end corner, with no dimming behind it.
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        window.setAttributes(lp);
        window.setDimAmount(0);
    }

    private void onLuckChanged(Boolean show) {
        // A value of true hides the luck entry and false shows it.
        binding.luckEntry.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_more_function, container, false);
        binding.setClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared mute flag drives the icon's selected state, including changes made from other
        // screens.
        VoiceRoom.getInstance().getMuteRoomVoiceLiveData().observe(this, this::onMuteSelectedChanged);
    }

    private void onMuteSelectedChanged(Boolean flag) {
        if (flag != null)
            binding.ivVoice.setSelected(flag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice:
                // Writes the opposite of the icon's current state; the observer then updates the
                // icon.
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().setValue(!v.isSelected());
                break;
            case R.id.iv_share:       //分享
                VoiceRoom.getInstance().getIsShareLiveData().setValue(true);
                break;
            case R.id.iv_winning_assistant:
                // Opens the assistant and closes this panel.
                WinningAssistantDF.newInstance().show(getActivity().getSupportFragmentManager());
                dismiss();
                break;
            case R.id.luck_look:
                LuckRecordDF df = new LuckRecordDF();
                df.showIfAbsent(getFragmentManager());
                //继续执行 default，关闭弹窗
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
