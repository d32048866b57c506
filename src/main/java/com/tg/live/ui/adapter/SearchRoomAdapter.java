/*
 * Shows mixed room search results with one row layout. Items may be Room or
 * SearchVoiceRoomData.DataBean, and bindItemAt picks the binder by runtime type. Both binders fill
 * the same photo, online count, name and room id views, but their clicks lead to different
 * entries. A Room clears AppHolder.anchorList and is passed to RoomNavigator directly, while a
 * voice room is first wrapped in a new VoiceOnline holding its room id, server id and photo.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.Room;
import com.tg.live.entity.SearchVoiceRoomData;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.RoomNavigator;

import java.util.List;

public class SearchRoomAdapter extends RecyclerView.Adapter {

    /**
     * Holds Room and SearchVoiceRoomData.DataBean entries; bindItemAt skips an item of any other
     * type.
     */
    private List<Object> items;
    /**
     * Set from the parent in onCreateViewHolder and used to format the online count and to enter a
     * Room.
     */
    private Context context;

    public SearchRoomAdapter(List<Object> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_room, parent, false);
        return new SearchRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemAt((SearchRoomViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindItemAt(SearchRoomViewHolder holder, int position) {
        Object item = items.get(position);
        // Types are tested in order; the first instanceof match decides which binder runs.
        if (item instanceof Room) {
            bindRoom(holder, (Room) item);
        } else if (item instanceof SearchVoiceRoomData.DataBean) {
            bindVoiceRoom(holder, (SearchVoiceRoomData.DataBean) item);
        }
    }

    private void bindVoiceRoom(SearchRoomViewHolder holder, SearchVoiceRoomData.DataBean dataBean) {
        // Both binders request the photo at the same 100dp square.
        int width = DensityUtil.dp2px(100.0F);
        int height = DensityUtil.dp2px(100.0F);
        holder.photo.setImageWithSize(dataBean.getRoomphoto(), width, height);
        // For voice rooms, the room_online string is filled with getAllnum; bindRoom uses
        // getMemberCount instead.
        String onlineCount = context.getString(R.string.room_online, dataBean.getAllnum());
        holder.onlineNum.setText(onlineCount);
        holder.name.setText(dataBean.getRoomname());
        // The holder is passed along so the static openVoiceRoom can take its Context from the
        // row's view.
        holder.itemView.setOnClickListener(v -> openVoiceRoom(dataBean, holder, v));
        // The numeric room id is shown as text, for example 2048 becomes "2048".
        holder.roomId.setText(String.valueOf(dataBean.getRoomid()));
    }

    private static void openVoiceRoom(SearchVoiceRoomData.DataBean dataBean, SearchRoomViewHolder holder, View v) {
        // Only the room id, server id and photo (as roomphoto2) are copied into the VoiceOnline
        // passed to RoomNavigator.
        VoiceOnline online = new VoiceOnline();
        online.setRoomid(dataBean.getRoomid());
        online.setServerid(dataBean.getServerid());
        online.setRoomphoto2(dataBean.getRoomphoto());
        RoomNavigator.enterRoom(holder.itemView.getContext(), online);
    }

    private void bindRoom(SearchRoomViewHolder holder, Room room) {
        int width = DensityUtil.dp2px(100.0F);
        int height = DensityUtil.dp2px(100.0F);
        holder.photo.setImageWithSize(room.getIcon(), width, height);
        String onlineCount = context.getString(R.string.room_online, room.getMemberCount());
        holder.onlineNum.setText(onlineCount);
        holder.name.setText(room.getTitle());
        // The click captures this row's room at bind time.
        holder.itemView.setOnClickListener(v -> openRoom(room, v));
        holder.roomId.setText(String.valueOf(room.getRoomId()));
    }

    private void openRoom(Room room, View v) {
        // Clears AppHolder.anchorList before entering, as MicListAdapter does for mobile rooms,
        // whereas SearchCommendAdapter fills it.
        AppHolder.anchorList = null;
        RoomNavigator.enterRoom(context, room);
    }

    private class SearchRoomViewHolder extends RecyclerView.ViewHolder {

        PhotoView photo;
        TextView name;
        TextView onlineNum;
        TextView roomId;

        SearchRoomViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.room_img);
            name = itemView.findViewById(R.id.room_name);
            onlineNum = itemView.findViewById(R.id.online_num);
            roomId= itemView.findViewById(R.id.room_id);
        }
    }
}
