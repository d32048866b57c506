/*
 * Shows recommended live rooms from a PageList of RoomHome, each with a head image, audience
 * count, nickname, level, sex icon and location. Tapping an item stores the page's list in
 * AppHolder.anchorList and then enters the tapped room through RoomNavigator with its room id,
 * user idx and room name. The page list is read on every bind and count, so changes to it appear
 * only after the owner notifies the adapter.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.codec.CommandParser;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.LevelIconUtil;
import com.tg.live.util.RoomNavigator;

public class SearchCommendAdapter extends RecyclerView.Adapter {

    private PageList<RoomHome> pageList;
    /**
     * Set from the parent in onCreateViewHolder and used later by enterRoomFromSearch to start
     * navigation.
     */
    private Context context;


    public SearchCommendAdapter(PageList<RoomHome> pageList) {
        this.pageList = pageList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_commend, parent, false);
        return new SearchCommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RoomHome roomHome = pageList.getList().get(position);
        SearchCommendViewHolder commendViewHolder = (SearchCommendViewHolder) holder;
        commendViewHolder.head.setImage(roomHome.getHeadImg());
        // The online number is passed to setText as it comes from RoomHome, with no formatting.
        commendViewHolder.audience.setText(roomHome.getOnlineNum());
        commendViewHolder.nickname.setText(CommandParser.parse(roomHome.getNickname()));
        // The level is converted with Integer.valueOf before the icon lookup, which also depends
        // on sex.
        commendViewHolder.levelImage.setImageResource(LevelIconUtil.getLevelIcon(Integer.valueOf(roomHome.getLevel()),roomHome.getSex()));
        commendViewHolder.sexImage.setImageResource(LevelIconUtil.getGenderIcon(roomHome.getSex()));
        // A null or empty address shows the mars string instead; for example, an address of ""
        // displays R.string.mars.
        if (roomHome.getAddress() == null || "".equals(roomHome.getAddress()))
            commendViewHolder.location.setText(R.string.mars);
        else
            commendViewHolder.location.setText(roomHome.getAddress());
        // The room is captured at bind time, so the click always opens the item that was last
        // bound to this row.
        commendViewHolder.itemView.setOnClickListener(view -> enterRoomFromSearch(roomHome, view));
    }

    private void enterRoomFromSearch(final RoomHome roomHome, View v) {
        // Assigns the adapter's own list reference to the shared field, not a new list.
        AppHolder.anchorList = pageList.getList();
        String roomName = roomHome.getRoomName();
        RoomNavigator.enterRoom(context, roomHome.getRoomId(), roomHome.getUserIdx(), roomName);
    }

    @Override
    public int getItemCount() {
        // The count follows the page list's current size, so getList() must return a list whenever
        // the RecyclerView asks.
        return pageList.getList().size();
    }

    private class SearchCommendViewHolder extends RecyclerView.ViewHolder {
        PhotoView head;
        TextView location;
        TextView audience;
        TextView nickname;
        ImageView sexImage;
        ImageView levelImage;

        public SearchCommendViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            location = itemView.findViewById(R.id.location);
            audience = itemView.findViewById(R.id.audience);
            nickname = itemView.findViewById(R.id.nickname);
            sexImage = itemView.findViewById(R.id.sex_image);
            levelImage = itemView.findViewById(R.id.level_image);
        }
    }
}
