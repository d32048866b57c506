package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.tg.live.entity.event.EventRedPacketCash;
import com.tg.live.listener.MessageListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A red packet sent in the room: the user may open it while the 10 s rain lasts ("open" asks the
 * server through the listener); when it ends the listener is told so the rank can be fetched.
 */
public class RedPacketRainDialogFragment extends DialogFragment {

    private MessageListener listener;
    private CountDownTimer rain;
    private boolean opened;

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle a = requireArguments();
        EventBus.getDefault().register(this);
        rain = new CountDownTimer(10000, 10000) {
            @Override
            public void onTick(long left) {
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onRedPacketEnd(a.getString("nickname"), a.getInt("idx"), a.getInt("red_packet_index"),
                            a.getString("photo"), a.getInt("red_packet_room_id"));
                }
                close();
            }
        }.start();
        // The rain stays up its 10 s (the button does not close it; neither does back), so it always ends.
        setCancelable(false);
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setTitle(a.getString("nickname")).setMessage("红包雨")
                .setPositiveButton("抢", null).create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!opened && listener != null) listener.onOpenRedPacket(a.getInt("red_packet_index"));
            opened = true;
        }));
        return dialog;
    }

    /** The server's answer to opening packet {@code index}. */
    public void onOpenResult(int index) {
        opened = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRedPacketCash event) {
        opened = true;
    }

    public void stopRain() {
        if (rain != null) rain.cancel();
    }

    public void close() {
        stopRain();
        if (getFragmentManager() != null) dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRain();
        EventBus.getDefault().unregister(this);
    }
}
