package com.tg.live.ui.adapter;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.LuckRecordHolder;
import com.tg.live.entity.VoiceLuck;
import com.tg.live.manager.GiftRepository;

import java.util.List;

/**
 * One row per VoiceLuck record, showing gift icon, sender, win time, head image and receiver.
 */
public class LuckRecordAdapter extends BaseBindingAdapter<VoiceLuck, LuckRecordHolder> {

    public LuckRecordAdapter(List<VoiceLuck> item) {
        super(item, R.layout.item_luck_record);
    }

    @Override
    protected void convert(LuckRecordHolder holder, VoiceLuck item, int position) {
        // The lookup result is used without a check, so every giftindex must match a gift known to
        // GiftRepository.
        holder.ivGift.setImage(GiftRepository.getInstance().findGiftById(item.getGiftindex()).getHotIcon());
        holder.tvFromName.setText(item.getFromName());
        holder.tvWinTime.setText(item.getWintime());
        holder.ivHead.setImage(item.getHeadImage());
        holder.tvToName.setText(item.getToName());
    }
}
