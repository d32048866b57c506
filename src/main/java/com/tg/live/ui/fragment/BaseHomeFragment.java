/*
 * Loads pages of RoomHome for the part in tabType into a two-column grid. page and totalPage track
 * the last page loaded. Pull to refresh asks for page 1, and scrolling to the end asks for the
 * next page. Every answer, including a failure, ends in showPage, which stops both spinners and on
 * success replaces or extends the items. A tap copies the loaded rooms into AppHolder.anchorList
 * before entering the chosen room.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.databinding.RefreshListBaseBinding;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.net.parser.JsonParser;
import com.tg.live.ui.module.home.adapter.HomeRoomAdapter;
import com.tg.live.util.RoomNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * A live-room list of the home page for one part (argument "tab_key_type": 0 hot, 4 new, …):
 * two columns, pull to refresh, more pages at the end; a tap enters the room.
 */
public class BaseHomeFragment extends BaseFragment {

    protected static final String TAB_KEY = "tab_key_type";

    private RefreshListBaseBinding binding;
    private final List<Object> items = new ArrayList<>();
    private int tabType;
    private int page = 1;
    private int totalPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // tabType is read here, before onCreateView, because the adapter is built with it;
            // without arguments the part stays 0.
            tabType = getArguments().getInt(TAB_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.hot_fragment, container, false);
        binding.floatingAd.getRoot().setVisibility(AppHolder.getInstance().isGuestLogin() ? View.VISIBLE : View.GONE);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        HomeRoomAdapter<Object> adapter = new HomeRoomAdapter<>(getActivity(), items, tabType);
        adapter.setOnItemClickListener((parent, view, data, position) -> openRoom(data));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        binding.refreshLayout.setOnRefreshListener(() -> load(1));
        binding.recyclerView.setOnLoadMoreListener(() -> {
            // Example: with totalPage 3 and page 2 loaded, this asks for page 3. After that load,
            // page equals totalPage and no further request is made.
            if (page >= totalPage) return false;
            load(page + 1);
            return true;
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.refreshLayout.setRefreshing(true);
        load(1);
    }

    private void load(int pageNum) {
        // Sends the user's level and grade with the part and the page number. Success and error
        // both reach showPage, the error as null, so the spinners stop either way.
        r.a("/live/part_list_11.aspx")
                .b()
                .a("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .a("part", tabType)
                .a("page", pageNum)
                .c(RoomHome.class)
                .compose(new JsonParser<>())
                .as(RxLife.as(this))
                .subscribe(list -> showPage(pageNum, list), e -> showPage(pageNum, null));
    }

    private void showPage(int pageNum, PageList<RoomHome> list) {
        // With no binding there are no views to update, so the result is dropped.
        if (binding == null) return;
        binding.refreshLayout.setRefreshing(false);
        binding.recyclerView.setLoading(false);
        // On failure or an empty body, the old items, page and totalPage are kept, so a failed
        // next-page load can be retried.
        if (list == null || list.getList() == null) return;
        // Page 1 replaces the list, which is how a pull to refresh drops the old rooms.
        if (pageNum == 1) items.clear();
        items.addAll(list.getList());
        page = pageNum;
        totalPage = list.getTotalPage();
        if (binding.recyclerView.getAdapter() != null) {
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void openRoom(Object data) {
        if (!(data instanceof RoomHome)) return;
        // Only RoomHome entries are copied. The copy goes into the static AppHolder.anchorList and
        // replaces whatever an earlier tap put there.
        List<RoomHome> rooms = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof RoomHome) rooms.add((RoomHome) item);
        }
        AppHolder.anchorList = rooms;
        RoomNavigator.enterRoom(getActivity(), (RoomHome) data);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Scrolls the grid back to the top when lazyLoad runs, but only once the view exists.
        if (binding != null) scrollToTop(binding.recyclerView);
    }
}
