package com.tg.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.RoomHome;
import com.tg.live.codec.CommandParser;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.LevelIconUtil;

import java.util.List;

public class FollowLivingAdapter extends BaseQuickAdapter {

    /**
     * Only the value 3 is checked. It shows the address and formats the online count with the
     * home_online_num string; any other value hides the address and shows the raw count.
     */
    private int listType;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLiving((LivingViewHolder)helper,(RoomHome) item);
    }

    public FollowLivingAdapter(List<RoomHome> list,int listType) {
        super(R.layout.item_home_grid_main,list);
        this.listType = listType;
    }

    protected void bindLiving(LivingViewHolder holder, RoomHome user) {
        holder.logo.setImage(user.getHeadImg());
        // Each branch sets both visibility and text, so a recycled cell never keeps the previous
        // item's address state.
        if (listType == 3) {
            holder.address.setVisibility(View.VISIBLE);
            holder.audience.setText(AppHolder.getInstance().getString(R.string.home_online_num,user.getOnlineNum()));
        } else {
            holder.audience.setText(user.getOnlineNum());
            holder.address.setVisibility(View.GONE);
        }
        // The nickname and room name go through CommandParser.parse before display. The address
        // text is set even when the address view is hidden.
        holder.nickname.setText(CommandParser.parse(user.getNickname()));
        holder.address.setText(user.getAddress());
        holder.family.setText(CommandParser.parse(user.getRoomName()));
        holder.starLevel.setImageResource(LevelIconUtil.getStarLevelIcon(user.getStarLevel()));
    }

    /**
     * Looks up the cell's views once in the constructor, so bindLiving can set them directly on
     * every bind.
     */
    class LivingViewHolder extends BaseViewHolder {
        PhotoView logo;
        ImageView starLevel;
        TextView nickname, address, family, audience;

        LivingViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.live_logo);
            nickname = itemView.findViewById(R.id.nickname);
            family = itemView.findViewById(R.id.family);
            audience = itemView.findViewById(R.id.audience);
            address = itemView.findViewById(R.id.address);
            starLevel = itemView.findViewById(R.id.star_level);
        }
    }

}
