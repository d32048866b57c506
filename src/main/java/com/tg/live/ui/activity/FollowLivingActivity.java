/*
 * Lists the followed users who are online right now in a two-column grid, keeping only rooms whose
 * online state equals the "sort_follow" extra; 3 and 4 select the live and voice titles and click
 * paths. onCreate binds the views, hands roomList to the adapter and loads it; pull-to-refresh
 * loads again, and showRooms rebuilds roomList in place before notifying the adapter. An empty or
 * failed load shows the no-data layout, whose link leads to the home page or to a menu sort page.
 * Tapping an item enters the chosen live or voice room.
 */
package com.tg.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.a.d.r;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.manager.HostResolver;
import com.tg.live.ui.adapter.FollowLivingAdapter;
import com.tg.live.util.NetworkUtils;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowLivingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.link_mattress)
    TextView toHot;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    private int sortType;
    protected Unbinder unbinder;
    private FollowLivingAdapter adapter;
    private List<RoomHome> roomList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content is set and the views bound before the base class's onCreate runs.
        setContentView(R.layout.fragment_living_follow);
        unbinder = ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        // Defaults to 0; values other than 3 and 4 keep the layout's default tip and title, and
        // item clicks then do nothing.
        sortType = getIntent().getIntExtra("sort_follow", 0);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        swipeRefreshLayout.setOnRefreshListener(this::refreshLiving);
        if (sortType == 3) {
            toHot.setText(R.string.go_hot_tip);
            setTitle(R.string.living_text);
        } else if (sortType == 4) {
            toHot.setText(R.string.go_voice_tip);
            setTitle(R.string.voice_part);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same list instance, so showRooms changes it in place and only
        // needs notifyDataSetChanged.
        adapter = new FollowLivingAdapter(roomList, sortType);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadFollowLiving();
        toHot.setOnClickListener(this::onHotButtonClick);
    }

    private void refreshLiving() {
        // When offline, the spinner stops right away and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(R.string.network_connection_timeout);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        loadFollowLiving();
    }

    private void onHotButtonClick(View view) {
        // For live rooms, a CardJumpEvent(1) is posted before the home activity opens and this one
        // finishes; otherwise a menu sort page opens with "sort_part" 5.
        if (sortType == 3) {
            EventBus.getDefault().post(new CardJumpEvent(1));
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            Intent intent = new Intent(this, MenuSortActivity.class);
            intent.putExtra("sort_part", 5);
            startActivity(intent);
        }
    }

    private void loadFollowLiving() {
        noDataLayout.setVisibility(View.GONE);
        // doFinally stops the refresh spinner after either success or error.
        r.a("/live/get_userfollowOnline.aspx")
                .b()
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .c(RoomHome.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideRefreshing)
                .as(RxLife.a(this))
                .a(this::showRooms, this::showLoadError);
    }

    private void hideRefreshing() throws Exception {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showLoadError(Throwable throwable) throws Exception {
        // On error the list is hidden but roomList keeps its previous contents.
        noDataLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showRooms(PageList<RoomHome> pageList) {
        roomList.clear();
        for (RoomHome room : pageList.getList()) {
            // The video host is resolved ahead for every returned room, even ones the state filter
            // drops.
            if (!TextUtils.isEmpty(room.getVideoDns())) {
                HostResolver.getInstance().resolveHost(room.getVideoDns());
            }
            if (room.getOnlineState() == sortType) {
                roomList.add(room);
                // Duplicates are removed after each add, keeping the first room per user index:
                // for indexes 7, 9, 7 the second 7 is dropped.
                removeDuplicateRooms();
            }
        }
        if (roomList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    // 按主播 useridx 去重，保留先出现的
    private void removeDuplicateRooms() {
        for (int i = 0; i < roomList.size(); i++) {
            // The inner loop runs from the end, so a removal never shifts an index it has yet to
            // compare.
            for (int j = roomList.size() - 1; j > i; j--) {
                if (roomList.get(j).getUserIdx() == roomList.get(i).getUserIdx()) {
                    roomList.remove(j);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (sortType == 3) {
            AppHolder.anchorList = null;
            // The live path hands over roomList itself as AppHolder.anchorList before entering the
            // tapped room.
            AppHolder.anchorList = roomList;
            RoomNavigator.enterRoom(this, roomList.get(position));
        } else if (sortType == 4) {
            AppHolder.voiceAnchorList = null;
            VoiceOnline voiceOnline = new VoiceOnline();
            // Voice room and server ids arrive as strings and are parsed into the VoiceOnline
            // passed to the navigator, with a single space as roomphoto2.
            voiceOnline.setRoomid(Integer.parseInt(roomList.get(position).getVoiceroomid()));
            voiceOnline.setServerid(Integer.parseInt(roomList.get(position).getVoiceserverid()));
            voiceOnline.setRoomphoto2(" ");
            RoomNavigator.enterRoom(this, voiceOnline);
        }
    }
}
