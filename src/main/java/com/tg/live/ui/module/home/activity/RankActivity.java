/*
 * Hosts the ranking screen: onCreate sets the layout, binds the container view with ButterKnife,
 * and adds a RankFragment into that container only on a fresh start.
 */
package com.tg.live.ui.module.home.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tg.live.R;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.fragment.RankFragment;

public class RankActivity extends BaseActivity {
    @BindView(R.id.flRank)
    FrameLayout flRank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // one here would put a second RankFragment into flRank.
        if (savedInstanceState != null) return;
        RankFragment newFragment = new RankFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.flRank, newFragment).commit();
    }

    @Override
    public String getPageTitle() {
        return getResources().getString(R.string.activity_rank_title);
    }
}
