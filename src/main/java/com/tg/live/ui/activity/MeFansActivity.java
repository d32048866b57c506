/*
 * Lists the users who follow the current user. onCreate builds the list inside the inflated
 * layout, registers for events and loads page 1 of the fans request into the shared fans list,
 * which showFans replaces as a whole. Follow buttons call back into onFollowChanged, which sends
 * the new status and redraws the rows on success. Tapping a user opens a user card, and an
 * EventFansList only redraws the rows.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.AcMeFansBinding;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.MeFansAdapter;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's fans (Me tab), with a follow-back button per row; the follow state shown comes from
 * FollowManager, so a change made elsewhere (EventFansList) only redraws the rows.
 */
public class MeFansActivity extends BaseActivity implements MeFansAdapter.FansCallback {

    /**
     * Owned here and handed to the adapter, so it must be changed in place and each change
     * followed by a notify call.
     */
    private final List<MeFollow> fans = new ArrayList<>();
    private MeFansAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AcMeFansBinding binding = inflateBinding(R.layout.ac_me_fans);
        setTitle("我的粉丝");
        // The list is built in code and added to the binding's root, which must therefore be a
        // ViewGroup.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MeFansAdapter(fans, this);
        adapter.setCallback(this);
        list.setAdapter(adapter);
        ((ViewGroup) binding.getRoot()).addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        EventBus.getDefault().register(this);
        // type 1: the users who follow me (type 0 is the follow list of MeFollowActivity)
        r.d("/OnetoOne/GetUserFllowByIdx").d()
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .a("type", 1)
                .a("page", 1)
                .d(MeFollowList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.a(this))
                .a(this::showFans, e -> ToastUtil.show(e.getMessage()));
    }

    /**
     * Replaces the list with the result's entries; only page 1 is ever requested, so later pages
     * never appear here.
     */
    private void showFans(MeFollowList result) {
        fans.clear();
        fans.addAll(result.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFollowChanged(MeFollow item, int status) {
        // Nothing is stored locally: the rows are redrawn after the server call succeeds, and a
        // failure only shows a toast.
        ApiClient.setUserFollow(item.getUserIdx(), status)
                .subscribe(s -> adapter.notifyDataSetChanged(), e -> ToastUtil.show(e.getMessage()));
    }

    @Override
    public void onUserClick(int uid) {
        UserDialogFragment card = new UserDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_idx", uid);
        args.putInt("update_fans", 1);
        card.setArguments(args);
        // commitAllowingStateLoss lets the card open even after the activity's state has been
        // saved, at the cost of losing the card on restore.
        getSupportFragmentManager().beginTransaction().add(card, "dialog_user_fragment").commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFansList event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
