/*
 * Hosts the home screen: a ViewPager with two child pages (voice, then live) tied to a TabLayout,
 * plus search and apply-room actions. onCreate builds parallel category and fragment lists,
 * restoring the fragments from saved state when present. setupViewPager then hands both lists to
 * FragmentTabAdapter, so positions in the two lists must match. The tabs use custom title views
 * whose colour and size follow the selected page. Between onCreateView and onDestroyView the
 * fragment listens on EventBus for EventTab to jump to the live page. The apply-room click either
 * enters the user's own voice room or opens a web page carrying an encrypted token.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.ViewHomeBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.HomeCategory;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.event.EventTab;
import com.tg.live.manager.EventTracker;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.UrlUtil;
import com.tg.live.util.DensityUtil;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.FragmentTabAdapter;
import com.tg.live.ui.module.home.fragment.HomeLiveFragment;
import com.tg.live.ui.module.home.fragment.HomeVoiceFragment;
import com.tg.live.crypto.CipherUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Index 0 is the voice page and index 1 the live page; lazyLoad and selectTab rely on this
     * order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<HomeCategory> categories = new ArrayList<>();
    private ViewHomeBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two categories with ids 0 and 1 and empty strings; each pairs by position with the
        // fragment at the same index.
        categories.clear();
        categories.add(new HomeCategory(0, "", ""));
        categories.add(new HomeCategory(1, "", ""));

        // On re-creation the pages are looked up with findChildFragment from the bundle written in
        // onSaveInstanceState, where each was stored under its class simple name.
        if (savedInstanceState != null) {
            fragments.add(findChildFragment(savedInstanceState,HomeVoiceFragment.class));
            fragments.add(findChildFragment(savedInstanceState,HomeLiveFragment.class));
        } else {
            fragments.add(new HomeVoiceFragment());
            fragments.add(new HomeLiveFragment());
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
        binding.setListener(this);
        // Paired with unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    @Override
    public void lazyLoad() {
        // Forwards lazy loading to the page currently shown; binding must already exist, so
        // onCreateView must have run.
        int position = binding.viewPager.getCurrentItem();
        fragments.get(position).lazyLoad();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupViewPager() {
        ViewPager viewPager = binding.viewPager;
        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, categories));
        // A limit of 2 keeps both pages alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(viewPager);
        // Custom title views can only be set after setupWithViewPager has created the tabs;
        // updateTabStyles later looks up android.R.id.text1 inside them.
        addTabTitles(categories.size());
        adjustTabMode();

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
        });
        // onPageSelected fires only when the page changes, so the initial page is styled
        // explicitly here.
        updateTabStyles(0);
    }


    private void addTabTitles(int size) {
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // Stops at the first missing tab instead of skipping it.
            if (tab == null) return;
            tab.setCustomView(R.layout.view_tab_title);
        }
    }

    private void updateTabStyles(int position) {
        for (int i = 0; i < categories.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // Stops at the first tab without a custom view. The selected tab gets 21sp white text
            // and the others 16sp white_60; for example, position 1 makes tab 1 large and tab 0
            // small.
            if (tab == null || tab.getCustomView() == null) break;
            TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
            if (i == position) {
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                textView.setTextColor(getResources().getColor(R.color.white_60));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }


    private void adjustTabMode() {
        TabLayout tabLayout = binding.tabLayout;
        // Measures with unspecified specs to get the tabs' natural width: narrower than the screen
        // selects fixed mode, otherwise scrollable mode.
        tabLayout.measure(0, 0);
        int width = tabLayout.getMeasuredWidth();
        if (width < DensityUtil.getScreenWidth(getContext())) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventTab event) {
        // Only events flagged as live switch to index 1, the live page; all other events are
        // ignored.
        if (event.isLive()) {
            selectTab(1);
        }
    }

    public void selectTab(int index) {
        binding.viewPager.setCurrentItem(index);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Fragment fragment : fragments) {
            // Each page is saved under its class simple name, the key onCreate uses to find it
            // again, so the two pages must be of different classes.
            getChildFragmentManager().putFragment(outState, fragment.getClass().getSimpleName(), fragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                EventTracker.getInstance().track(new ClickParam("main_search_click"));
                break;
            case R.id.apply_room:
                UserInfo userInfo = AppHolder.getInstance().getUserInfo();
                // A positive voiceroomid means the user already has a room: the cached anchor list
                // is cleared, and a VoiceOnline holding the room id and server id is used to enter
                // it. Otherwise the apply page opens.
                if (userInfo.getVoiceroomid() > 0) {
                    AppHolder.voiceAnchorList = null;
                    VoiceOnline voiceOnline = new VoiceOnline();
                    voiceOnline.setRoomphoto2("");
                    voiceOnline.setRoomid(userInfo.getVoiceroomid());
                    voiceOnline.setServerid(userInfo.getVoiceserverid());
                    RoomNavigator.enterRoom(getActivity(), voiceOnline);
                } else {
                    String title = getString(R.string.apply_room);
                    String homeByUrl = UrlUtil.getUrl("ApplyVoiceRoom/Nightindex.aspx");
                    openWebPage(homeByUrl, title);
                }
                break;
        }
    }

    private void openWebPage(String url, String title) {
        String webUrl = url;
        String des = "";
        // The token plaintext joins the user id, the password and a fixed source tag with |
        // separators. It is encrypted with CipherUtils, Base64-encoded without line breaks,
        // URI-encoded and appended as the token query parameter.
        String s = AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getPassword() + "|from=androidhotad|index";
        byte[] encrypt = CipherUtils.encrypt(des.getBytes(), s.getBytes());
        String token = Uri.encode(Base64.encodeToString(encrypt, Base64.NO_WRAP));
        webUrl = webUrl + "?token=" + token;
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("web_title", title);
        // Passes the URL, the title and a fixed type value to WebActivity as extras.
        intent.putExtra("web_type", "web_banner");
        startActivity(intent);
    }
}
