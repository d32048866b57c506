/*
 * Builds each rank cell wholly in code: a vertical, centred LinearLayout with a title over a row
 * of three fixed-size heads, kept in RankHolder. Binding takes the RankType at the position, sets
 * its title and fills the heads from its user list in order. The list is taken once from the
 * HomeRankTypeList given to the constructor. A null argument or a null inner list gives an empty
 * strip.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.entity.HomeRankTypeList;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home rank strip: one cell per rank list, its title over the heads of its top three users.
 */
public class HomeRankAdapter extends RecyclerView.Adapter<HomeRankAdapter.RankHolder> {

    private static final int TOP = 3;
    private final Context context;
    private final List<HomeRankTypeList.RankType> ranks;

    public HomeRankAdapter(Context context, HomeRankTypeList rankTypeList) {
        this.context = context;
        this.ranks = rankTypeList == null || rankTypeList.getList() == null
                ? new ArrayList<>() : rankTypeList.getList();
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(context);
    }

    @Override
    public void onBindViewHolder(RankHolder holder, int position) {
        HomeRankTypeList.RankType rank = ranks.get(position);
        holder.title.setText(rank.getTitle());
        List<HomeRankTypeList.RankUser> users = rank.getUsers();
        // Every slot is set on each bind, either visible or GONE, so a recycled cell never keeps
        // heads from a rank that had more users. Example: two users show heads 0 and 1 and hide
        // head 2. A null user list hides all three.
        for (int i = 0; i < TOP; i++) {
            boolean has = users != null && i < users.size();
            holder.heads[i].setVisibility(has ? CircleImageView.VISIBLE : CircleImageView.GONE);
            if (has) holder.heads[i].setImage(users.get(i).getPhoto());
        }
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final CircleImageView[] heads = new CircleImageView[TOP];

        RankHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout cell = (LinearLayout) itemView;
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = DensityUtil.dp2px(6);
            cell.setPadding(pad, pad, pad, pad);
            title = new TextView(context);
            cell.addView(title);
            LinearLayout row = new LinearLayout(context);
            // One value from DensityUtil.dp2px(30) is used as both the width and the height of
            // every head.
            int size = DensityUtil.dp2px(30);
            for (int i = 0; i < TOP; i++) {
                heads[i] = new CircleImageView(context);
                row.addView(heads[i], new LinearLayout.LayoutParams(size, size));
            }
            cell.addView(row);
        }
    }
}
