/*
 * Shows each RecommendAnchor from the given list as a row with a head, a name and a check mark.
 * The picked state lives in the RecommendAnchor objects (isNeedFollow), not in the adapter, so
 * code holding the same objects can read the picks afterwards. A tap flips that flag and rebinds
 * only the tapped row.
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

import com.tg.live.R;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.ui.view.PhotoView;

import java.util.List;

/**
 * Grid of recommended anchors (RecommendAnchorDF): head and name, and a check mark while the anchor
 * is picked for the one-key follow; a tap picks or drops the anchor.
 */
public class RecommendAnchorAdapter extends RecyclerView.Adapter<RecommendAnchorAdapter.Holder> {

    private final Context context;
    private final List<RecommendAnchor> anchors;

    public RecommendAnchorAdapter(Context context, List<RecommendAnchor> anchors) {
        this.context = context;
        this.anchors = anchors;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_recommend_anchor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RecommendAnchor anchor = anchors.get(position);
        holder.head.setImage(anchor.getPhoto());
        holder.name.setText(anchor.getNickname());
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when it toggles.
        holder.check.setVisibility(anchor.isNeedFollow() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            anchor.setNeedFollow(!anchor.isNeedFollow());
            // The holder's position is read at tap time, not taken from the bind, because the
            // bound position can be stale after the list changes.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return anchors == null ? 0 : anchors.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final PhotoView head;
        final TextView name;
        final ImageView check;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.tv_name);
            check = itemView.findViewById(R.id.iv_check);
        }
    }
}
