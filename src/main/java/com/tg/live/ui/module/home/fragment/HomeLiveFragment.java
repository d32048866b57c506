/*
 * Shows the live home screen: an ad banner above a tab strip and a ViewPager with two fixed pages,
 * a HotFragment for tab type 0 and a NewsFragment for tab type 4. onCreateView builds the category
 * list and keeps, restores or creates the page fragments. onViewCreated then requests the ads and
 * wires the pager. Ad results arrive on the main thread in showBanner, which stores them in ads so
 * that onAdClick can map a tapped banner position back to its AdInfo. Each tab first gets a custom
 * view and then, from the matching LiveCategory, an image icon.
 */
package com.tg.live.ui.module.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import b.a.d.r;

import com.google.android.material.tabs.TabLayout;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.databinding.BaseBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.LiveCategory;
import com.tg.live.util.UrlUtil;
import com.tg.live.third.banner.AdBannerHolder;
import com.tg.live.third.banner.OnItemClickListener;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.HomePagerAdapter;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class HomeLiveFragment extends BaseFragment {
    private BaseBinding binding;
    /**
     * Tab entries in page order; each category id equals the tab type of the fragment at the same
     * index in fragments.
     */
    private List<LiveCategory> categories = new ArrayList<>();
    /**
     * Page fragments handed to HomePagerAdapter; they are kept across view rebuilds, so the pager
     * reuses the same child instances.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Ads currently on screen; onAdClick indexes into this list with the banner position.
     */
    private List<AdInfo> ads = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_voice_fragment, container, false);
        // Cleared first so that a second view creation does not add the two categories again.
        categories.clear();
        categories.add(new LiveCategory(0, "", R.drawable.hot_title));
        categories.add(new LiveCategory(4, "", R.drawable.new_title));
        List<BaseFragment> fragments = this.fragments;
        if (!fragments.isEmpty()) {
            // the view is built again for this same fragment: its pages stay the child fragments it has
        } else if (savedInstanceState != null) {
            // On a restore the existing pages are looked up by class instead of being created
            // again; the order must stay hot, then new, to match categories.
            fragments.add(findChildFragment(savedInstanceState, HotFragment.class));
            fragments.add(findChildFragment(savedInstanceState, NewsFragment.class));
        } else {
            // Fresh start: the tab types 0 and 4 equal the ids of the two categories added above.
            fragments.add(HotFragment.newInstance(0));
            fragments.add(NewsFragment.newInstance(4));
        }

        binding.banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onAdClick(position);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadAds();
        setupViewPager();
    }

    public void onAdClick(int position) {
        AdInfo adInfo = ads.get(position);
        String url = adInfo.getLink();
        String title = adInfo.getTitle();
        String intro = adInfo.getHeadUrl();
        String des = adInfo.getShareDesc();
        // Game links open WebActivity in game mode with no URL, other http(s) links open it as a
        // banner page, and any other link is ignored.
        if (url.toLowerCase().contains(UrlUtil.buildLiveUrl("/game/index.aspx"))) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_type", "web_game");
            startActivity(intent);
        } else if (url.toLowerCase().startsWith("http")) {
            // Joins the user index, password, a source tag and the 1-based banner position, so the
            // first banner gives index=1; the result is then encrypted, Base64-encoded without
            // line breaks and URI-encoded.
            String token = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword() + "|from=androidhotad|index=" + (position + 1);
            byte[] encrypted = CipherUtils.encrypt("".getBytes(), token.getBytes());
            token = Uri.encode(Base64.encodeToString(encrypted, Base64.NO_WRAP));
            // The token is appended as a query only when UrlUtil.isOwnUrl accepts the link; other
            // sites get the bare URL.
            token = UrlUtil.isOwnUrl(url) ? "?token=" + token : "";
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_url", url + token);
            intent.putExtra("web_title", title);
            intent.putExtra("web_head", intro);
            intent.putExtra("web_share", des);
            intent.putExtra("web_type", "web_banner");
            startActivity(intent);
        }
    }

    //region api
    private void loadAds() {
        // Passes the user's level and grade; results are observed on the main thread because
        // showBanner and hideBanner change views.
        r.a("/live/getad_v2.aspx")
                .b()
                .a("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .b(AdInfo.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.a_2.a(this))
                .a(ads -> showBanner(ads), e -> hideBanner(e));
    }
    //endregion

    private void hideBanner(Throwable e) {
        binding.banner.setVisibility(View.GONE);
    }

    private void showBanner(List<AdInfo> ads) {
        // An empty or missing list hides the banner and leaves the earlier ads in place.
        if (ads == null || ads.size() == 0) {
            binding.banner.setVisibility(View.GONE);
            return;
        }
        this.ads = ads;
        ConvenientBanner adView = binding.banner;
        // When the banner is already turning, its pages are left unchanged, though ads has just
        // been replaced.
        if (adView.isTurning()) return;
        // Looping is enabled only for two or more ads, so a single ad stays still.
        adView.setPages(AdBannerHolder::new, this.ads)
                .setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.IndicatorGravity.CENTER_HORIZONTAL)
                .setCanLoop(this.ads.size() > 1);
        // Advances one page every 5000 ms.
        adView.startTurning(5000L);
    }

    private void setupTabIcons() {
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // Stops at the first tab without a custom view, because the icon lives in that view's
            // images child.
            if (tab == null || tab.getCustomView() == null) {
                break;
            }
            PhotoView view = tab.getCustomView().findViewById(R.id.images);
            view.setImageResource(categories.get(i).getIcon());
        }
    }

    private void setupViewPager() {
        final ViewPager mViewPager = binding.viewPager;
        // A limit of 4 keeps up to four pages on each side alive, so both pages here stay in
        // memory.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new HomePagerAdapter(
                getChildFragmentManager(), fragments, categories));
        // Order matters: this call creates the tabs from the adapter, initTabs then gives each tab
        // its custom layout, and only after that can setupTabIcons find the icon view.
        binding.tabLayout.setupWithViewPager(mViewPager);
        initTabs(categories.size());
        setupTabLayout();
        setupTabIcons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupTabLayout() {
        TabLayout tabLayout = binding.tabLayout;
        tabLayout.measure(0, 0);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void initTabs(int count) {
        for (int i = 0; i < count; i++) {
            final TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // A missing tab means the strip has fewer tabs than count, and the remaining indices
            // are skipped.
            if (tab == null) {
                return;
            }
            tab.setCustomView(R.layout.view_tab_title_low);
        }
    }

    @Override
    public void lazyLoad() {
        int position = binding.viewPager.getCurrentItem();
        // With no pages there is nothing to forward to; otherwise the lazyLoad of the current page
        // runs.
        if (position < 0 || fragments.size() < 1) {
            return;
        }
        BaseFragment fragment = fragments.get(position);
        fragment.lazyLoad();
    }
}
