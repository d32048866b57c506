/*
 * Shows a two-column grid of voice rooms and live rooms for one tab type, backed by a
 * HomeFollowViewModel scoped to this fragment. onViewCreated asks the view model to refresh for
 * the tab type. Each FollowData its LiveData then emits is copied into items, the same list the
 * HomeRoomAdapter was built with, and the whole adapter is refreshed. Pull-to-refresh and
 * load-more also go through the view model. Taps enter the tapped room, and opening a live room
 * first publishes all listed live rooms in AppHolder.anchorList.
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.AbstractRefreshRecyclerBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.FollowData;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.module.home.adapter.HomeRoomAdapter;
import com.tg.live.ui.module.home.viewmodel.HomeFollowViewModel;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.tg.live.util.RoomNavigator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VoiceSortFragment extends BaseFragment {
    /**
     * Argument key for the tab type; it differs from the "tab_key_type" key used by the other home
     * pages.
     */
    protected static final String TAB_KEY_1 = "tab_key_type_1";
    private AbstractRefreshRecyclerBinding binding;
    private int tabType;
    private HomeRoomAdapter adapter;
    private List<VoiceOnline> voiceOnlines = new LinkedList<>();
    private List<RoomHome> rooms = new LinkedList<>();
    /**
     * Shared with the adapter by reference, so it must be changed in place rather than reassigned.
     */
    private List<Object> items = new ArrayList<>();
    private HomeFollowViewModel viewModel;

    public static VoiceSortFragment newInstance(int tabType) {
        VoiceSortFragment fragment = new VoiceSortFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_KEY_1, tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, tabType stays 0.
            tabType = args.getInt(TAB_KEY_1);
        }
        // Scoped to this fragment, so each VoiceSortFragment page has its own view model.
        viewModel = ViewModelProviders.of(this).get(HomeFollowViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_sort, container, false);
        final SwipeRefreshLayout refreshLayout = binding.swipeRefreshLayout;
        final LoadMoreRecyclerView recyclerView = binding.recyclerView;
        refreshLayout.setColorSchemeResources(R.color.color_primary);
        // The spinner stays on until the first data arrives in showData.
        refreshLayout.setRefreshing(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Lists, Strings and VoiceOnline items span both columns; other items, such as RoomHome,
        // take one of the two.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.size() <= position) return 1; // guard against an index out of range
                if (items.get(position) instanceof List || items.get(position) instanceof String
                        || items.get(position) instanceof VoiceOnline)
                    return layoutManager.getSpanCount();
                else return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeRoomAdapter(getActivity(), items, tabType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((parent, view, data, position) -> onItemClick(parent, view, data, position));
        // Null values from the LiveData are dropped, and each non-null value rebuilds the list.
        viewModel.getFollowLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showData((FollowData) o);
            }

            public void showData(FollowData followData) {
                if (followData != null) {
                    VoiceSortFragment.this.showData(followData);
                }
            }
        });
        // The load-more listener takes its answer from viewModel.canLoadMore().
        recyclerView.setOnLoadMoreListener(() -> hasMore());
        // A pull-to-refresh calls loadMoreFollow for this tab type, while the first load in
        // onViewCreated uses refreshFollow.
        refreshLayout.setOnRefreshListener(() -> refresh());
        return binding.getRoot();
    }

    private void onItemClick(ViewGroup parent, View view, Object data, int position) {
        // Only VoiceOnline and RoomHome items react to taps; null and any other item type are
        // ignored.
        if (data == null) return;
        if (data instanceof VoiceOnline) {
            RoomNavigator.enterRoom(getActivity(), (VoiceOnline) data);
        } else if (data instanceof RoomHome) {
            openRoom((RoomHome) data);
        }
    }

    private boolean hasMore() {
        return viewModel.canLoadMore();
    }

    private void refresh() {
        viewModel.loadMoreFollow(tabType);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.refreshFollow(tabType);
    }

    private void showData(FollowData followData) {
        // Each emission replaces the whole list rather than appending to it.
        items.clear();
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.recyclerView.setLoading(false);
        List<Object> data = this.items;
        this.voiceOnlines = followData.getVoiceOnlinePageList();
        this.rooms = followData.getLiveList();
        if (this.voiceOnlines != null && this.voiceOnlines.size() != 0) {
            data.addAll(this.voiceOnlines);
        }
        // Live rooms are listed only on tab type 1; with 4 voice rooms and 6 live rooms, tab 1
        // shows 10 items and any other tab shows 4.
        if (tabType == 1) {
            if (this.rooms != null && this.rooms.size() != 0) {
                data.addAll(this.rooms);
            }
        }
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        // Covers the case where no adapter is attached to the list.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        // scrollToTop comes from BaseFragment; HomeVoiceFragment calls lazyLoad on the visible
        // page.
        scrollToTop(binding.recyclerView);
    }

    private void openRoom(RoomHome item) {
        // Publishes the listed live rooms to AppHolder before entering the tapped one.
        cacheRooms();
        RoomNavigator.enterRoom(getActivity(), item);
    }

    private void cacheRooms() {
        // Collects only RoomHome items, in display order, and skips voice entries.
        List<RoomHome> rooms = new ArrayList<>();
        RoomHome room;
        for (Object item : items) {
            if (!(item instanceof RoomHome)) continue;
            room = (RoomHome) item;
            rooms.add(room);
        }
        AppHolder.anchorList = null;
        AppHolder.anchorList = rooms;
    }
}
