/*
 * Shows the signed-in user's paged list of follows in a swipe-to-refresh RecyclerView and lets the
 * follow status of each row be toggled. onCreate wires the adapter to the shared follows list and
 * requests page 1. Refresh resets page to 1, and load-more requests the current page while it does
 * not exceed maxPage. showFollowList appends the rows, records maxPage from the response and
 * advances page. A status change goes to the server first and is written into the list only after
 * the call emits. EventBus registration in onCreate is paired with unregistration in onDestroy,
 * and fan-list events mark a matching row.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.MeFollowBinding;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.MeFollowAdapter;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.NetworkUtils;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFollowActivity extends BaseActivity implements
        MeFollowAdapter.FollowCallback {

    /**
     * The same list instance is handed to the adapter, so rows are changed in place and the
     * adapter is notified rather than given a new list.
     */
    private List<MeFollow> follows;
    /**
     * Page count taken from the last non-empty response; it stays 0 until one arrives.
     */
    private int maxPage;
    /**
     * Next page to request: it starts at 1, refresh resets it to 1, and it is incremented after
     * each non-empty page is shown.
     */
    private int page = 1;
    private MeFollowAdapter adapter;
    private LinearLayout emptyLayout;
    private TextView emptyTipView;

    private MeFollowBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (MeFollowBinding) inflateBinding(R.layout.ac_me_follow);
        setTitle(R.string.me_follow);
        EventBus.getDefault().register(this);
        follows = new ArrayList<>();
        adapter = new MeFollowAdapter(follows, this);
        adapter.setCallback(this);
        binding.refreshLayout.setColorSchemeResources(R.color.color_primary);
        binding.refreshLayout.setOnRefreshListener(this::refreshFollows);
        binding.recyclerView.setOnLoadMoreListener(this::loadMoreFollows);
        emptyLayout = findViewById(R.id.no_data);
        emptyTipView = findViewById(R.id.no_data_tip);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this,
                layoutManager.getOrientation()));
        binding.recyclerView.setAdapter(adapter);
        // The first load skips the connectivity check that refreshFollows performs.
        loadPage(1);
    }

    private void refreshFollows() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(R.string.network_connection_timeout);
            binding.refreshLayout.setRefreshing(false);
            return;
        }
        // Resetting to 1 makes showFollowList clear the old rows before adding the fresh first
        // page.
        MeFollowActivity.this.page = 1;
        loadPage(page);
    }

    private boolean loadMoreFollows() {
        // Before any page has loaded, maxPage is 0 and page is 1, so load-more is refused. After
        // pages 1 to 3 arrive with maxPage 3, page is 4 and load-more also returns false.
        if (page > maxPage) {
            return false;
        }
        loadPage(page);
        return true;
    }

    /**
     * The parameter shadows the field, but showFollowList reads the field when deciding whether to
     * clear. doFinally stops the spinner on success and on error, and RxLife ties the subscription
     * to this activity's lifecycle.
     */
    private void loadPage(int page) {
        r.d("/OnetoOne/GetUserFllowByIdx")
                .d()
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .a("type", 0)
                .a("page", page)
                .d(MeFollowList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::stopRefresh)
                .as(RxLife.a(this))
                .a(this::showFollowList, this::showLoadError);
    }

    private void stopRefresh() throws Exception {
        binding.refreshLayout.setRefreshing(false);
    }

    private void showFollowList(MeFollowList result) {
        List<MeFollow> list = result.getList();
        // An empty page hides the list and shows the empty tip whatever rows are already held, and
        // page is not advanced.
        if (list.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            emptyTipView.setText(R.string.no_me_follow_tip);
        } else {
            // Only the first page replaces existing rows; later pages are appended.
            if (page == 1) {
                follows.clear();
            }
            binding.recyclerView.setLoading(false);
            follows.addAll(list);
            maxPage = Integer.parseInt(result.getPage());
            emptyLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            incrementPage();
        }
    }

    private void showLoadError(Throwable e) {
        // a failed page keeps the rows already shown and lets the next load-more ask again
        binding.recyclerView.setLoading(false);
        // When rows are present they stay visible after an error; only an empty list switches to
        // the empty tip.
        if (!follows.isEmpty()) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        emptyTipView.setText(R.string.no_me_follow_tip);
    }

    private void incrementPage() {
        page++;
    }

    @Override
    public void onStatusChanged(int status, MeFollow follow, int position) {
        // Status 1 is sent as 2 and any other status as 1. The same flip is applied to the local
        // row in updateFollowStatus once the request emits.
        int idx = follow.getUserIdx();
        ApiClient
                .setUserFollow(idx, status == 1 ? 2 : 1)
                .doOnNext(s -> updateFollowStatus(position, status, s))
                .subscribe(this::onFollowSuccess, MeFollowActivity::showFollowError);
    }

    private void updateFollowStatus(int position, int status, String s) throws
            Exception {
        // position refers to follows as it was at click time and is read when the response
        // arrives.
        follows.get(position).setStatus(status == 1 ? 2 : 1);
    }

    private void onFollowSuccess(String s) throws Exception {
        adapter.notifyDataSetChanged();
    }

    /**
     * Static because it uses no instance state.
     */
    private static void showFollowError(Throwable e) throws Exception {
        ToastUtil.show(e.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFansList fansList) {
        // Marks only the first row whose user idx matches the event with status 1. The whole
        // adapter is refreshed even when no row matches.
        for (int i = 0; i < follows.size(); i++) {
            if (follows.get(i).getUserIdx() == fansList.getIdx()) {
                follows.get(i).setStatus(1);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUserClick(int useridx) {
        // Opens the user dialog for the clicked idx with update_fans set to 1.
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved.
        UserDialogFragment userDialogFragment = new UserDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_idx", useridx);
        args.putInt("update_fans", 1);
        userDialogFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(userDialogFragment, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }
}
