/*
 * Shows the user's followed rooms, then a title row and up to eight entries from the voice online
 * list or the live list, in a two-column grid backed by one mixed list, items. The view model's
 * follow LiveData drives updateFollowData, which rebuilds items from scratch and notifies the
 * adapter. The first fetch is requested in onViewCreated, and pull-to-refresh calls
 * loadMoreFollow(1). Clicks route by item type to RoomNavigator, and opening a followed room that
 * is not in state 4 first stores the displayed rooms in AppHolder.anchorList.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.databinding.NewFollowBaseBinding;
import com.tg.live.entity.FollowData;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.module.home.adapter.HomeMultiAdapter;
import com.tg.live.ui.module.home.viewmodel.HomeFollowViewModel;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.tg.live.util.RoomNavigator;

import java.util.ArrayList;
import java.util.List;

public class NewFollowFragment extends BaseFragment {
    private NewFollowBaseBinding binding;
    private HomeFollowViewModel viewModel;
    /**
     * These are scratch buckets for sorting followed rooms by online state and are cleared on each
     * update. items holds the final display order that the adapter reads.
     */
    private List<RoomHome> liveRooms = new ArrayList<>();
    private List<RoomHome> allRooms = new ArrayList<>();
    private List<RoomHome> voiceRooms = new ArrayList<>();
    private List<Object> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(HomeFollowViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.newfollow_fragment, container, false);
        SwipeRefreshLayout refreshLayout = binding.refreshLayout;
        LoadMoreRecyclerView recyclerView = binding.recyclerView;
        refreshLayout.setColorSchemeResources(R.color.color_primary);
        // The spinner shows until the first follow data arrives, when updateFollowData turns it
        // off.
        refreshLayout.setRefreshing(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the end of items get one column instead of throwing.
                if (items.size() <= position) {
                    return 1;
                }
                // String rows (the no-follow text and the title) and List rows get the span from
                // layoutManager.getSpanCount(). Plain rooms take one column.
                if (items.get(position) instanceof List || items.get(position) instanceof String) {
                    return layoutManager.getSpanCount();
                }

                // Voice online entries also fill the whole row, while followed RoomHome entries
                // fall through to one column each, two per row.
                if (items.get(position) instanceof VoiceOnline) {
                    return layoutManager.getSpanCount();
                }

                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        HomeMultiAdapter adapter = new HomeMultiAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((parent, view, item, position) -> onItemClick(parent, view, item, position));
        viewModel.getFollowLiveData().observe(NewFollowFragment.this, new Observer() {
            @Override
            public void onChanged(Object object) {
                forwardFollowData((FollowData) object);
            }

            public void forwardFollowData(FollowData data) {
                // Null emissions are ignored, so the list and the spinners keep their current
                // state.
                if (data != null) {
                    updateFollowData(data);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(() -> hasMore());
        refreshLayout.setOnRefreshListener(() -> refreshData());
        return binding.getRoot();
    }

    private void onItemClick(ViewGroup parent, View view, Object item, int position) {
        if (item == null) {
            return;
        }
        if (item instanceof VoiceOnline) {
            RoomNavigator.enterRoom(getActivity(), (VoiceOnline) item);
            return;
        }
        if (item instanceof RoomHome) {
            RoomHome home = (RoomHome) item;
            // A followed room in state 4 is entered through a VoiceOnline built from its voice
            // room and server ids, which parseInt requires to be numeric. The shared anchor list
            // is cleared here, not filled as openRoom does.
            if (home.getOnlineState() == 4) {
                AppHolder.voiceAnchorList = null;
                VoiceOnline voiceOnline = new VoiceOnline();
                voiceOnline.setRoomid(Integer.parseInt(home.getVoiceroomid()));
                voiceOnline.setServerid(Integer.parseInt(home.getVoiceserverid()));
                //占位值
                voiceOnline.setRoomphoto2(" ");
                RoomNavigator.enterRoom(getActivity(), voiceOnline);
                return;
            }

            openRoom(home);
        }
    }

    private boolean hasMore() {

        // The load-more listener's result comes straight from the view model's canLoadMore.
        return viewModel.canLoadMore();
    }

    private void refreshData() {
        viewModel.loadMoreFollow(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The result of this fetch arrives through the observer registered in onCreateView, which
        // has already run by this point.
        viewModel.refreshFollow(1);
    }

    private void updateFollowData(FollowData followData) {
        items.clear();
        liveRooms.clear();
        allRooms.clear();
        voiceRooms.clear();
        // Both the refresh spinner and the load-more state are stopped, whichever request produced
        // this data.
        binding.refreshLayout.setRefreshing(false);
        binding.recyclerView.setLoading(false);
        // A null follow list shows the no-follow text as a full-width row. Otherwise state-4 rooms
        // are listed first and state-3 rooms after them, and rooms in any other state are dropped.
        List<RoomHome> followList = followData.getRoomHomeFollowList();
        if (followList == null) {
            items.add(getString(R.string.no_follow));
        } else {
            for (RoomHome home : followList) {
                int onlineState = home.getOnlineState();
                if (onlineState == 4) {
                    voiceRooms.add(home);
                    continue;
                }
                if (onlineState == 3) {
                    liveRooms.add(home);
                }
            }
            items.addAll(voiceRooms);
            items.addAll(liveRooms);
        }

        // The title row always follows, then at most eight entries: from the voice online list
        // when it is non-empty, and from the live list otherwise. For example, with three voice
        // entries only those three are added and the live list is ignored.
        items.add(getString(R.string.follow_title));
        List<VoiceOnline> voiceOnlinePageList = followData.getVoiceOnlinePageList();
        if (voiceOnlinePageList != null && voiceOnlinePageList.size() > 0) {
            for (int i = 0; i < 8; i++) {
                if (voiceOnlinePageList.size() > i) {
                    items.add(voiceOnlinePageList.get(i));
                }
            }
        } else {
            List onliveList = followData.getLiveList();
            for (int i = 0; i < 8; i++) {
                if (onliveList.size() > i) {
                    items.add(onliveList.get(i));
                }
            }
        }
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // lazyLoad only scrolls back to the top, since loading is driven by onViewCreated and
        // refresh.
        scrollToTop(binding.recyclerView);
    }

    private void openRoom(RoomHome home) {

        saveAnchorList();
        RoomNavigator.enterRoom(getActivity(), home);
    }


    /**
     * Collects every RoomHome in items in display order, including any RoomHome entries below the
     * title, and publishes them as a new list instead of changing the previous one.
     */
    private void saveAnchorList() {
        List<RoomHome> roomOnlineList = new ArrayList<>();
        for (Object item :
                items) {
            if (item instanceof RoomHome) {
                roomOnlineList.add((RoomHome) item);
            }
        }
        AppHolder.anchorList = null;
        AppHolder.anchorList = roomOnlineList;
    }
}
