/*
 * Binds one item_drawer row per RoomUser in the given list. Highlighting depends on two idx values
 * held in the adapter and compared with each anchor's getIdx(), not with list positions.
 * setSelectedIdx and setMainAnchor each replace one of these values and rebind every row. A tap on
 * the head goes to the listener from setOnItemClickListener, if one is set.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.ui.view.CircleImageView;

import java.util.List;

/**
 * Anchors of a phone room in the main dialog: the watched one is drawn selected, the one on the
 * main mic gets the primary border. A tap reports the anchor.
 */
public class AnchorAdapter extends RecyclerView.Adapter<AnchorAdapter.AnchorHolder> {

    public interface OnAnchorClickListener {
        void onItemClick(RoomUser anchor);
    }

    private final Context context;
    private final List<RoomUser> anchors;
    /**
     * Holds a room idx matched against RoomUser.getIdx(), not a list position, so reordering the
     * list does not change which anchor is highlighted.
     */
    private int selectedIdx;
    private int mainAnchorIdx;
    private OnAnchorClickListener listener;

    public AnchorAdapter(Context context, List<RoomUser> anchors, int selectedIdx, int mainAnchorIdx, MobileRoom room) {
        this.context = context;
        this.anchors = anchors;
        this.selectedIdx = selectedIdx;
        this.mainAnchorIdx = mainAnchorIdx;
    }

    public void setSelectedIdx(int selectedIdx) {
        this.selectedIdx = selectedIdx;
        // A new index can move the highlight to any row, so the whole list is rebound instead of
        // single items.
        notifyDataSetChanged();
    }

    public void setMainAnchor(int mainAnchorIdx) {
        this.mainAnchorIdx = mainAnchorIdx;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnAnchorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AnchorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnchorHolder(LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(AnchorHolder holder, int position) {
        RoomUser anchor = anchors.get(position);
        holder.head.setImage(anchor.getPhoto());
        holder.name.setText(anchor.getNickname());
        // Selected wins over main mic. An anchor whose idx equals both values gets the
        // drawer_second border, not color_primary, and any other anchor gets white.
        int color = anchor.getIdx() == selectedIdx ? R.color.drawer_second
                : anchor.getIdx() == mainAnchorIdx ? R.color.color_primary : R.color.white;
        holder.head.setBorderColor(context.getResources().getColor(color));
        holder.name.setTextColor(context.getResources().getColor(anchor.getIdx() == selectedIdx ? R.color.drawer_second : R.color.white));
        // The audio label shows only on the main-mic anchor and always uses the same image;
        // recycled rows are set back to GONE here.
        holder.audio.setVisibility(anchor.getIdx() == mainAnchorIdx ? View.VISIBLE : View.GONE);
        holder.audio.setImageResource(R.drawable.card_label_live_phone_no_voice);
        holder.head.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (listener != null) listener.onItemClick(anchor);
        });
    }

    @Override
    public int getItemCount() {
        return anchors == null ? 0 : anchors.size();
    }

    static class AnchorHolder extends RecyclerView.ViewHolder {
        final CircleImageView head;
        final TextView name;
        final ImageView audio;

        AnchorHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_player_head);
            name = itemView.findViewById(R.id.tv_mic_name);
            audio = itemView.findViewById(R.id.iv_audio_status);
        }
    }
}
