/*
 * Shows room users as selectable rows from item_select_chat, each with a 60dp photo and a
 * nickname, and passes a tapped row's view and user to the ItemClickListener.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;

import java.util.List;

public class UserSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoomUser> users;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener clickListener;

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public UserSelectAdapter(Context context, List<RoomUser> users) {
        this.context = context;
        this.users = users;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every holder is a UserSelectViewHolder and the cast in
        // onBindViewHolder holds.
        View view = inflater.inflate(R.layout.item_select_chat, parent, false);
        return new UserSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomUser user = users.get(position);
        UserSelectViewHolder itemViewHolder = (UserSelectViewHolder) holder;
        itemViewHolder.photo.setImageWithSize(user.getPhoto(), DensityUtil.dp2px(60.0F), DensityUtil.dp2px(60.0F));
        itemViewHolder.name.setText(user.getNickname());
        // Attached only when a listener was set before this bind. With none, a reused row keeps
        // any listener from an earlier bind.
        if (clickListener != null) {
            // The lambda captures this bind's user, so each tap reports the user last bound to the
            // row.
            itemViewHolder.itemView.setOnClickListener(view -> clickListener.onItemClick(itemViewHolder.itemView, user));
        }
    }

    /**
     * Receives the row's root view and its user.
     */
    public interface ItemClickListener {
        void onItemClick(View view, RoomUser user);
    }

    /**
     * Looks up the photo and name views once per created row.
     */
    public static class UserSelectViewHolder extends RecyclerView.ViewHolder {

        private PhotoView photo;
        private TextView name;

        public UserSelectViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_selectImage);
            name = itemView.findViewById(R.id.tv_selectName);
        }
    }
}
