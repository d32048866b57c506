/*
 * Shows the current user's system notices in a paged list read from the local chat database,
 * twenty rows per page. Pull-to-refresh, a posted SystemNotice event and each resume reload page
 * 0, while scrolling to the bottom fetches the next page. Every load goes through loadNotices and
 * lands in onNoticesLoaded on the main thread. The loading and endReached flags, the page counter
 * and the notices list shared with the adapter are kept consistent by these paths together. Unread
 * counts are cleared on open when the intent reports any, and again on every pause.
 */
package com.tg.live.im.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.im.adapter.SystemNoticeAdapter;
import com.tg.live.im.db.ChatDbManager;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.util.ListUtil;
import com.tg.live.util.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemNoticeActivity extends BaseActivity {

    @Override
    public String getPageTitle() {
        return getString(R.string.sys_message);
    }


    private SwipeRefreshLayout refreshLayout;
    private SystemNoticeAdapter adapter;

    /**
     * Set before each refresh or next-page load and cleared in onNoticesLoaded, so the scroll
     * listener and refresh cannot start a second load while one is pending.
     */
    private boolean loading;
    /**
     * Becomes true once a page comes back with fewer than pageSize rows; the scroll listener then
     * stops asking for more until a page-0 load resets it.
     */
    private boolean endReached;
    /**
     * Holds only the most recent load's subscription, which onDestroy disposes.
     */
    private Disposable disposable;
    /**
     * The same list object is handed to the adapter, so it is only changed in place with clear and
     * addAll and never reassigned.
     */
    private List<SystemNotice> notices = new ArrayList<>();

    /**
     * Zero-based page index passed to the database query.
     */
    private int page = 0;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.ac_im_system_notice);


        refreshLayout = findViewById(R.id.swipeNoticeRefreshLayout);
        RecyclerView recyclerview = findViewById(R.id.notice_recycle);
        adapter = new SystemNoticeAdapter(this, notices);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        refreshLayout.setColorSchemeResources(R.color.color_primary);
        refreshLayout.setOnRefreshListener(this::refresh);

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (endReached) return;
                // canScrollVertically(1) is false once the list cannot move further down; the
                // check runs on each scroll state change, not on every pixel scrolled.
                if (!loading && !recyclerView.canScrollVertically(1)) {
                    refreshLayout.setRefreshing(false);

                    // With no connection the page counter stays put and loading stays false, so a
                    // later scroll can try again.
                    if (!NetworkUtils.isConnected()) return;

                    loading = true;
                    page++;
                    loadNotices(page);
                }
            }
        });

        if(getIntent() != null){
            // The extra defaults to 0, and then the stored unread count is left as it is.
            int unReadCount = getIntent().getExtras().getInt("unReadCount",0);
            if(unReadCount == 0){
                return;
            }
            ChatDbManager.getInstance().clearUnread(2);
        }
    }

    private void refresh(){
        if (loading) {
            return;
        }
        loading = true;
        endReached = false;
        refreshLayout.setRefreshing(true);
        page = 0;
        loadNotices(page);
    }

    /**
     * Runs on the main thread for every SystemNotice posted to the default bus while this activity
     * is registered; unlike refresh, it starts a page-0 load even if one is already running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemNotice notice){
        loading = true;
        endReached = false;
        refreshLayout.setRefreshing(true);
        page = 0;
        loadNotices(page);
    }

    @Override
    public void onPause() {
        super.onPause();
        //清除未读数量
        ChatDbManager.getInstance().clearUnread(2);
        EventBus.getDefault().post(new MessageRedHotEvent());
    }

    @Override
    public void onResume(){
        super.onResume();
        // the list is loaded again from its first page, which clears what it showed
        page = 0;
        loadNotices(page);
    }

    private void loadNotices(int page){
            // Queries the database for this user's rows at the given page and size, then switches
            // to the main thread before touching the list and views; the lambda captures the
            // parameter page, so each result is applied with the page it was requested for.
            disposable = ChatDbManager.getInstance().loadSystemNotices(AppHolder.getInstance().getUserIdx(), page,pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result ->{
            onNoticesLoaded(page,result);
        });
    }

    /**
     * Example with pageSize 20: a page of 13 rows sets endReached, while exactly 20 rows leaves it
     * false and the next scroll asks for another page, which may come back empty and end it then.
     * Page 0 replaces the list; other pages append.
     */
    private void onNoticesLoaded(int page,List result)throws Exception{
        if (page == 0){
            notices.clear();

        }
        if (ListUtil.isEmpty(result)||result.size()<pageSize){
            endReached = true;
        }else{
            endReached = false;
        }
        notices.addAll(result);
        adapter.notifyDataSetChanged();

        loading = false;
        refreshLayout.setRefreshing(false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }

    }
}
