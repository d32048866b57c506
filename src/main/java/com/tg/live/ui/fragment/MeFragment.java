/*
 * Shows the signed-in user's profile page: avatar, nickname, ID, introduction, follow and fan
 * counts, a blurred copy of the avatar as a backdrop, and a list of menu rows built from
 * MePageInfo entries. Cash, avatar and nickname arrive through AppHolder LiveData observers. The
 * full profile is fetched again each time the fragment resumes or is shown, and applyUserInfo
 * keeps the result in `user` and copies phone and voice-room fields back into the shared UserInfo.
 * EventBus events trigger a delayed refetch, patch the cached User, rebuild the menu rows or just
 * redraw them. Header and row clicks are refused while kid mode is on, and guests get a bind
 * dialog instead of the profile or wallet screen.
 */
package com.tg.live.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import b.a.d.r;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.MePageInfo;
import com.tg.live.entity.User;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventHeadPoint;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.entity.event.EventUpdateProfile;
import com.tg.live.entity.socket.OneByOnePassMessage;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.util.BitmapScaler;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.StringPadder;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.crypto.SignHelper;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.activity.MeFansActivity;
import com.tg.live.ui.activity.MeFollowActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.activity.RoomManageActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.MeAdapter;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.TimeUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.UrlUtil;
import com.tiange.kid.KidModeManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {
    private Unbinder unbinder3;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_nick)
    TextView userNick;
    @BindView(R.id.view_coin_count)
    TextView viewCoinCount;
    @BindView(R.id.user_idx)
    TextView userIdx;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.item_recycler_view)
    RecyclerView itemRecyclerView;
    @BindView(R.id.me_layout)
    ConstraintLayout meLayout;
    @BindView(R.id.head_bg)
    PhotoView headBg;
    @BindView(R.id.group_kid)
    Group groupKid;
    @BindView(R.id.kid_setting)
    TextView kid_setting;


    /**
     * Set in onViewCreated; loadUserInfo and refreshViews return early while it is still null, so
     * calls that come earlier do nothing.
     */
    private AppHolder appHolder;
    /**
     * Last User returned by the profile request; it is null until the first response arrives, and
     * it is passed to EditProfileActivity as the "user" extra.
     */
    private User user;
    private List<MePageInfo> pageList;
    /**
     * Copied from UserInfo before each request and written back onto the returned User in
     * applyUserInfo.
     */
    private String password;

    private MeAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appHolder = AppHolder.getInstance();
        setupRecycler();

        // Paired with the unregister call in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this);

        //余额
        appHolder.getCashData().observe(this, this::updateCash);

        //头像
        appHolder.userInfo.getHeadData().observe(this, this::updateHead);

        //昵称
        appHolder.userInfo.getNameData().observe(this, this::updateNick);
    }

    /**
     * Runs only once setupRecycler has created walletPage and adapter. The wallet row gets the
     * cash truncated to int, every row is redrawn, and the coin label is read from
     * appHolder.getCash() rather than from the emitted value; for example, an emission of 1500
     * shows 1500 in the row.
     */
    private void updateCash(Long cash) {
        if (cash == null) return;

        if (walletPage != null && adapter != null) {
            walletPage.setObject(cash.intValue());
            adapter.notifyDataSetChanged();
            viewCoinCount.setText(String.valueOf(appHolder.getCash()));
        }
    }

    /**
     * Empty values are ignored, so a blank emission keeps the avatar already shown.
     */
    private void updateHead(String head) {
        if (!TextUtils.isEmpty(head)) userHead.setImage(head);
    }

    /**
     * Empty values are ignored, so a blank emission keeps the current nickname.
     */
    private void updateNick(String nick) {
        if (!TextUtils.isEmpty(nick)) userNick.setText(nick);
    }

    /**
     * show and hide transactions do not call onResume, so the profile is refetched here when the
     * fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached follow count is shown at once, before the network response brings the rest.
        tvAttention.setText(String.valueOf(FollowManager.getInstance().getFollowCount()));
        loadUserInfo();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The preference key is the user idx as a string (idx 12345 gives key "12345"), with a
        // default of false. When kid mode is off and this flag is unset, the kid group is shown
        // and kid_setting is hidden; in every other case the reverse holds.
        boolean kidKey = PrefsUtil.getBoolean("" + AppHolder.getInstance().getUserIdx(), false);
        if (!KidModeManager.AppHelper.isEnabled() && !kidKey) {
            groupKid.setVisibility(View.VISIBLE);
            kid_setting.setVisibility(View.GONE);
        } else {
            groupKid.setVisibility(View.GONE);
            kid_setting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept so updateCash can change the wallet row in place; buildPages replaces it each time the
     * list is rebuilt, so it stays the row that is actually in pageList.
     */
    private MePageInfo walletPage;

    /**
     * Creates pageList and adapter; the sticky OneByOnePassMessage handler uses both, so this must
     * run before EventBus registration.
     */
    private void setupRecycler() {
        pageList = new ArrayList<>();
        buildPages();
        adapter = new MeAdapter(pageList);
        itemRecyclerView.setNestedScrollingEnabled(false);
        itemRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MeItemClickListener());
    }

    /**
     * 组装页面布局元素.
     */
    private void buildPages() {
        // The leading numbers are the same values the MeItemClickListener switch tests (18 wallet,
        // 17 fans rank, 33 earnings, 19 room management, 35 start live, 25 customer service, 34
        // settings). The wallet row alone also carries the current cash, truncated to int.
        walletPage = new MePageInfo(18, 0, R.drawable.mine_icon_wallet, R.string.my_wallet, (int) appHolder.getCash());
        pageList.add(new MePageInfo(17, R.drawable.mine_icon_fans, R.string.fans_rank));
        pageList.add(walletPage);
        // The same two conditions decide which earnings page case 33 opens.
        if (appHolder.getUserInfo().isIsornetvoiceanchor() || appHolder.getUserInfo().getStarLevel() > 0) {
            pageList.add(new MePageInfo(33, R.drawable.mine_icon_earnings, R.string.me_earnings));
        }
        pageList.add(new MePageInfo(19, R.drawable.mine_icon_manager, R.string.room_me_manage));
        // An anchor may start a live show of their own.
        if (appHolder.getUserInfo().isStar()) {
            pageList.add(new MePageInfo(35, R.drawable.mine_icon_live, R.string.me_start_live));
        }

        pageList.add(new MePageInfo());
        pageList.add(new MePageInfo(25, R.drawable.mine_icon_customer, R.string.me_customer));
        pageList.add(new MePageInfo(34, R.drawable.mine_icon_setting, R.string.setting));
    }

    @OnClick({R.id.iv_setting, R.id.user_head, R.id.tv_fans, R.id.tv_fans_1,
            R.id.tv_attention, R.id.tv_attention_1, R.id.kid_setting})
    public void onViewClicked(View view) {
        // Nothing is launched once the fragment is detached from its activity.
        if (getActivity() == null) return;
        // In kid mode every header click except kid_setting is refused, so settings stay
        // reachable.
        if (KidModeManager.AppHelper.isEnabled() && view.getId() != R.id.kid_setting) {
            ToastUtil.show(R.string.kid_is_not_support);
            return;
        }
        // Only the avatar is diverted for guests; iv_setting still opens EditProfileActivity for
        // them.
        if (AppHolder.getInstance().isGuestLogin() && view.getId() == R.id.user_head) {
            GuestBindDF.newInstance(false).show(getChildFragmentManager());
            return;
        }
        switch (view.getId()) {
            case R.id.user_head:
            case R.id.iv_setting:
                Intent profileIntent = new Intent(getContext(), EditProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("user", user);
                bundle.putInt("auth_type", 0);
                profileIntent.putExtras(bundle);
                startActivity(profileIntent);
                break;
            case R.id.tv_attention_1:
            case R.id.tv_attention:
                Intent intent = new Intent(getActivity(), MeFollowActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_fans_1:
            case R.id.tv_fans:
                Intent fansIntent = new Intent(getActivity(), MeFansActivity.class);
                startActivity(fansIntent);
                break;
            case R.id.kid_setting:
                EventTracker.getInstance().track(new ClickParam("setting"));
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(settingIntent);
                break;
        }

    }

    /**
     * 网络请求获取用户信息.
     */
    private void loadUserInfo() {
        // Returns when onViewCreated has not yet set appHolder.
        if(appHolder == null)
            return;

        UserInfo userInfo = AppHolder.getInstance().getUserInfo();
        password = userInfo.getPassword();
        long idx = userInfo.getIdx();
        String params = "userId=" + userInfo.getUserName()
                + "&userIdx=" + idx
                + "&cache=false&pType=1"
                + "&password=" + StringPadder.obfuscate(SignHelper.sign(password));

        r.e("v2_5_7/user/getUserInfo.aspx")
                .a()
                .a("param", StringPadder.deobfuscate(params))
                .d(User.class)
                .as(RxLife.b(MeFragment.this))
                .a(user -> applyUserInfo(userInfo, user), this::onUserInfoError);
    }

    /**
     * Success handler for the profile request. The returned User gets the locally held password,
     * the header is redrawn, and then phone and voice-room fields are copied into the shared
     * UserInfo. Phone verification is true exactly when the phone number is non-empty; "" gives
     * false.
     */
    private void applyUserInfo(UserInfo userInfo, User user) throws Exception {
        this.user = user;
        user.setPassword(password);
        refreshViews();
        userInfo.setPhoneNum(user.getPhoneNum());
        userInfo.setVoiceroomid(user.getVoiceroomid());
        userInfo.setVoiceserverid(user.getVoiceserverid());
        if (user.getPhoneNum().isEmpty()) {
            userInfo.setPhoneVerification(false);
        } else {
            userInfo.setPhoneVerification(true);
        }
    }

    /**
     * Guests get no error toast, and the toast is shown only while the fragment is attached.
     */
    private void onUserInfoError(Throwable throwable) throws Exception {
        if (AppHolder.getInstance().isGuestLogin()) {
            return;
        }
        if (isAdded())
            ToastUtil.show(R.string.get_user_info_fail);
    }

    /**
     * 远端数据完成后刷新界面数据.
     */
    private void refreshViews() {
        // Returns when no response has arrived yet or when the view was never set up.
        if (null == user || appHolder == null) {
            return;
        }
        userNick.setText(user.getScreenName());
        // Both the backdrop and the avatar use the AppHolder head URL, not a field of the fetched
        // User.
        loadHeadBlur(headBg, appHolder.userInfo.getHeadUrl());
        if (TextUtils.isEmpty(user.getMyTitle())) {
            tvIntroduction.setText(R.string.introduction);
        } else {
            tvIntroduction.setText(user.getMyTitle());
        }
        userHead.setImage(appHolder.userInfo.getHeadUrl());
        // getString needs an attached fragment, so only the ID label is guarded.
        if (isAdded())
            userIdx.setText(getString(R.string.idx, appHolder.userInfo.getIdx()));
        tvAttention.setText(String.valueOf(FollowManager.getInstance().getFollowCount()));
        tvFans.setText(String.valueOf(user.getFansNum()));

    }

    /**
     * Glide decodes the image at screen size with a center crop. The sharp bitmap is shown first
     * and then replaced by the blurred copy. Objects.requireNonNull throws when the fragment has
     * no context.
     */
    private void loadHeadBlur(final ImageView view, String url) {
        final Context context = getContext();
        int width = DensityUtil.getScreenWidth(Objects.requireNonNull(context));
        int height = DensityUtil.getScreenHeight(context);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(RequestOptions.overrideOf(width, height)
                        .centerCrop())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        view.setImageDrawable(new BitmapDrawable(context.getResources(), resource));
                        applyBlurHead(view, resource, context);
                    }

                });
    }

    /**
     * No scheduler is set, so the blur and showBitmap both run synchronously on the thread that
     * delivered Glide's callback.
     */
    private void applyBlurHead(final ImageView view, final Bitmap resource, final Context context) {
        Observable.just(resource).map((Function<Bitmap, Bitmap>) MeFragment::blurBitmap)
                .subscribe((Consumer<Bitmap>) bitmap -> showBitmap(context, view, bitmap));
    }

    /**
     * The bitmap is shrunk to DensityUtil.dp2px(30) on each side before the radius-10 blur. Because
     * the radius applies to the small copy, the blur looks far stronger once it is stretched back
     * to screen size.
     */
    private static Bitmap blurBitmap(Bitmap bitmap) throws Exception {

        // Cast to int 10 when passed to the blur call.
        float radius = 10f;

        double size = DensityUtil.dp2px(30.0F);

        bitmap = BitmapScaler.scale(bitmap, size, size);

        // Blur Algorithms
        return net.qiujuer.genius.blur.a_2.a(bitmap, (int) radius, true);
    }

    /**
     * Replaces the sharp drawable that loadHeadBlur set first.
     */
    private static void showBitmap(Context context, ImageView view, Bitmap bitmap) throws Exception {
        view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUpdateMeUI eventUpdateMeUI) {
        // The refetch is posted on the nickname view and runs 3000 ms after the event arrives.
        userNick.postDelayed(this::loadUserInfo, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUpdateProfile eventUpdateProfile) {
        // The birthday string must match yyyyMMdd.
        user.setScreenName(eventUpdateProfile.getNick());
        user.setBirthday(TimeUtil.parseDate(eventUpdateProfile.getBirthday(), "yyyyMMdd"));
        user.setProvince(eventUpdateProfile.getProvince());
        user.setCity(eventUpdateProfile.getCity());
        // Only the nickname label changes on screen; the other fields are kept on the cached User
        // that the next EditProfileActivity launch receives.
        userNick.setText(user.getScreenName());
    }

    /**
     * Because the subscription is sticky, a message posted before registration is still delivered
     * when the fragment registers. State 2 marks the user as a star, so the rebuilt list gains the
     * start-live row; clearing first stops rows from being duplicated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(OneByOnePassMessage oneByOnePassMessage) {
        if (oneByOnePassMessage.state == 2) {
            AppHolder.getInstance().userInfo.setIsStar(1);
        }
        pageList.clear();
        buildPages();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder3 != null) {
            unbinder3.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class MeItemClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The row is looked up by adapter position before the activity and kid-mode checks.
            MePageInfo pageInfo = (MePageInfo) adapter.getData().get(position);

            if (getActivity() == null) return;
            // In kid mode every row click is refused.
            if (KidModeManager.AppHelper.isEnabled()) {
                ToastUtil.show(R.string.kid_is_not_support);
                return;
            }
            // For guests only the wallet row is diverted to the bind dialog; every other row opens
            // normally.
            if (AppHolder.getInstance().isGuestLogin() && pageInfo.getLayoutType() == 18) {
                GuestBindDF.newInstance(false).show(getChildFragmentManager());
                return;
            }

            Intent intent;
            switch (pageInfo.getLayoutType()) {
                case 18:
                    EventTracker.getInstance().track(new ClickParam("personal_mycoin_click"));
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                    break;
                case 19:
                    //房间管理
                    intent = new Intent(getActivity(), RoomManageActivity.class);
                    startActivity(intent);
                    break;
                case 17:
                    intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("web_type", "web_me_friendly");
                    intent.putExtra("web_user_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
                    intent.putExtra("web_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
                    intent.putExtra("web_room_id", String.valueOf(0));
                    startActivity(intent);
                    EventTracker.getInstance().track(new ClickParam("room_contributionRankingButton_click"));
                    break;
                case 35:
                    RoomNavigator.startLive(getActivity());
                    break;
                case 34:
                    EventTracker.getInstance().track(new ClickParam("setting"));
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case 25:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "web_customer");
                    intent.putExtra("web_title", getString(R.string.customer_center));
                    intent.putExtra("web_url", UrlUtil.clientUrl("/client_phone.aspx?type=button&uid=all&all&siteid=117&style=default&cid=&name=&sex=0"));
                    startActivity(intent);
                    break;
                case 33:
                    MobclickAgent.onEvent(getContext(), "my_benefits_click");
                    intent = new Intent(getActivity(), WebActivity.class);
                    // The voice-anchor check comes first, so a user who is also a star gets the
                    // voice income page with no POST data. If neither condition holds, nothing is
                    // started.
                    if (appHolder.getUserInfo().isIsornetvoiceanchor()) {
                        intent.putExtra("web_type", "video_earnings");
                        intent.putExtra("web_url", UrlUtil.buildMobileUrl("/MyPurse/MyVoiceIncome") + "?idx=" + AppHolder.getInstance().getUserIdx());
                        startActivity(intent);
                    } else if (appHolder.getUserInfo().getStarLevel() > 0) {
                        intent.putExtra("web_type", "video_earnings");
                        intent.putExtra("web_url", UrlUtil.buildMobileUrl("/MyPurse/MyBabyIncome"));
                        // Encrypted body from buildPostParams, passed to WebActivity under
                        // "web_post_params".
                        intent.putExtra("web_post_params", buildPostParams());
                        startActivity(intent);
                    }
                    break;
                // buildPages never adds a row of type 20.
                case 20:
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "web_game");
                    startActivity(intent);
                    EventTracker.getInstance().track(new ClickParam("personal_gameCenter_click"));
                    break;
            }
        }
    }

    /**
     * Every row is redrawn so the adapter can show the current red-dot state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageRedHotEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    // 加密后的用户参数，作为收益页面的 POST 数据
    private byte[] buildPostParams() {
        int idx = AppHolder.getInstance().getUserIdx();
        JSONObject params = new JSONObject();
        params.put("useridx", idx);
        String p = params.toJSONString();
        byte[] key = "PLACEHOLDER_KEY_0123456789ABCDEF".getBytes();
        byte[] data = p.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return CipherUtils.encrypt(key, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHeadPoint eventHeadPoint) {

    }
}
