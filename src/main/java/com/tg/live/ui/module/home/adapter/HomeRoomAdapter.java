/*
 * Adapter for a list of rooms, voice halls or header strings, where each item's layout depends
 * only on its class. A display flag fixed at construction decides whether voice rows show their
 * type-name label. convert sends each row to a fill method by binding class and then flushes the
 * pending bindings.
 */
package com.tg.live.ui.module.home.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tg.live.R;
import com.tg.live.base.BaseMultiTypeBindingAdapter;
import com.tg.live.databinding.FollowBaseBinding;
import com.tg.live.databinding.HomeBigItemBinding;
import com.tg.live.databinding.HomeVoiceItemBinding;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.codec.CommandParser;
import com.tg.live.util.LevelIconUtil;

import java.util.List;

/**
 * T only types the constructor's list. The base adapter is used raw, so convert receives plain
 * Objects.
 */
public class HomeRoomAdapter<T> extends BaseMultiTypeBindingAdapter {
    private Context context;
    /**
     * This is a display flag passed on to convertVoice, not a RecyclerView view type. Only the
     * value 1 shows the type-name label.
     */
    private int viewType;

    public HomeRoomAdapter(Context context, List<T> data, int viewType) {
        super(data);
        this.context = context;
        this.viewType = viewType;
        registerItemType(4, R.layout.item_home_big);
        registerItemType(5, R.layout.item_home_voice);
        registerItemType(6, R.layout.hot_text_item);
    }

    @Override
    public void convert(ViewDataBinding binding, Object t, int position) {
        // Each cast assumes getItemViewType picked the layout that goes with the item's class: a
        // RoomHome for the big item and a VoiceOnline for the voice item.
        if (binding instanceof HomeBigItemBinding) {
            convertRoom((HomeBigItemBinding) binding, (RoomHome) t);
        } else if(binding instanceof HomeVoiceItemBinding) {
            convertVoice((HomeVoiceItemBinding) binding, (VoiceOnline) t, position, viewType);
        } else if (binding instanceof FollowBaseBinding) {
            convertText((FollowBaseBinding) binding, (String) t, position);
        }
        binding.executePendingBindings();
    }

    private void convertVoice(HomeVoiceItemBinding binding, VoiceOnline voiceOnline, int position, int viewType) {
        binding.setVariable(1, voiceOnline);
        binding.setVariable(4, position);
        binding.ivVoiceAnim.setImageResource(R.drawable.home_voice);
        ((AnimationDrawable) binding.ivVoiceAnim.getDrawable()).start();
        binding.executePendingBindings();
        // Worked case: an adapter built with viewType 1 shows tvTypeName, and any other value,
        // such as 0, hides it with GONE.
        if (viewType == 1) {
            binding.tvTypeName.setVisibility(View.VISIBLE);
        } else {
            binding.tvTypeName.setVisibility(View.GONE);
        }
        // A null or empty photo URL shows the voice_load_fail placeholder.
        if (TextUtils.isEmpty(voiceOnline.getRoomphoto2())) {
            binding.ivRoomPhoto.setImageResource(R.drawable.voice_load_fail);
        } else {
            binding.ivRoomPhoto.setImage(voiceOnline.getRoomphoto2());
        }

        // The lock depends only on islock here, with no exception for any position.
        binding.ivLock.setVisibility(voiceOnline.getIslock() == 1 ? View.VISIBLE : View.GONE);
    }

    private void convertText(FollowBaseBinding binding, String text, int position) {
        binding.leftText.setText(text);
    }

    private void convertRoom(HomeBigItemBinding binding, RoomHome room) {
        binding.setRoomHome(room);
        binding.ivHead.setImage(room.getHeadImg());
        binding.ivStarLevel.setImageResource(LevelIconUtil.getStarLevelIcon(room.getStarLevel()));
        binding.tvNickname.setText(CommandParser.parse(room.getNickname()));
        binding.tvRoomName.setText(CommandParser.parse(room.getRoomName()));
        // Address and online count are shown as given, with no check against the default location.
        binding.tvAddress.setText(room.getAddress());
        binding.tvOnlineNum.setText(room.getOnlineNum());
    }

    @Override
    public int getItemViewType(int position) {
        // Strings are tested first, then RoomHome, then VoiceOnline. For example, a String gives
        // 6, a RoomHome gives 4, a VoiceOnline gives 5, and any other item gives -1.
        Object item = dataList.get(position);
        if (item instanceof String) {
            return 6;
        } else if (item instanceof RoomHome) {
            return 4;
        } else {
            if (item instanceof VoiceOnline) {
                return 5;
            }
        }
        return -1;
    }
}
