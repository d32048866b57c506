/*
 * Lists the users in a room's mic drawer and lets the viewer switch to another one. A RoomUser
 * with idx 0 gets a background-only row; every other user gets a head, nickname and audio-status
 * icon, colored to mark the selected idx or a public mic. Tapping a head goes through onUserClick,
 * which ignores offline and already-selected users and otherwise calls the DrawerListener. PC
 * users (user type 0) are passed straight on, while for other users the shared MobileRoom is first
 * updated with that idx. setSelectedIndex moves the highlight and rebinds every row.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ToastUtil;

import java.util.List;

public class MicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoomUser> users;
    /**
     * Idx of the user currently shown. Rows with this idx are highlighted and their taps are
     * ignored.
     */
    private int selectedIndex;
    /**
     * Taken from the parent in onCreateViewHolder, so binding and clicks rely on a view holder
     * having been created first.
     */
    private Context context;
    /**
     * onUserClick calls this directly, so it must be set through setOnDrawerListener before an
     * online, unselected user is tapped.
     */
    private DrawerListener listener = null;
    /**
     * Shared MobileRoom that onUserClick modifies in place and passes to the listener for non-PC
     * users.
     */
    private MobileRoom room;

    public MicListAdapter(List<RoomUser> users, int selectedIndex, MobileRoom room) {
        this.users = users;
        this.selectedIndex = selectedIndex;
        this.room = room;
    }

    public void setOnDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (users.size() == 0) return 0;
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Idx 0 selects the background layout (type 0); every other idx gives a mic row (type 1).
        return users.get(position).getIdx() == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false);
                return new MicViewHolder(view);
            case 0:
                View bgView = LayoutInflater.from(context).inflate(R.layout.item_drawer_bg, parent, false);
                return new BgViewHolder(bgView);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType does not produce.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                ((BgViewHolder) holder).bgImage.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                break;
            case 1:
                MicViewHolder micHolder = (MicViewHolder) holder;
                // Sets a 10dp top padding on every bind.
                micHolder.root.setPadding(0, DensityUtil.dp2px(10.0F), 0, 0);

                final RoomUser user = users.get(position);

                if (user.getIdx() == 0) return;
                micHolder.head.setImage(user.getPhoto());
                // White border and text are applied first as defaults, so a recycled row loses an
                // earlier highlight; the online branch below may override them.
                micHolder.head.setBorderColor(context.getResources().getColor(R.color.white));
                micHolder.nickname.setText(user.getNickname());
                micHolder.nickname.setTextColor(context.getResources().getColor(R.color.white));
                // Offline users (online 0) get no audio icon and no highlight.
                if (user.getOnline() != 0) {
                    micHolder.audioStatus.setVisibility(View.VISIBLE);
                    if (user.isAudioOn()) {
                        // With audio on, PC users (type 0) get an animated icon. Other users get
                        // card_label_live_phone_no_voice whether audio is on or off.
                        if (user.getUserType() == 0) {
                            micHolder.audioStatus.setImageResource(R.drawable.live_anim_pc);
                            //播放帧动画
                            AnimationDrawable animationDrawable = (AnimationDrawable) micHolder.audioStatus.getDrawable();
                            animationDrawable.start();
                        } else {
                            micHolder.audioStatus.setImageResource(R.drawable.card_label_live_phone_no_voice);
                        }
                    } else {//麦克风静音
                        if (user.getUserType() == 0) {
                            micHolder.audioStatus.setImageResource(R.drawable.pc_live_no_voice);
                        } else {
                            micHolder.audioStatus.setImageResource(R.drawable.card_label_live_phone_no_voice);
                        }
                    }
                    // The selected idx takes priority over the public-mic border, and only the
                    // selected row also recolors the nickname.
                    if (user.getIdx() == selectedIndex) {
                        micHolder.head.setBorderColor(context.getResources().getColor(R.color.drawer_second));
                        micHolder.nickname.setTextColor(context.getResources().getColor(R.color.drawer_second));
                    }else if(user.isPublicMic()){
                        micHolder.head.setBorderColor(context.getResources().getColor(R.color.color_primary));
                    }
                } else {
                    micHolder.audioStatus.setVisibility(View.GONE);
                }
                // The listener captures this position's user, so each rebind replaces it.
                micHolder.head.setOnClickListener(v -> onUserClick(user, v));
                break;
        }
    }

    private void onUserClick(RoomUser user, View v) {
        //不可点击
        if (user.getOnline() == 0 || user.getIdx() == selectedIndex) {
            if (user.getOnline() == 0)
                ToastUtil.show(context.getString(R.string.anchor_offline));
            return;
        }
        if (user.getUserType() == 0) {

            listener.onPcUserSelected(user);
        } else {

            // Mutates the shared room: it sets the anchor idx to the tapped user, marks the room
            // as mobile and clears AppHolder.anchorList before handing the room to the listener.
            room.getRoom().setAnchorIdx(user.getIdx());
            room.getRoom().setMobileRoom(true);
            AppHolder.anchorList = null;
            listener.onMobileRoomSelected(room);
        }
    }

    /**
     * Holds only the background image used by idx-0 rows.
     */
    private static class BgViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;

        BgViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_bg);
        }
    }

    private static class MicViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView head;
        private TextView nickname;
        private ImageView audioStatus;
        private RelativeLayout root;

        MicViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_player_head);
            nickname = itemView.findViewById(R.id.tv_mic_name);
            nickname.setSelected(true);
            audioStatus = itemView.findViewById(R.id.iv_audio_status);
            root = itemView.findViewById(R.id.rlRoot);
        }
    }

    /**
     * Receives the result of a tap: onPcUserSelected gets the tapped user when the user type is 0,
     * and onMobileRoomSelected gets the updated shared room otherwise.
     */
    public interface DrawerListener {
        void onMobileRoomSelected(MobileRoom room);
        void onPcUserSelected(RoomUser user);
    }
}
