/*
 * Lists room users in a RecyclerView with two view types. Items with isMorn true get type 1, a
 * fixed "more" icon. The rest get type 2: a circular head with a border colour from the grand
 * level, a 33dp photo and a level icon chosen by level and sex. Taps on a head row pass the row's
 * view and user to the UserHeadClickListener.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.GrandLevelUtil;
import com.tg.live.util.LevelIconUtil;

import java.util.List;

public class RoomUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoomUser> users;
    private LayoutInflater inflater;
    private Context context;
    private UserHeadClickListener listener;

    public void setClickListener(UserHeadClickListener listener) {
        this.listener = listener;
    }

    public RoomUserAdapter(Context context, List<RoomUser> users) {
        inflater = LayoutInflater.from(context);
        this.users = users;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        if (users.size() == 0) {
            return 0;
        }
        return users.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Types 1 and 2 must match the cases in onCreateViewHolder and onBindViewHolder.
        return users.get(position).isMorn() ? 1 : 2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view1 = inflater.inflate(R.layout.room_user_more, parent, false);
                MoreViewHolder holder1 = new MoreViewHolder(view1);
                return holder1;
            case 2:
                View view2 = inflater.inflate(R.layout.room_user_head, parent, false);
                UserHeadViewHolder holder2 = new UserHeadViewHolder(view2);
                // Type 2 holders get their child views here rather than in their constructor. Any
                // type other than 1 or 2 returns null.
                holder2.headView = view2.findViewById(R.id.iv_user_head);
                holder2.levelView = view2.findViewById(R.id.iv_level);
                return holder2;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= users.size()){
            return;
        }
        RoomUser user = users.get(position);
        switch (holder.getItemViewType()) {
            case 1:
                MoreViewHolder itemViewHolder1 = (MoreViewHolder) holder;
                itemViewHolder1.moreIcon.setImageResource(R.drawable.icon_user_more);
                break;
            case 2:
                UserHeadViewHolder itemViewHolder2 = (UserHeadViewHolder) holder;
                // The holder keeps the bound user so a later click reports the row's current user.
                itemViewHolder2.user = users.get(position);
                if (user.isMorn()) {
                    itemViewHolder2.headView.setBackgroundResource(R.drawable.add_1000);
                } else {
                    itemViewHolder2.headView.setBorderColor(context.getResources().getColor(GrandLevelUtil.getGrandLevelColor(user.getGrandLevel())));
                    itemViewHolder2.headView.setImageWithSize(user.getPhoto(), DensityUtil.dp2px(33.0F), DensityUtil.dp2px(33.0F));
                    int userLevel = user.getLevel();
                    itemViewHolder2.levelView.setVisibility(View.VISIBLE);
                    itemViewHolder2.levelView.setImageResource(LevelIconUtil.getLevelIcon(userLevel, user.getSex()));
                    // The click listener is attached only if one was set before this bind; a
                    // listener set later takes effect on the next bind.
                    if (listener != null) {
                        itemViewHolder2.itemView.setOnClickListener(view1 -> handleItemClick(itemViewHolder2, view1));
                    }
                }
                break;
        }
    }

    /**
     * Reads the user from the holder at click time, not when the listener was attached.
     */
    private void handleItemClick(UserHeadViewHolder holder, View v) {
        listener.onItemClick(holder.itemView, holder.user);
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView moreIcon;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreIcon = itemView.findViewById(R.id.iv_more);
        }
    }

    /**
     * onCreateViewHolder fills headView and levelView; user is set on each bind.
     */
    public static class UserHeadViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView headView;
        private RoomUser user;
        private ImageView levelView;

        public UserHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface UserHeadClickListener {
        void onItemClick(View view, RoomUser user);
    }
}
