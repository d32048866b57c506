/*
 * Shows the signed-in user's recent chat list and gives a customer button that leads to a room or
 * a support page. The fragment registers on EventBus when its view is created and unregisters when
 * the view is destroyed. The list is reloaded from ChatDbManager on every resume and on each
 * RecentlyEvent. showChatList refills chatList, the same list object the adapter was built with,
 * then notifies the adapter. The customer button starts a room-list chain whose first RoomHome is
 * entered; if that chain errors, the customer web page opens instead.
 */
package com.tg.live.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.a.d.r;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.util.ListUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.UrlUtil;
import com.tg.live.im.activity.SystemNoticeActivity;
import com.tg.live.im.db.ChatDbManager;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.net.rx.RequestTransformer;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.view.SystemNoticeHandler;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The adapter is given this exact list, so rows change only by mutating it in place and then
     * notifying the adapter.
     */
    private List<com.tg.live.im.entity.ChatListInfo> chatList = new ArrayList<>();
    private com.tg.live.im.adapter.MessageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; EventBus throws if an already registered
        // subscriber registers again, so the two calls must stay matched.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_im_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.customer).setOnClickListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps chatList itself, not a copy.
        adapter = new com.tg.live.im.adapter.MessageAdapter(chatList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SystemNoticeHandler(getActivity()));
        setItemClickListener();
    }

    private void setItemClickListener() {
        // The lambda's adapter parameter shadows the field; onItemClick reads rows through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        com.tg.live.im.entity.ChatListInfo info = (com.tg.live.im.entity.ChatListInfo) this.adapter.getData().get(position);
        // Only type 2 rows whose time is not -1 respond to a click; every other row does nothing.
        // The unread count is narrowed to int for the extra.
        if (info.getType() == 2 && info.getTime() != -1) {
            startActivity(new Intent(getActivity(), SystemNoticeActivity.class)
                    .putExtra("unReadCount", (int) info.getUnread()));
        }
    }

    /**
     * Delivered on the main thread, and each event triggers a full reload rather than an
     * incremental update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecentlyEvent recentlyEvent) {
        loadChatList();
    }

    private void loadChatList() {
        // subscribeOn(io) moves the database read for the current user index off the calling
        // thread, and each emitted list is handed to showChatList.
        ChatDbManager.getInstance().loadChatList(getActivity(), AppHolder.getInstance().getUserIdx())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(RxLife.b(this))
                .b((Consumer<List>) list -> {
                    showChatList(list);
                });
    }

    private void showChatList(List list) throws Exception {
        // An empty or null result returns before clearing, so rows already on screen stay; for
        // example, three shown rows remain after an empty reload.
        if (ListUtil.isEmpty(list)) {
            return;
        }

        // Clearing and refilling keeps the adapter's list reference valid; assigning a new list
        // here would leave the adapter showing stale data.
        this.chatList.clear();
        this.chatList.addAll(list);

        // Hide one-to-one chat entries when that feature is turned off
        if (!AppHolder.getInstance().isShow1V1()) {
            // The iterator's remove is used because removing through the list while looping would
            // throw ConcurrentModificationException; for example, types [2, 6, 3, 7] become [2,
            // 3].
            Iterator<com.tg.live.im.entity.ChatListInfo> iterator = this.chatList.iterator();
            while (iterator.hasNext()) {
                com.tg.live.im.entity.ChatListInfo item = iterator.next();
                if (item.getType() == 6 || item.getType() == 7) {
                    iterator.remove();
                }
            }
        }

        // A full refresh, because rows may have been both replaced and filtered.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // The customer view is the only id this fragment listens to.
        switch (v.getId()) {
            case R.id.customer:
                loadPartList();
                break;
        }
    }

    private void loadPartList() {
        // The parameters come from the user's level and grade, with part fixed at 6 and page at 1.
        // Results are observed on the main thread so the handlers can start activities.
        r
                .a("/live/part_list_11.aspx")
                .b()
                .a("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .a("part", 6)
                .a("page", 1)
                .c(RoomHome.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(new RequestTransformer<>())
                .as(RxLife.a(this))
                .a((Consumer<PageList>) (t) -> {
                    onPartListLoaded(t);
                }, (Consumer<Throwable>) (e) -> {
                    onPartListError(e);
                });
    }

    private void onPartListLoaded(PageList pageList) throws Exception {
        // Enters the first RoomHome on the returned page.
        RoomHome roomHome = (RoomHome) pageList.getList().get(0);
        RoomNavigator.enterRoom(getActivity(), roomHome);
    }

    // Fall back to the customer service web page when the room list can't be loaded
    private void onPartListError(Throwable throwable) throws Exception {
        openCustomerService();
    }

    /**
     * WebActivity receives its type, title and a URL built by UrlUtil.buildPayUrl from a fixed
     * path.
     */
    private void openCustomerService() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_type", "web_customer");
        intent.putExtra("web_title", getString(R.string.customer_center));
        intent.putExtra("web_url", UrlUtil.buildPayUrl("/V/9158H5Pay/kefu/index.html"));
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume as well as on events, so the list is refreshed whenever the
        // fragment comes back to the front.
        loadChatList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
