/*
 * Renders a tabbed gift picker. An outer ViewPager with a TabLayout holds one inner ViewPager per
 * usable tab, and each inner page is a 4-column grid of up to 8 gifts. A RadioGroup acts as the
 * page indicator for the inner pager being shown and is rebuilt when the outer tab changes. Grid
 * clicks arrive through onItemClick, which makes the clicked gift the only selected one across the
 * whole map, cycles its quantity on repeated taps and forwards it to the GiftClickListener.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.util.ScreenUtil;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.R;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftTab;
import com.tg.live.ui.adapter.GiftAdapter;
import com.tg.live.ui.adapter.GiftTabListPagerAdapter;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.ListUtil;
import com.tiange.album.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GiftView extends FrameLayout implements OnItemClickListener {

	private RadioGroup radioGroup;
	private TextView infoText;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private GiftClickListener itemClickListener;

	/**
	 * Inner pagers in tab order, each tagged with its tab index, except for a tagless placeholder
	 * used when no tab has gifts.
	 */
	private List<ViewGroup> pagers;
	private LinkedHashMap<GiftTab, List<Gift>> giftMap;
	private List<GiftTab> tabList;
	/**
	 * lastGroup and lastPosition identify the grid and cell clicked last; they are used to detect
	 * a repeat tap and to redraw the old cell.
	 */
	private ViewGroup lastGroup;

	private int selectCount, lastPosition;
	/**
	 * Quantities cycled by repeat taps on a normal gift; selectCount is a 1-based index into this
	 * array.
	 */
	private int[] giftCounts = {1, 9, 99, 199 ,520, 999 ,9999};

	public interface GiftClickListener {
		void onClick(Gift gift);
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, Object o, int position) {
		onGiftSelected(parent, view, (Gift) o, position);
	}

	public GiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagers = new ArrayList<>();
		LayoutInflater.from(context).inflate(R.layout.view_gift_grid, this);
		initViews();
	}

	/**
	 * Adds a pager for each tab that is in list, has an id other than 999 and has a non-empty gift
	 * list, tagging it with the tab's index. It appends to pagers without clearing them, so
	 * rebuilding goes through refreshData. Null arguments leave the view unchanged.
	 */
	public void setGiftData(List<GiftTab> list, LinkedHashMap<GiftTab, List<Gift>> map) {
		if (list == null || map == null) {
			return;
		}
		giftMap = map;
		tabList = list;
		for (int tabIndex = 0; tabIndex < map.size(); tabIndex++) {
			if (list.size() <= tabIndex || list.get(tabIndex).getId() == 999) {
				continue;
			}
			List<Gift> gifts = map.get(list.get(tabIndex));
			if (gifts == null || gifts.size() == 0) {
				continue;
			}
			addPagerForTab(tabIndex, gifts);
		}
		setupTabs();
	}

	/**
	 * Drops the old pagers and indicator buttons before rebuilding.
	 */
	public void refreshData(List<GiftTab> tabs, LinkedHashMap<GiftTab, List<Gift>> map) {
		pagers.clear();
		radioGroup.removeAllViews();
		setGiftData(tabs, map);
	}

	private void initViews() {
		radioGroup = findViewById(R.id.radioGroup_main);
		infoText = findViewById(R.id.tv_info);
		tabLayout = findViewById(R.id.tabLayout);
		viewPager = findViewById(R.id.viewpager);
	}

	/**
	 * Keeps one radio button per grid page, where a page holds 8 gifts rounded up, and checks the
	 * button for the given page. Example: 17 gifts give 17/8 = 2 plus 1 for the remainder, so 3
	 * buttons; with 5 existing buttons, index 3 is removed twice because each removal shifts the
	 * next button down.
	 */
	private void updateRadioButtons(List<Gift> list, int normalPagerCount) {
		if (list == null || list.size() == 0) {
			return;
		}
		int count = list.size() / 8;
		if (list.size() % 8 != 0) {
			count++;
		}
		int rbCount = radioGroup.getChildCount();
		if (rbCount > count) {
			for (int index = count; index < rbCount; index++) {
				radioGroup.removeViewAt(count);
			}
		} else if (rbCount < count) {
			for (int index = rbCount; index < count; index++) {
				RadioButton radioButton = new AppCompatRadioButton(getContext());
				radioButton.setPadding(ScreenUtil.dp2px(getContext(), 10), 0, 0, 0);
				radioButton.setButtonDrawable(R.drawable.selector_gift_radiobutton);
				radioGroup.addView(radioButton, index);
			}
		}
		RadioButton rb = (RadioButton) radioGroup.getChildAt(normalPagerCount);
		rb.setChecked(true);
	}

	private void addPagerForTab(int position, List<Gift> list) {
		if (list == null) {
			return;
		}
		ViewPager newPager = new ViewPager(getContext());
		newPager.setTag(position);
		// Keeps up to 10 grid pages on each side alive, so paging within a tab does not rebuild
		// grids.
		newPager.setOffscreenPageLimit(10);
		List<ViewGroup> recyclerViews = new ArrayList<>();
		int count = list.size() / 8;
		if (list.size() % 8 != 0) {
			count++;
		}
		for (int page = 0; page < count; page++) {
			recyclerViews.add(createGiftGrid(list, position, page));
		}

		newPager.setAdapter(new GiftTabListPagerAdapter(recyclerViews, null));
		newPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				// Moves the indicator check along with the inner page.
				RadioButton go = (RadioButton) radioGroup.getChildAt(page);
				go.setChecked(true);
			}
		});
		// Radio buttons start out sized for the gifts of the first tab that gets a pager.
		if (pagers.isEmpty()) {
			updateRadioButtons(list, 0);
		}
		pagers.add(newPager);
	}

	/**
	 * Inflated with the outer pager as parent only for layout params, not attached to it; every
	 * page gets the whole list plus its page index.
	 */
	private RecyclerView createGiftGrid(List<Gift> list, int position, int page) {
		Context context = getContext();
		RecyclerView view = (RecyclerView) LayoutInflater.from(getContext())
				.inflate(R.layout.view_recycleview_scroll, viewPager, false);
		view.setLayoutManager(new GridLayoutManager(context, 4));
		GiftAdapter adapter = new GiftAdapter(context, list, view, page);
		view.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		return view;
	}

	private void setupTabs() {
		// With no usable tab a blank page is added, and its null tag maps to the first entry of
		// tabList.
		if (pagers.isEmpty()) {
			pagers.add(new FrameLayout(getContext()));
		}
		ViewPager pager = viewPager;
		pager.setOffscreenPageLimit(2);
		tabLayout.setupWithViewPager(pager);
		List<GiftTab> pagerTabs = new ArrayList<>();
		for (ViewGroup page : pagers) {
			// The tag turns each pager back into its GiftTab for the tab titles.
			pagerTabs.add(tabList.get(page.getTag() == null ? 0 : (Integer) page.getTag()));
		}
		GiftTabListPagerAdapter pagerAdapter = new GiftTabListPagerAdapter(pagers, pagerTabs);
		pager.setAdapter(pagerAdapter);
		// On a tab change the indicator is resized for that tab's gifts and set to its inner
		// pager's current page.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ViewPager vp = (ViewPager) pagers.get(position);
				updateRadioButtons(giftMap.get(tabList.get((Integer) vp.getTag())), vp.getCurrentItem());
			}
		});
		// Jumps to the first tab without animation.
		pager.setCurrentItem(0, false);
	}

	/**
	 * The gift comes from the grid's adapter by position, not from the tag argument. Each call
	 * clears select and count on every gift in giftMap, so at most one gift keeps them. A tap on a
	 * different cell redraws the old cell and restarts the count, while a repeat tap advances it.
	 * Example: three taps on one normal gift give X1, X9, X99, the eighth wraps back to X1, and a
	 * non-normal gift always shows X1.
	 */
	public void onGiftSelected(ViewGroup parent, View convertView, Gift tag, int position) {

		final Gift gift = ((GiftAdapter) ((RecyclerView) parent).getAdapter()).getGift(position);

		for (GiftTab key : giftMap.keySet()) {
			List<Gift> list = giftMap.get(key);
			if (list == null || list.size() == 0) {
				continue;
			}
			for (Gift tmp : list) {
				tmp.setSelect(false);
				tmp.setCount(0);
			}
		}

		if (lastGroup != null && ((lastPosition != position) || (lastGroup != parent))) {
			((GiftAdapter) ((RecyclerView) lastGroup).getAdapter()).refreshItemView(lastPosition);
			selectCount = 0;
		}

		// The selected cell's image is enlarged to 70 dp; refreshItemView is what restores the
		// previously selected cell.
		PhotoView iv = convertView.findViewById(R.id.grid_item_img);
		ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
		layoutParams.width = DensityUtil.dp2px(70);
		layoutParams.height = DensityUtil.dp2px(70);
		iv.setLayoutParams(layoutParams);

		    TextView tvGiftName = convertView.findViewById(R.id.tvGiftName);
			tvGiftName.setVisibility(View.VISIBLE);

		// The animated icon is loaded only when the cell changes, so repeat taps do not reload it.
		if ((lastPosition != position || lastGroup != parent) && !TextUtils.isEmpty(gift.getWebpIcon())) {
			iv.setImage(gift.getWebpIcon());
		}

		TextView tv = convertView.findViewById(R.id.tv_giftNum);
		ImageView selectIcon = convertView.findViewById(R.id.iv_select);
		selectIcon.setVisibility(View.VISIBLE);
		Animation scaleBigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_big);
		selectIcon.startAnimation(scaleBigAnimation);
		int num = 1;
		gift.setSelect(true);//更新选择
		selectCount++;
		if (selectCount > giftCounts.length) {
			selectCount = 1;
		}
		if (gift.isNormalGift()) {
			num = giftCounts[selectCount - 1];
		}

		tv.setVisibility(View.VISIBLE);
		tv.setText("X" + num);
		tv.startAnimation(scaleBigAnimation);
		gift.setCount(num);

		String content = gift.getContent();
		// Keeps the previous info text when the gift has no content.
		if (ListUtil.isNotEmpty(content)) {
			infoText.setText(content);
		}

		if (itemClickListener != null) {
			itemClickListener.onClick(gift);
		}

		// Recorded after the listener call, so the next tap is compared against this cell.
		lastPosition = position;
		lastGroup = parent;

	}

	public void setGiftItemClickListener(GiftClickListener giftListener) {
		this.itemClickListener = giftListener;
	}


	public void setTabLayoutVisibility(int visibile) {
		tabLayout.setVisibility(visibile);
	}

}
