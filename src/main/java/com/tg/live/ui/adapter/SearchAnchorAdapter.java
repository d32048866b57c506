/*
 * Shows user search results as rows with an avatar, nickname, fan count, city, and sex and level
 * icons. bindAnchor unwraps each SearchUserResult to its SearchUser. Tapping a row posts an
 * EventSearch in showCard mode, carrying the user's idx as text, on the default EventBus;
 * subscribers elsewhere act on it. The results list is held by reference, so the owner must call a
 * notify method after changing it.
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
import com.tg.live.entity.SearchUser;
import com.tg.live.entity.SearchUserResult;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.codec.CommandParser;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.LevelIconUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchAnchorAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent in onCreateViewHolder and used in bindAnchor to format the fans_num
     * string.
     */
    private Context context;
    private List<SearchUserResult> results;

    public SearchAnchorAdapter(List<SearchUserResult> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_anchor, parent, false);
        return new SearchAnchorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAnchor(holder, position);
    }

    private void bindAnchor(RecyclerView.ViewHolder holder, int position) {
        SearchAnchorViewHolder anchorViewHolder = (SearchAnchorViewHolder) holder;
        final SearchUser user = results.get(position).getUser();

        String url = user.getPhoto();
        // The avatar request uses the same dp2px value for width and height, a 55dp square.
        int width = DensityUtil.dp2px(55.0F);
        int height = DensityUtil.dp2px(55.0F);
        anchorViewHolder.head.setImageWithSize(url, width, height);

        anchorViewHolder.fans.setText(context.getString(R.string.fans_num, user.getFansNum()));
        anchorViewHolder.location.setText(user.getCity());
        anchorViewHolder.nick.setText(CommandParser.parse(user.getName()));
        // Sex 1 shows the boy icon; every other value shows the girl icon.
        if (user.getSex() == 1) {
            anchorViewHolder.sex.setImageResource(R.drawable.icon_boy);
        } else {
            anchorViewHolder.sex.setImageResource(R.drawable.icon_girl);
        }
        // The level icon is chosen from both the level and the sex.
        anchorViewHolder.vipLevel.setImageResource(LevelIconUtil.getLevelIcon(user.getLevel(),user.getSex()));
        int starlevel = LevelIconUtil.getStarLevelIcon(user.getStarLevel());
        // An icon id of 0 from getStarLevelIcon hides the star view. Any other id shows it again,
        // which also undoes a hide left on a recycled row.
        if (starlevel == 0) {
            anchorViewHolder.starLevel.setVisibility(View.GONE);
        } else {
            anchorViewHolder.starLevel.setVisibility(View.VISIBLE);
            anchorViewHolder.starLevel.setImageResource(starlevel);
        }
        // The click captures this row's user at bind time.
        anchorViewHolder.itemView.setOnClickListener(v -> showUserCard(user, v));
    }

    private static void showUserCard(SearchUser user, View v) {
        // String.valueOf turns the numeric idx into the event's text, for example idx 1024 becomes
        // "1024".
        EventBus.getDefault().post(new EventSearch(EventSearch.MODE.showCard, String.valueOf(user.getUserIdx())));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    private class SearchAnchorViewHolder extends RecyclerView.ViewHolder {
        PhotoView head;
        TextView nick;
        TextView fans;
        TextView location;
        ImageView sex;
        ImageView vipLevel;
        ImageView starLevel;

        public SearchAnchorViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.user_head);
            nick = itemView.findViewById(R.id.user_nick);
            fans = itemView.findViewById(R.id.user_fans);
            location = itemView.findViewById(R.id.user_location);
            sex = itemView.findViewById(R.id.user_sex);
            vipLevel = itemView.findViewById(R.id.vip_level);
            starLevel = itemView.findViewById(R.id.user_star_level);
        }
    }
}
