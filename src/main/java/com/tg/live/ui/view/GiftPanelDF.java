/*
 * Shows a bottom dialog with two gift lists, the regular gifts from GiftManager and the owned
 * gifts from PropertyManager, plus the viewer's cash balance and the target user's nickname.
 * newInstance packs the user, cash and a one-to-one flag into arguments that onCreate reads back,
 * and onCreate also subscribes to the cash, owned-gift and new-item LiveData. onViewCreated binds
 * both GiftView lists once the gift data exists. Clicks in each list record a separate pending
 * gift, and the send button forwards the one from whichever tab is showing. All outgoing actions
 * go through the GiftActionListener set with setSendListener.
 */
package com.tg.live.ui.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.databinding.GiftPanelDfBinding;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.RoomUser;
import com.tg.live.listener.GiftActionListener;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.PropertyManager;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.util.PrefsUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class GiftPanelDF extends BaseDialogFragment implements View.OnClickListener {

	/**
	 * Set in onCreateView; updateCashValue, setUser and clearCounters use it without a null check,
	 * so they must run only after the view exists.
	 */
	public GiftPanelDfBinding binding;

	private RoomUser user;

	/**
	 * Balance last shown; updateCashValue compares each new value against it to compute the +N
	 * increase.
	 */
	private long lastCash;
	/**
	 * Alternates between 0 and 1 to pick which of the two +N labels, and which AnimationSet, shows
	 * the next increase.
	 */
	private int badgeVisibility;
	private boolean isOneToOne;
	/**
	 * Two lazily built fade sets, one per +N label, indexed by badgeVisibility.
	 */
	private AnimationSet[] set;
	private LinkedHashMap<GiftTab, List<Gift>> normalGiftMap, packageGiftMap;
	private List<GiftTab> normalTabs, packageTabs;
	private GiftActionListener sendListener;
	/**
	 * Last gift clicked in either list; it is reported on dismiss, while the send button uses
	 * pendingGift or packageGift.
	 */
	private Gift selectedGift;
	private Gift pendingGift, packageGift;

	/**
	 * The keys written here must match the ones read in onCreate.
	 */
	public static GiftPanelDF newInstance(RoomUser user, long cash, boolean isOneToOne) {
		GiftPanelDF gifDF = new GiftPanelDF();
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", user);
		bundle.putLong("cash", cash);
		bundle.putBoolean("is1V1", isOneToOne);
		gifDF.setArguments(bundle);
		return gifDF;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the fields stay unset and none of the LiveData observers are
		// registered.
		if (getArguments() == null) {
			return;
		}
		Bundle bundle = getArguments();
		user = (RoomUser) bundle.getSerializable("user");
		lastCash = bundle.getLong("cash");
		isOneToOne = bundle.getBoolean("is1V1");

		// The observers are bound to the fragment's lifecycle, so their callbacks stop once it is
		// destroyed.
		AppHolder.getInstance().getCashData().observe(this, aLong -> onCashChanged(aLong));
		PropertyManager.getInstance().getGiftMapLiveData().observe(this, map -> updatePackageGifts(map));
		PropertyManager.getInstance().getPropertyChangedLiveData().observe(this, aBoolean -> updateBadgeVisibility(aBoolean));

	}

	private void onCashChanged(Long aLong) {
		if (aLong != null) {
			updateCashValue(aLong);
		}
	}

	/**
	 * Rebuilds the owned list against the latest map but keeps the tab list read in onViewCreated.
	 */
	private void updatePackageGifts(LinkedHashMap map) {
		if (binding != null) {
			binding.packageGiftView.refreshData(packageTabs, map);
		}
	}

	/**
	 * Shows the new-item dot as the posted flag says; when the owned list is already on screen it
	 * posts false back, because the user is looking at those items.
	 */
	private void updateBadgeVisibility(Boolean aBoolean) {
		if (binding != null) {
			binding.newPropertyDot.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
			if (binding.packageGiftView.getVisibility() == View.VISIBLE) {
				PropertyManager.getInstance().getPropertyChangedLiveData().postValue(false);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.gift_panel_df, container, false);
		binding.setClickListener(this);
		// Starts from the argument balance; later values arrive through the cash observer.
		binding.tvCash.setText(String.valueOf(lastCash));
		binding.tvNickname.setText(user.getNickname());
		binding.tvNickname.setSelected(true);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		normalGiftMap = GiftManager.getInstance().getGiftTabMap();
		normalTabs = GiftManager.getInstance().getGiftTabs();
		packageGiftMap = PropertyManager.getInstance().getGiftMap();
		packageTabs = PropertyManager.getInstance().getGiftTabs();
		// If the regular gift data is not loaded yet, this call only requests a load and binds
		// neither list.
		if (normalTabs == null || normalGiftMap == null) {
			GiftManager.getInstance().load();
		} else {
			// The persisted new_property flag restores the dot when the panel is opened again; the
			// tv_package click clears it.
			if (PrefsUtil.getBoolean("new_property", false)) {
				binding.newPropertyDot.setVisibility(View.VISIBLE);
			}

			resetAutoSelect(normalGiftMap, normalTabs);
			resetAutoSelect(packageGiftMap, packageTabs);
			bindGiftLists();
		}
	}

	private void bindGiftLists() {
		binding.giftView.setGiftItemClickListener(giftClicked ->
				setPendingGift(giftClicked)
		);
		binding.giftView.setGiftData(normalTabs, normalGiftMap);

		binding.packageGiftView.setGiftItemClickListener(giftClicked ->
				setSelectedGift(giftClicked)
		);
		binding.packageGiftView.setGiftData(packageTabs, packageGiftMap);
	}

	/**
	 * Regular-list clicks feed both the send button and the dismiss report.
	 */
	private void setPendingGift(Gift giftClicked) {
		pendingGift = giftClicked;
		selectedGift = giftClicked;
	}

	/**
	 * Owned-list clicks fill packageGift, which is used by the send button when the package tab is
	 * active.
	 */
	private void setSelectedGift(Gift giftClicked) {
		packageGift = giftClicked;
		selectedGift = giftClicked;
	}

	/**
	 * Clears autoSelect on every gift of each counted tab, then sets it only on the first gift of
	 * the tab at index 0. The index walks the map size but reads tabs from tabList, so it skips
	 * tabs past the end of tabList, tabs with id 999, and null or empty lists. Example: tabs A (id
	 * 1) and B (id 2) with 3 and 5 gifts leave A's first gift as the only marked one; if A had id
	 * 999, no gift would be marked.
	 */
	private void resetAutoSelect(LinkedHashMap<GiftTab, List<Gift>> tabGifts, List<GiftTab> tabList) {
		for (int index = 0; index < tabGifts.size(); index++) {
			if (tabList.size() <= index || tabList.get(index).getId() == 999) {
				continue;
			}
			List<Gift> list = tabGifts.get(tabList.get(index));
			if (list == null || list.size() == 0) {
				continue;
			}
			for (int giftIndex = 0; giftIndex < list.size(); giftIndex++) {
				list.get(giftIndex).setAutoSelect(false);
			}
			if (index == 0) {
				list.get(0).setAutoSelect(true);
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		Window window = dialog.getWindow();
		if (window != null) {
			// A dim amount of zero keeps the content behind the panel fully visible.
			window.setDimAmount(0f);
		}
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		showAtBottom();
	}

	@Override
	public void onClick(View v) {
		// Every click, tab switches included, is ignored until setSendListener has been called.
		if (sendListener == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_recharge:
				// When getRechargebind returns 1 and the phone is not verified, a bind dialog
				// opens first and onRecharge runs from its listener; otherwise recharge is
				// requested directly.
				if (AppHolder.getInstance().getRechargebind() == 1 && !AppHolder.getInstance().userInfo.isPhoneVerification()) {
					RechargeBindDF rdd = RechargeBindDF.newInstance();
					rdd.show(getActivity().getSupportFragmentManager());
					rdd.setListener(() -> sendSelectedGift());
				} else {
					sendListener.onRecharge(isOneToOne);
				}
				break;
			case R.id.tv_gift:
				binding.giftView.setVisibility(View.VISIBLE);
				binding.packageGiftView.setVisibility(View.GONE);
				// The disabled tab button marks the active tab; gift_send reads these states to
				// choose the gift.
				binding.tvGift.setEnabled(false);
				binding.tvPackage.setEnabled(true);
				break;
			case R.id.tv_package:
				binding.giftView.setVisibility(View.GONE);
				binding.packageGiftView.setVisibility(View.VISIBLE);
				binding.tvGift.setEnabled(true);
				binding.tvPackage.setEnabled(false);
				// Opening the owned list clears both the live new-item flag and the persisted one.
				PropertyManager.getInstance().getPropertyChangedLiveData().postValue(false);
				PrefsUtil.putBoolean("new_property", false);
				break;
			case R.id.gift_send:
				// If neither tab button is disabled nothing is sent, and an active tab with no
				// clicked gift also sends nothing.
				if (!binding.tvGift.isEnabled()){
					Gift selected = pendingGift;
					if (selected != null) {
						sendListener.onGiftSend(selected, null);
					}
				} else if (!binding.tvPackage.isEnabled()) {
					Gift selected = packageGift;
					if (selected != null) {
						sendListener.onGiftSend(selected, null);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Runs when the bind dialog's listener fires and requests recharge with the one-to-one flag.
	 */
	private void sendSelectedGift() {
		sendListener.onRecharge(isOneToOne);
	}

	public void setSendListener(GiftActionListener sendListener) {
		this.sendListener = sendListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Reports the last gift clicked in either list, whether or not it was sent.
		if (sendListener != null && selectedGift != null) {
			sendListener.onGiftPanelDismiss(null, selectedGift);
		}
	}

	/**
	 * Swaps the target user while the panel is open and blanks the +N labels left over from the
	 * previous user.
	 */
	public void setUser(RoomUser user) {
		this.user = user;
		binding.tvNickname.setText(this.user.getNickname());
		clearCounters();
	}

	private void clearCounters() {
		GiftPanelDfBinding bind = binding;
		bind.tvCashAdd1.setText("");
		bind.tvCashAdd2.setText("");
	}

	/**
	 * Always shows the new balance but animates only an increase. Example: lastCash 100 and cash
	 * 150 with badgeVisibility 0 put +50 on tvCashAdd1 with set[0], and badgeVisibility becomes 1,
	 * so the next increase uses tvCashAdd2. A drop to 120 only updates the text; lastCash is
	 * updated in both cases.
	 */
	public void updateCashValue(long cash) {
		GiftPanelDfBinding bind = binding;
		bind.tvCash.setText(String.valueOf(cash));
		if (cash > lastCash) {
			if (badgeVisibility == 0) {
				bind.tvCashAdd1.setText("+" + (cash - lastCash));
				bind.tvCashAdd1.startAnimation(getFadeAnimation());
			} else {
				bind.tvCashAdd2.setText("+" + (cash - lastCash));
				bind.tvCashAdd2.startAnimation(getFadeAnimation());
			}
			// Toggles between 0 and 1; the animation is fetched before this line, so each label
			// keeps its own set.
			badgeVisibility = ++badgeVisibility & 1;
		}
		lastCash = cash;
	}

	/**
	 * Each set fades from opaque to transparent while moving up 1.5 times the view's own height
	 * over 1500 ms, decelerating with factor 2; fillAfter keeps the label invisible at the end
	 * position until it animates again.
	 */
	private AnimationSet getFadeAnimation() {
		if (set == null) {
			set = new AnimationSet[2];
			for (int index = 0; index < 2; index++) {
				set[index] = new AnimationSet(true);
				AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
				alphaAnimation.setDuration(1500);
				TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, 0f,
						Animation.RELATIVE_TO_SELF, -1.5f);
				translateAnimation.setDuration(1500);
				Interpolator interpolator = new DecelerateInterpolator(2f);
				set[index].addAnimation(alphaAnimation);
				set[index].addAnimation(translateAnimation);
				set[index].setInterpolator(interpolator);
				set[index].setFillAfter(true);
			}
		}

		return set[badgeVisibility];
	}

}
