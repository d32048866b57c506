/*
 * Single-layout adapter for voice-hall tiles, each forced to a 136dp square. The sixth row
 * (position 5) is turned into a "more" tile with the image swapped and labels hidden, while other
 * rows show the room photo and labels. Every row also starts the voice animation and gets the lock
 * icon according to islock.
 */
package com.tg.live.ui.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.HomeVoiceItemBinding;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.util.DensityUtil;

import java.util.List;

public class VoiceOnlineAdapter extends BaseBindingAdapter<VoiceOnline, HomeVoiceItemBinding> {

    private Context context;

    public VoiceOnlineAdapter(List<VoiceOnline> data, Context context) {
        super(data, R.layout.item_home_voice);
        this.context = context;
    }

    @Override
    public void convert(HomeVoiceItemBinding binding, VoiceOnline voiceOnline, int position) {
        // The cast requires the root to already have RecyclerView.LayoutParams, which holds once
        // the item is laid out in a RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
        // Width and height are converted from dp, so each tile is a 136dp square on any screen
        // density.
        params.width = DensityUtil.dp2px(136.0F);
        params.height = DensityUtil.dp2px(136.0F);
        // The margins are raw pixels, not dp, so they look smaller on denser screens.
        params.setMargins(5, 5, 5, 5);
        binding.getRoot().setLayoutParams(params);
        binding.ivVoiceAnim.setImageResource(R.drawable.home_voice);
        // Position 5 becomes the "more" tile. The else branch sets every label back to VISIBLE
        // because a recycled view may still hold the GONE state left by position 5.
        if (position == 5) {
            binding.ivRoomPhoto.setImageResource(R.drawable.more);
            binding.ivVoiceAnim.setVisibility(View.GONE);
            binding.tvOnlineNum.setVisibility(View.GONE);
            binding.tvRoomName.setVisibility(View.GONE);
            binding.tvTypeName.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(voiceOnline.getRoomphoto2())) {
                binding.ivRoomPhoto.setImageResource(R.drawable.voice_load_fail);
            } else {
                binding.ivRoomPhoto.setImage(voiceOnline.getRoomphoto2());
            }
            binding.ivVoiceAnim.setVisibility(View.VISIBLE);
            binding.tvOnlineNum.setVisibility(View.VISIBLE);
            binding.tvRoomName.setVisibility(View.VISIBLE);
            binding.tvTypeName.setVisibility(View.VISIBLE);
        }
        ((AnimationDrawable) binding.ivVoiceAnim.getDrawable()).start();
        binding.setVoiceOnline(voiceOnline);
        binding.setVariable(4, position);
        binding.executePendingBindings();
        // At position 5 the lock stays hidden even when islock is 1.
        binding.ivLock.setVisibility(voiceOnline.getIslock() == 1 && position != 5 ? View.VISIBLE : View.GONE);
    }
}
