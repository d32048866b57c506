/*
 * Binds the voice-room seats: each seat view is sized by position, given its occupant and told
 * whether to show talking. Taps on the seat image or the boss image are forwarded to
 * OnItemClickListener with the seat and its position, but only when a listener was set before
 * binding.
 */
package com.tg.live.ui.module.voice.adapter;

import android.view.View;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.SeatItemBinding;
import com.tg.live.entity.VoiceSeatInfo;
import com.tg.live.ui.view.VoiceTalkView;
import com.tg.live.util.DensityUtil;
import com.tg.live.ui.module.voice.adapter.OnItemClickListener;

import java.util.List;

public class VoiceSeatAdapter extends BaseBindingAdapter<VoiceSeatInfo, SeatItemBinding> {

    private OnItemClickListener<VoiceSeatInfo> itemClickListener;

    public VoiceSeatAdapter(List<VoiceSeatInfo> data) {
        super(data, R.layout.rv_guest_layout);
    }

    public void setOnSeatClickListener(OnItemClickListener<VoiceSeatInfo> listener){
        this.itemClickListener = listener;
    }


    @Override
    protected void convert(SeatItemBinding binding, VoiceSeatInfo voiceSeatInfo, int position) {
        setSeatSize(binding.seatView,position);
        binding.seatView.setLockSeat(voiceSeatInfo.getRoomUser());
        // Talking shows only for a seat that is not locked, not closed to talk and set to talk;
        // otherwise it is forced off whatever isTalking reports.
        if (voiceSeatInfo.getRoomUser().isLock() || voiceSeatInfo.getRoomUser().isCloseTalk() || !voiceSeatInfo.getRoomUser().isTalk()) {
            binding.seatView.setTalking(false);
        } else {
            binding.seatView.setTalking(voiceSeatInfo.isTalking());
        }


        // Without a listener, no click handlers are attached.
        if(itemClickListener == null) return;

        View iv = binding.seatView.findViewById(R.id.iv_seat);
        View iv_boss = binding.seatView.findViewById(R.id.iv_boss);
        // Visibility is read after the seat view has been updated for this item. The seat image
        // gets the handler when it is visible, otherwise the boss image gets it if visible, never
        // both.
        if(iv !=null && iv.getVisibility() == View.VISIBLE) {
            iv.setOnClickListener(v1 -> onSeatClick(voiceSeatInfo,position,v1));
        }else {
            if(iv_boss !=null&& iv_boss.getVisibility() == View.VISIBLE){
                iv_boss.setOnClickListener(v1 -> onBossClick(voiceSeatInfo,position,v1));
            }
        }

    }

    private void onSeatClick(VoiceSeatInfo voiceSeatInfo, int position,View v) {
        // Both click paths pass null as the first argument and the tapped view as the second.
        itemClickListener.onItemClick(null,v,voiceSeatInfo,position);
    }
    private void onBossClick(VoiceSeatInfo voiceSeatInfo, int position,View v) {
        itemClickListener.onItemClick(null,v,voiceSeatInfo,position);
    }

    private void setSeatSize(VoiceTalkView seatView, int position){
        // the first seat is drawn larger than the others
        if(position == 0){
            seatView.setSize(DensityUtil.dp2px(50f),DensityUtil.dp2px(50f),position);
        }else{
            seatView.setSize(DensityUtil.dp2px(43f),DensityUtil.dp2px(43f),position);
        }

    }
}
