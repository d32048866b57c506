/*
 * Binds each VoiceLuck record to a row showing the gift icon, the sender and receiver names, the
 * win time and a head image, with the gift looked up in the shared GiftRepository by its index.
 */
package com.tg.live.ui.adapter;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.LuckRecordHolder;
import com.tg.live.entity.Gift;
import com.tg.live.entity.VoiceLuck;
import com.tg.live.manager.GiftRepository;

import java.util.List;

public class LuckRecordAdapter extends BaseBindingAdapter<VoiceLuck, LuckRecordHolder> {

    public LuckRecordAdapter(List<VoiceLuck> item) {
        super(item, R.layout.item_luck_record);
    }

    @Override
    protected void convert(LuckRecordHolder holder, VoiceLuck item, int position) {
        // A giftindex unknown to GiftRepository shows no gift icon.
        Gift gift = GiftRepository.getInstance().findGiftById(item.getGiftindex());
        holder.ivGift.setImage(gift == null ? null : gift.getHotIcon());
        holder.tvFromName.setText(item.getFromName());
        holder.tvWinTime.setText(item.getWintime());
        // The head image is taken directly from the record, while the gift icon is resolved
        // through the repository.
        holder.ivHead.setImage(item.getHeadImage());
        holder.tvToName.setText(item.getToName());
    }
}
