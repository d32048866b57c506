/*
 * Shows chat partners as RecyclerView rows whose root is a SlidingButtonView that slides to reveal
 * a delete button. Each row registers the adapter as its sliding listener: onMenuOpen records the
 * open row in mMenu, and onTouch closes it when another row is touched. Content and chat clicks
 * first close an open menu and otherwise go to the item click listener. Delete removes the row,
 * deletes its stored chat entry, posts EventPrivateDel and informs the delete listener.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventPrivateDel;
import com.tg.live.im.view.SlidingButtonView;
import com.tg.live.ui.view.BadgeView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter implements SlidingButtonView.SlidingButtonListener {
    /**
     * Overwritten by each newly created row, so it refers to the last row created.
     */
    SlidingButtonView slidingView;
    private OnItemClickListener itemClickListener;
    private OnDeleteListener deleteListener;
    public Context context;
    private List<RoomUser> friends;
    /**
     * The row whose delete menu is open, or null when none is.
     */
    private SlidingButtonView mMenu = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FriendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Changes the list given to the constructor, which is held by reference; rows after the
     * removed one shift down by one.
     */
    public void removeItem(int position) {
        friends.remove(position);
        notifyItemRemoved(position);
    }

    public FriendAdapter(Context context, List<RoomUser> friends) {
        this.friends = friends;
        this.context = context;
    }

    /**
     * 删除菜单打开信息接收
     */
    @Override
    public void onMenuOpen(View view) {
        // The sliding view calls this when its menu opens.
        mMenu = (SlidingButtonView) view;
    }

    /**
     * 滑动或者点击了Item监听
     */
    @Override
    public void onTouch(SlidingButtonView v) {
        // Touching the row that is already open keeps its menu; touching any other row closes it.
        if (hasOpenedMenu() && (mMenu != v)) {
            //若有其他的item的菜单开启
            closeMenu();//关闭并销毁
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires an open menu, since mMenu is used without a null check; the record is cleared
        // afterwards.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * 判断菜单状态
     */
    public Boolean hasOpenedMenu() {

        if (mMenu != null) {
            return true;
        }
        return false;
    }

    //自己需要的接口====================================================================================================

    /**
     * item的点击监听
     */
    public void setItemClickListener(OnItemClickListener clickListener) {
        final OnItemClickListener listener = clickListener;
        this.itemClickListener = listener;
    }

    /**
     * 删除的监听
     */
    public void setDeleteListener(OnDeleteListener clickListener) {
        this.deleteListener = clickListener;
    }


    /**
     * 创建ViewHolder
     */
    public FriendViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The layout root must be
        // a SlidingButtonView, or the cast fails.
        FriendViewHolder holder = new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false));
        slidingView = (SlidingButtonView) holder.itemView;
        return holder;
    }

    public void bindHolder(FriendViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.contentLayout.getLayoutParams();
        // The content is set to the screen width on every bind, since the params object comes
        // along with the recycled view.
        layoutParams.width = DensityUtil.getScreenWidth(context);
        RoomUser roomUser = friends.get(position);
        // Id 0 is the system entry, with a fixed icon and name, no level and the time always
        // shown; a missing chat time shows as now.
        if (roomUser.getIdx() == 0) {
            Date chatTime = roomUser.getChatTime();
            if (chatTime == null) {
                chatTime = new Date();
            }
            holder.headView.setImageResource(R.drawable.icon);
            holder.levelView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.chatView.setVisibility(View.GONE);
            holder.nameView.setText(context.getString(R.string.system_cat));
            holder.sexView.setImageResource(R.drawable.icon_girl);
            holder.messageView.setText(roomUser.getRecentContent());
            holder.timeView.setText(TimeUtil.formatTime(context, chatTime.getTime()));
            holder.badgeView.setBadgeCount(roomUser.getUnreadCount());

        } else {
            // Id -1 gets the app icon; other ids load their photo at 40 dp.
            if (roomUser.getIdx() == -1) {
                holder.headView.setImageResource(R.drawable.icon);
            } else {
                holder.headView.setImageWithSize(roomUser.getPhoto(), DensityUtil.dp2px(40),DensityUtil.dp2px(40));
            }

            holder.nameView.setText(roomUser.getNickname());
            holder.sexView.setImageResource(roomUser.getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
            holder.levelView.setVisibility(View.VISIBLE);
            holder.levelView.setLevel(roomUser.getLevel(),roomUser.getGrandLevel(),roomUser.getSex());
            holder.badgeView.setBadgeCount(roomUser.getUnreadCount());

            // With no chat time yet, the chat button and a default message replace the timestamp.
            if (roomUser.getChatTime() == null) {
                holder.timeView.setVisibility(View.GONE);
                holder.chatView.setVisibility(View.VISIBLE);
                holder.messageView.setText(context.getString(R.string.message_default));
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.chatView.setVisibility(View.GONE);
                holder.messageView.setText(roomUser.getRecentContent());
                holder.timeView.setText(TimeUtil.formatTime(context, roomUser.getChatTime().getTime()));
            }
        }
        // item项的点击默认执行关闭菜单
        holder.contentLayout.setOnClickListener(v -> {
            if (hasOpenedMenu()) {
                closeMenu();
            } else {
                itemClickListener.onItemClick(holder.itemView, roomUser);
            }
        });

        // 删除
        holder.deleteView.setOnClickListener(v -> {
            closeMenu();
            removeItem(holder.getLayoutPosition());
            ChatDao.getInstance(context).getChatList();
            //删除缓存
            ChatDao.getInstance(context).deleteChatEntry(roomUser.getIdx());
            //通知会话已删除
            EventPrivateDel del = new EventPrivateDel();
            del.setRoomUser(roomUser);
            EventBus.getDefault().post(del);
            deleteListener.onUserDelete(roomUser);
        });

        holder.chatView.setOnClickListener(v -> {
            if (hasOpenedMenu()) {
                closeMenu();
            } else {
                itemClickListener.onItemClick(holder.itemView, roomUser);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        if (friends == null)
            return 0;
        return friends.size();
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initialisers run after super(view), so itemView is already set when these lookups
         * run.
         */
        PhotoView headView = itemView.findViewById(R.id.iv_friend_head);
        TextView nameView = itemView.findViewById(R.id.tv_friend_name);
        ImageView sexView = itemView.findViewById(R.id.user_sex);
        GradeLevelView levelView = itemView.findViewById(R.id.iv_star);
        TextView messageView = itemView.findViewById(R.id.tv_message);
        TextView timeView = itemView.findViewById(R.id.tv_time);
        BadgeView badgeView = new BadgeView(context);
        private RelativeLayout contentLayout;
        public TextView deleteView;
         TextView chatView;

        /**
         * 自定义的ViewHolder，持有每个Item的的所有界面元素
         */
        public FriendViewHolder(View view) {
            super(view);
            // The badge is attached to the avatar once, when the holder is created.
            badgeView.setTargetView(headView);
            deleteView = itemView.findViewById(R.id.tv_delete);
            contentLayout = itemView.findViewById(R.id.relativeLayout);
            chatView = itemView.findViewById(R.id.tv_chat);

            ((SlidingButtonView) itemView).setSlidingButtonListener(FriendAdapter.this);
        }
    }

    public interface OnDeleteListener {
        void onUserDelete(RoomUser user);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RoomUser user);
    }
}
