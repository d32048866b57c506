/*
 * Shows top-ranked entries fetched from the network in a horizontal RecyclerView that fills this
 * layout. loadRank starts the request and sets a new HomeRankAdapter on success. Detaching from
 * the window cancels a request whose subscription is still live, and attaching again restarts it.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.entity.HomeRankTypeList;
import com.tg.live.ui.adapter.HomeRankAdapter;

public class HomeRankView extends LinearLayout {

	private Context context;
	private RecyclerView rankList;
	private HomeRankAdapter rankAdapter;
	private io.reactivex.disposables.Disposable rankDisposable;
	private boolean rankPending;

	public HomeRankView(Context context) {
		this(context, null);
	}

	public HomeRankView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeRankView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		rankList = new RecyclerView(context);
		rankList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rankList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
		addView(rankList);
	}

	public void loadRank() {
		// Results are delivered on the main thread because showRanks touches the RecyclerView;
		// errors are swallowed and leave the list as it was.
		rankDisposable = b.a.d.r.a("v3.7.1/rank/GetRankTop3.aspx").a()
				.d(HomeRankTypeList.class)
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe((io.reactivex.functions.Consumer<HomeRankTypeList>) rankTypeList -> {
					showRanks(rankTypeList);
				}, throwable -> {
				});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (rankPending) {
			rankPending = false;
			loadRank();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only a subscription not yet disposed is cancelled and marked pending, so
		// onAttachedToWindow reloads only a request that was interrupted.
		if (rankDisposable != null && !rankDisposable.isDisposed()) {
			rankDisposable.dispose();
			rankPending = true;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * A new adapter is created for every result instead of the old one being updated.
	 */
	private void showRanks(HomeRankTypeList rankTypeList) throws Exception {
		rankAdapter = new HomeRankAdapter(context, rankTypeList);
		rankList.setAdapter(rankAdapter);
	}
}
