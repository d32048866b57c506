/*
 * Binds RoomHome entries into item_follow_head rows through data binding and shows moreView only
 * on the fourth row.
 */
package com.tg.live.ui.adapter;

import android.view.View;

import com.tg.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.databinding.FollowHeadItemBinding;
import com.tg.live.entity.RoomHome;

import java.util.List;

public class FollowHeadAdapter extends BaseBindingAdapter<RoomHome, FollowHeadItemBinding> {
    public FollowHeadAdapter(List<RoomHome> list) {
        super(list, R.layout.item_follow_head);
    }

    @Override
    public void convert(FollowHeadItemBinding binding, RoomHome roomHome, int position) {
        // INVISIBLE rather than GONE keeps the same space on every row.
        if (position == 3) {
            binding.moreView.setVisibility(View.VISIBLE);
        } else {
            binding.moreView.setVisibility(View.INVISIBLE);
        }
        binding.setRoomHome(roomHome);
        // Applies the binding now instead of on the next frame, so a reused row doesn't briefly
        // show the previous item.
        binding.executePendingBindings();
    }
}
