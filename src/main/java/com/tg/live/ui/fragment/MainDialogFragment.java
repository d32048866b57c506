/*
 * Runs the main live-room overlay: it reads a MobileRoom from the "live_room" argument, binds the
 * header, the close buttons, the anchor list and a preview player, and adds a TopLayerFragment as
 * a child that it steers through MainRoomCallback and TopLayerCallback. Room messages enter
 * through handleMessage, which handles main-mic changes here and passes other codes to the top
 * layer. showAnchor, resetToPreview, setChatAreaVisible and setBottomVisible switch between the
 * more-list button and the anchor preview, based on anchorFocused, the slide drawer, the keyboard
 * and whether the room is live or mobile. The fragment is registered on EventBus from onCreateView
 * until onDestroyView.
 */
package com.tg.live.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import b.a.d.r;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.ChangeMainMic;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomName;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventCloseRoom;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventReadyLive;
import com.tg.live.codec.CommandParser;
import com.tg.live.crypto.SignHelper;
import com.tg.live.listener.MainRoomCallback;
import com.tg.live.manager.EventTracker;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.adapter.AnchorAdapter;
import com.tg.live.ui.view.CountAnimatorView;
import com.tg.live.ui.view.HorizontalSlideLayout;
import com.tg.live.ui.view.NoTouchRecyclerView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.RtmpAnchorView;
import com.tg.live.util.ActivityUtil;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.TimeUtil;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainDialogFragment extends BaseFragment implements MainRoomCallback, TopLayerFragment.TopLayerCallback {
    /**
     * Read from the fragment arguments in onCreateView. It is handed to the TopLayerFragment
     * through its arguments, and its anchor list backs AnchorAdapter.
     */
    private MobileRoom room;

    private TopLayerFragment topLayerFragment;

    private PhotoView moreListView;
    private HorizontalSlideLayout slideLayout;

    private RtmpAnchorView anchorView;

    /**
     * Set true by showAnchor once playback starts and cleared by resetToPreview.
     * setChatAreaVisible(false) uses it to choose between restoring the anchor preview and the
     * more-list button.
     */
    private boolean anchorFocused;

    private CountAnimatorView countView;

    private ImageView closeButton;
    private ImageButton smallCloseButton;
    private ImageView watermarkImage;
    private TextView userIdxText;
    private TextView timeText;
    private RelativeLayout waterLayout;
    private TextView liveNumText;
    private ImageView titleImage;
    private TextView roomTypeText;
    private TextView roomIdText;
    private NoTouchRecyclerView privatePlayerList;
    private LinearLayout llLayout;
    private TextView anchorNameText;

    /**
     * Updated from EventCloseRoom. When it is true at the end of the countdown, onCountFinish
     * finishes the activity instead of entering the room.
     */
    private boolean roomClosed;

    /**
     * Only ever set to true, by message 3. canShowMoreList reads it to stop blocking the list once
     * a main mic exists.
     */
    private boolean hasMainMic;

    /**
     * Created only by initAnchorList, which runs for mobile rooms. Otherwise it stays null, and
     * the null checks in handleMessage and canShowMoreList depend on that.
     */
    private AnchorAdapter anchorAdapter;

    private View previewView;

    /**
     * Found lazily on the first slide of a FrameLayout panel, then cached.
     */
    private View svgaView;

    private String roomName;

    /**
     * Chooses what happens at the end of the countdown: post EventReadyLive when true, or let the
     * top layer enter the room when false.
     */
    private boolean readyLive;

    /**
     * Messages 3 and 22 are handled here. Other codes go straight to the top layer if it exists.
     * Message 22 moves the main mic: the adapter highlights the new holder, and each anchor's
     * mainMic flag is rewritten so that only the target is true. A fromIdx of 0 suppresses both
     * toasts.
     */
    public void handleMessage(int event, Object data) {
        boolean notifyFrg = true;
        if (event == 3) {
            hasMainMic = true;
            // Before the view exists there is no top layer, and only a mobile room's view has an
            // anchor list; the ones built later read the room's anchors.
            if (anchorAdapter != null) updateLiveNumber();
            if (topLayerFragment != null) topLayerFragment.onRoomMessage(event, data);
            if (anchorAdapter != null) anchorAdapter.setMainAnchor(room.getMainAnchorIdx());
            notifyFrg = false;
        } else if (event == 22) {
            ChangeMainMic mic = (ChangeMainMic) data;
            if (anchorAdapter != null && mic != null) {
                anchorAdapter.setMainAnchor(mic.getToIdx());
                // The lost-mic toast needs three things: the current user is the room's main
                // anchor, the move is real (fromIdx non-zero), and the target is someone else.
                // Example: user 7 holds the mic and it moves to 9, so user 7 sees off_main_mic.
                if (mic.getFromIdx() != 0 && room.getMainAnchorIdx() == AppHolder.getInstance().getUserIdx()
                        && mic.getToIdx() != AppHolder.getInstance().getUserIdx()) {
                    ToastUtil.show(getString(R.string.off_main_mic));
                }
                for (RoomUser user : room.getAnchorList()) {
                    if (user.getIdx() == mic.getToIdx()) {
                        user.setMainMic(true);
                        if (mic.getFromIdx() != 0 && user.getIdx() == AppHolder.getInstance().getUserIdx()) {
                            ToastUtil.show(getString(R.string.be_main_mic));
                        }
                    } else {
                        user.setMainMic(false);
                    }
                }
            }
            notifyFrg = false;
        }
        if (topLayerFragment != null && notifyFrg) {
            topLayerFragment.onRoomMessage(event, data);
        }
        if (room != null) {
            slideLayout.setCanOpenMic(room.getRoom().isMobileRoom());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        EventBus.getDefault().register(this);
        // room must be set before initViews, because initViews reads the room's name, type and
        // anchors.
        room = (MobileRoom) getArguments().getSerializable("live_room");
        closeButton = v.findViewById(R.id.iv_close);
        watermarkImage = v.findViewById(R.id.watermark);
        userIdxText = v.findViewById(R.id.tv_userIdx);
        timeText = v.findViewById(R.id.tv_time);
        waterLayout = v.findViewById(R.id.rl_water);
        liveNumText = v.findViewById(R.id.tvLiveNum);
        titleImage = v.findViewById(R.id.ivTitle);
        roomTypeText = v.findViewById(R.id.tvRoomType);
        roomIdText = v.findViewById(R.id.tv_roomId);
        privatePlayerList = v.findViewById(R.id.recycler_privatePlayer);
        smallCloseButton = v.findViewById(R.id.ib_close_small);
        moreListView = v.findViewById(R.id.aivMoreList);
        llLayout = v.findViewById(R.id.llLayout);
        // initViews runs before slideLayout is bound, so it must not touch slideLayout.
        initViews();
        bindClickListeners();
        slideLayout = v.findViewById(R.id.main);
        slideLayout.setOnSlideListener(new HorizontalSlideLayout.OnSlideListener() {
            @Override
            public void onSlide(View view, int distance, int top, int right, int bottom) {
                // The end drawer is checked on every slide callback. The reward and the chat area
                // stay shown while it is open and are hidden once it closes.
                if (view.getId() == R.id.drawer_layout_end) {
                    TopLayerFragment tf = topLayerFragment;
                    if (isSlideOpen()) {
                        tf.setRewardVisible(true);
                        setChatAreaVisible(true);
                    } else {
                        tf.setRewardVisible(false);
                        setChatAreaVisible(false);
                    }
                } else if (view instanceof FrameLayout) {
                    if (svgaView == null) {
                        View vi = MainDialogFragment.this.getView();
                        if (vi == null) {
                            return;
                        }
                        // The search starts from the parent so views beside this fragment's root
                        // are found as well; if nothing is found, the slide is ignored.
                        ViewGroup parent = (ViewGroup) vi.getParent();
                        svgaView = parent.findViewById(R.id.rl_svga);
                    }
                    if (svgaView == null) {
                        return;
                    }
                    svgaView.setX(distance);

                }
            }

            @Override
            public void onSlideStateChanged(int state) {

            }
        });
        slideLayout.setCanOpenMic(room.getRoom().isMobileRoom());
        return v;
    }

    private void bindClickListeners() {
        moreListView.setOnClickListener(this::onMoreListClick);
        closeButton.setOnClickListener(this::onCloseClick);
        smallCloseButton.setOnClickListener(this::onSmallCloseClick);
    }

    private void onMoreListClick(View v) {
        slideLayout.slideBack();
        if (canShowMoreList()) {
            topLayerFragment.toggleAnchorList(v);
        }
    }

    /**
     * While the room is live, close always exits. Otherwise the first close, while PrefsFile_Slide
     * is still at its default true, clears the pref and sends message 25 through handleMessage
     * instead of exiting; later closes exit.
     */
    private void onCloseClick(View v) {
        if (room.isLive()) {
            EventBus.getDefault().post(new EventExitRoom());
        } else {
            if (PrefsUtil.getBoolean("PrefsFile_Slide", true)) {
                PrefsUtil.putBoolean("PrefsFile_Slide", false);
                handleMessage(25, null);
            } else {
                EventBus.getDefault().post(new EventExitRoom());
            }
        }
    }

    private void onSmallCloseClick(View v) {
        smallCloseButton.setVisibility(View.GONE);
        if (getActivity() instanceof RoomActivity) {
            ((RoomActivity) getActivity()).stopVideoFragment();
        }
    }

    /**
     * Blocks the list only when all four hold: mobile room, no main mic yet, adapter exists, and
     * no items. Example: a mobile room with 0 anchors gives false before message 3 and true after
     * it.
     */
    private boolean canShowMoreList() {
        return !(room.getRoom().isMobileRoom() && !hasMainMic && anchorAdapter != null &&
                anchorAdapter.getItemCount() == 0);
    }

    private void initViews() {
        moreListView.setwebpAnim(R.drawable.wawa);
        privatePlayerList.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        privatePlayerList.setLayoutManager(layoutManager);
        privatePlayerList.setVerticalFadingEdgeEnabled(true);
        privatePlayerList.setFadingEdgeLength(50);
        // On KitKat and later the watermark layer is pushed down by the status-bar height so it
        // sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DensityUtil.getStatusBarHeight(getActivity());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) waterLayout.getLayoutParams();
            lp.topMargin += statusBarHeight;
            waterLayout.setLayoutParams(lp);
        }

        roomName = room.getRoom().getRoomName();
        // Only an empty string falls back to phone_live; a null name stays null.
        if ("".equals(roomName)) {
            roomName = getString(R.string.phone_live);
        }

        timeText.setText(TimeUtil.getCurrentTime());

        // Enter type 1 shows the room id. updateRoomInfo is skipped because it returns early for
        // that type anyway.
        if (room.getRoom().getEnterType() == 1) {
            showRoomIdx();
        } else {
            updateRoomInfo();
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) smallCloseButton.getLayoutParams();
        // The multiply runs before the integer divide. Example at density 1 and width 1080: 95 +
        // (1080 - 160) * 3 / 4 = 95 + 690 = 785 px, plus the status bar on KitKat and later.
        int margin = DensityUtil.dp2px(95.0F)
                + (DensityUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(160.0F)) * 3 / 4;
        int marginV = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? margin + DensityUtil.getStatusBarHeight(getContext()) : margin;
        lp.setMargins(lp.leftMargin, marginV, 0, 0);
        smallCloseButton.setLayoutParams(lp);

        if (room.getRoom().isMobileRoom()) {
            initAnchorList();
        }

        ((FrameLayout.LayoutParams) llLayout.getLayoutParams()).topMargin
                = DensityUtil.dp2px(50.0F) + DensityUtil.getStatusBarHeight(getActivity());
        ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).topMargin
                = DensityUtil.dp2px(5.0F) + DensityUtil.getStatusBarHeight(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new top layer is built each time the view is created. It receives the room and this
        // fragment as callback, and commitAllowingStateLoss keeps the add from throwing after the
        // state has been saved.
        topLayerFragment = new TopLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("room", room);
        topLayerFragment.setArguments(bundle);

        topLayerFragment.setCallback(this);

        initPreview(view);

        getChildFragmentManager().beginTransaction().add(R.id.top_layer_layout, topLayerFragment, TopLayerFragment.class.getSimpleName()).commitAllowingStateLoss();
        countView = view.findViewById(R.id.count_view);
        countView.setListener(this);
        // The countdown starts automatically only when the room is already live (the user's own
        // show, which starts when it ends). Otherwise setReadyLive starts it.
        if (room.isLive()) {
            readyLive = true;
            countView.setVisibility(View.VISIBLE);
            countView.start();
        }
    }

    private void initPreview(View v) {
        ViewStub viewStub = v.findViewById(R.id.vs_rtmp_anchor_preview_view);
        // A ViewStub removes itself when inflated, so a second call (from setReadyLive) finds no
        // stub and reuses the previewView from the first call.
        if (viewStub != null) {
            previewView = viewStub.inflate();
        }
        anchorView = previewView.findViewById(R.id.sd_public_anchor);
        anchorNameText = previewView.findViewById(R.id.tvAnchorViewName);
        // The label comes from the anchor count: 0 gives "直播中..." and 3 gives "3人在播".
        int size = room.getAnchorList().size();
        if (size == 0) {
            anchorNameText.setText("直播中...");
        } else {
            anchorNameText.setText(size + "人在播");
        }
        anchorNameText.setSelected(true);
        // When the anchor view is moved out, the more-list button comes back.
        anchorView.setViewOutListener(this::showMoreList);
        previewView.findViewById(R.id.viewOnclick).setOnClickListener(this::onPreviewClick);
    }

    private void showMoreList() {
        moreListView.setVisibility(View.VISIBLE);
    }

    private void onPreviewClick(View v) {
        slideLayout.slideBack();
        if (canShowMoreList()) {
            topLayerFragment.toggleAnchorList(v);
        }
    }

    public void setSmallCloseHidden(boolean hidden) {
        if (smallCloseButton != null) {
            smallCloseButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setInputBarVisible(boolean visible) {
        closeButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoginRequested() {
        if (closeButton.getVisibility() == View.GONE) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnchorSelected(RoomUser user) {
        // Plays the public anchor only when, in a mobile room, a user other than the public anchor
        // is picked; the choice is stored on AppHolder.intentRoom. Any other pick returns to the
        // preview. Either way the header is refreshed.
        if (room.getPublicAnchor() != null && user.getIdx() != room.getPublicAnchor().getIdx() &&
                room.getRoom().isMobileRoom()) {
            AppHolder.intentRoom.setAnchorIdx(user.getIdx());
            showAnchor(room.getPublicAnchor());
            setChatAreaVisible(true);
        } else {
            resetToPreview();
        }
        updateRoomInfo();
    }

    @Override
    public void setChatAreaVisible(boolean visible) {
        // true hides the overlays. false restores them unless the drawer is open. With the
        // keyboard open or no top layer, both the list button and the anchor stay hidden whatever
        // the argument is.
        if (getView() == null) {
            return;
        }
        if (topLayerFragment != null && !topLayerFragment.isKeyboardOpen()) {
            if (visible) {
                moreListView.setVisibility(View.GONE);
                anchorView.setVisibilityAnchor(View.GONE);
                userIdxText.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            } else {
                if (anchorFocused) {
                    if (isSlideOpen()) {
                        return;
                    }
                    // If the anchor is gone or moved out, the list button is shown. A live room
                    // also gets the list button. Only a focused, non-live room with the anchor on
                    // screen keeps the anchor preview.
                    if (room.getRoom().isMobileRoom() && (anchorView.getVisibility() == View.GONE || anchorView.isViewOut())) {
                        moreListView.setVisibility(View.VISIBLE);
                        anchorView.setVisibilityAnchor(View.GONE);
                    } else {
                        if (room.isLive()) {
                            moreListView.setVisibility(View.VISIBLE);
                            anchorView.setVisibilityAnchor(View.GONE);
                        } else {
                            anchorView.setVisibilityAnchor(View.VISIBLE);
                            moreListView.setVisibility(View.GONE);
                        }
                    }
                    userIdxText.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    if (isSlideOpen()) {
                        return;
                    }
                    if (room.getRoom().isMobileRoom()) {
                        moreListView.setVisibility(View.VISIBLE);
                        anchorView.setVisibility(View.GONE);
                    }
                    userIdxText.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            moreListView.setVisibility(View.GONE);
            anchorView.setVisibilityAnchor(View.GONE);
        }
    }

    public void resetAnchorView() {
        anchorView.stopPlay();
        anchorView.release();
    }

    @Override
    public void setBottomVisible(boolean visible) {
        // Does nothing while the keyboard is open. Otherwise it picks the close icon by room type
        // and, in a live room, shows the list button in place of the anchor.
        if (topLayerFragment != null && !topLayerFragment.isKeyboardOpen()) {
            if (room.getRoom().isMobileRoom()) {
                closeButton.setImageResource(R.drawable.icon_close_m);
            } else {
                closeButton.setImageResource(R.drawable.icon_close);
            }
            if (room.isLive()) {
                moreListView.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFullscreenEnter() {
        slideLayout.setSlideEnabled(false);
    }

    public void initAnchorList() {
        // Called from initViews and again from setReadyLive; each call replaces the adapter and
        // its click listener.
        anchorAdapter = new AnchorAdapter(getActivity(), room.getAnchorList(),
                room.getWatchAnchorId(), room.getWatchAnchorId(), room);
        String roomNameHint = room.getRoom().getRoomName();
        // The type text and title icon appear only when the room name is non-empty; the name is
        // first passed through CommandParser.
        if (!TextUtils.isEmpty(roomNameHint)) {
            roomTypeText.setText(CommandParser.parse(roomNameHint));
            titleImage.setVisibility(View.VISIBLE);
        } else {
            titleImage.setVisibility(View.GONE);
        }

        liveNumText.setText("正在直播...");
        roomIdText.setText(getString(R.string.room_idx, room.getRoom().getRoomId()));
        privatePlayerList.setAdapter(anchorAdapter);
        anchorAdapter.setOnItemClickListener(this::onAnchorClick);
    }

    private void onAnchorClick(RoomUser item) {
        // While the user is live, a click only shows a toast. Otherwise the adapter marks the
        // anchor and the top layer switches to it.
        if (room != null && room.isLive()) {
            ToastUtil.show("您正在直播中");
        } else {
            anchorAdapter.setSelectedIdx(item.getIdx());
            topLayerFragment.onPcUserSelected(item);
        }
    }

    /**
     * Applies to mobile rooms only. anchorNameText shows "直播中..." for a count of 0 or less.
     * liveNumText always shows the count, so 0 anchors gives "0人在播".
     */
    private void updateLiveNumber() {
        if (room.getRoom().isMobileRoom()) {
            anchorAdapter.notifyDataSetChanged();
            if (anchorNameText != null) {
                int size = anchorAdapter.getItemCount();
                if (size <= 0) {
                    anchorNameText.setText("直播中...");
                } else {
                    anchorNameText.setText(size + "人在播");
                }
            }
            if (liveNumText != null) {
                liveNumText.setText(anchorAdapter.getItemCount() + "人在播");
            }
        }
    }

    /**
     * The early exits run in order: no view, a non-mobile room, a live room (list button), then an
     * anchor that was moved out (just shown again). After that, a public-mic anchor shows the
     * preview unless the watched anchor id is the current user. Then playback starts and
     * anchorFocused is set.
     */
    public void showAnchor(RoomUser curUser) {
        if (getView() == null) {
            return;
        }
        if (!room.getRoom().isMobileRoom()) {
            return;
        }
        if (room.isLive()) {
            moreListView.setVisibility(View.VISIBLE);
            anchorView.setVisibility(View.GONE);
            return;
        }
        if (anchorView.isViewOut()) {
            anchorView.setVisibility(View.VISIBLE);
            return;
        }
        if (curUser.isPublicMic()) {
            if (room.getWatchAnchorId() == AppHolder.getInstance().getUserIdx()) {
                moreListView.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
            } else {
                moreListView.setVisibility(View.GONE);
                anchorView.setVisibility(View.VISIBLE);
            }
        } else {
            moreListView.setVisibility(View.VISIBLE);
            anchorView.setVisibility(View.GONE);
        }
        showAnchorVideo(curUser);
        anchorView.setOnClickListener(view -> onAnchorViewClick(curUser, view));
        anchorFocused = true;

        if (topLayerFragment != null) {
            if (isSlideOpen()) {
                setChatAreaVisible(false);
            }
        }
    }

    /**
     * Records the click, stores the anchor on AppHolder.intentRoom and switches the top layer to
     * it, then stops the small preview through resetToPreview.
     */
    private void onAnchorViewClick(RoomUser item, View view) {
        EventTracker.getInstance().track(new ClickParam("room_mainviedo_click"));
        AppHolder.intentRoom.setAnchorIdx(item.getIdx());
        if (topLayerFragment != null) {
            anchorAdapter.setSelectedIdx(item.getIdx());
            topLayerFragment.switchAnchor(item);
        }
        updateRoomInfo();
        resetToPreview();
    }

    /**
     * Marks the user in the adapter and switches the top layer; onAnchorSelected then decides
     * between the preview and public-anchor playback.
     */
    public void switchAnchor(RoomUser user) {
        if (topLayerFragment != null) {
            anchorAdapter.setSelectedIdx(user.getIdx());
            topLayerFragment.switchAnchor(user);
            onAnchorSelected(user);
        }
    }

    /**
     * The player is stopped and released first. The list button comes back only in a mobile room
     * with the drawer closed and the keyboard not open; anchorFocused is cleared in every case.
     */
    public void resetToPreview() {
        if (getView() == null) {
            return;
        }
        resetAnchorView();

        if (room.getRoom().isMobileRoom() && !isSlideOpen()) {
            if (topLayerFragment == null || !topLayerFragment.isKeyboardOpen()) {
                moreListView.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
            }
        }
        anchorFocused = false;
    }

    public void stopLiveUi() {
        if (topLayerFragment != null) {
            ActivityUtil.reset(getActivity());
            topLayerFragment.disableLiveActions();
        }
    }

    public void refreshTopLayer() {
        if (topLayerFragment != null) {
            topLayerFragment.refreshRoom(false);
        }
    }

    /**
     * Returns early until the activity, the header views and the room exist, and for enter type 1,
     * which showRoomIdx handles. A mobile room shows the watched anchor idx with the mobile close
     * icon and asks for its name when the parsed name is empty.
     */
    public void updateRoomInfo() {
        if (getActivity() == null || userIdxText == null || room == null) {
            return;
        }
        if (room.getRoom().getEnterType() == 1) {
            return;
        }
        if (room.getRoom().isMobileRoom()) {
            roomName = CommandParser.parse(room.getRoom().getRoomName());
            if ("".equals(roomName)) {
                loadRoomName(room.getRoom().getRoomId());
            }
        }
        if (room.getRoom().isMobileRoom()) {
            userIdxText.setText(getActivity().getString(R.string.idx, room.getWatchAnchorId()));
            closeButton.setImageResource(R.drawable.icon_close_m);
        } else {
            userIdxText.setText(getActivity().getString(R.string.room_idx, room.getRoom().getRoomId()));
            closeButton.setImageResource(R.drawable.icon_close);
        }
    }

    public void showRoomIdx() {
        userIdxText.setText(getActivity().getString(R.string.room_idx, room.getRoom().getRoomId()));
    }

    /**
     * A name that parses to empty falls back to phone_live. In a mobile room the list button also
     * comes back unless the keyboard is open.
     */
    public void showAnchorIdx() {
        userIdxText.setText(getActivity().getString(R.string.idx, room.getWatchAnchorId()));
        roomName = CommandParser.parse(room.getRoom().getRoomName());
        if ("".equals(roomName)) {
            roomName = getString(R.string.phone_live);
        }

        if (room.getRoom().isMobileRoom()) {
            if (topLayerFragment == null || !topLayerFragment.isKeyboardOpen()) {
                moreListView.setVisibility(View.VISIBLE);
                anchorView.setVisibility(View.GONE);
            }
        }
    }

    private void loadRoomName(int roomId) {
        // The time is read once so the signed value and the timestamp parameter match.
        long time = System.currentTimeMillis();
        // the request is signed with a salted hash of timestamp and room id
        r
                .a("/live/getroomnamebyroomid.aspx")
                .b()
                .a("chk", SignHelper.sign("YOUR_SIGN_SALT" + time + roomId))
                .a("timestamp", time)
                .a("roomid", roomId)
                .d(RoomName.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map((Function<RoomName, String>) RoomName::getRoomName)
                .as(RxLife.a(this))
                .a((Consumer<String>) MainDialogFragment::discardText, Throwable::printStackTrace);
    }

    private static void discardText(String name) throws Exception {

    }

    /**
     * Clears countView, so a later onCountFinish can only act through its roomClosed path.
     */
    public void hideCountView() {
        if (countView != null) {
            countView.setVisibility(View.GONE);
            countView.stop();
            countView = null;
        }
    }

    @Subscribe
    public void onEvent(EventCloseRoom eventCloseRoom) {
        roomClosed = eventCloseRoom.isClose();
    }

    /**
     * roomClosed is checked before countView, so a closed room finishes the activity even after
     * hideCountView.
     */
    @Override
    public void onCountFinish() {
        if (roomClosed) {
            getActivity().finish();
        } else if (countView != null) {
            countView.setVisibility(View.GONE);
            if (readyLive) {
                EventBus.getDefault().post(new EventReadyLive());
            } else {
                topLayerFragment.onEnterRoom();
            }
        }
    }

    public void resumeTopLayer() {
        topLayerFragment.enableLiveActions();
    }

    public void disableClose() {
        closeButton.setEnabled(false);
        if (watermarkImage != null) {
            watermarkImage.setVisibility(View.VISIBLE);
        }
    }

    public void enableClose() {
        closeButton.setEnabled(true);
        if (watermarkImage != null) {
            watermarkImage.setVisibility(View.GONE);
        }
    }

    /**
     * true starts the countdown. The header is refreshed; if the top layer is attached, it is
     * refreshed with the flag, and a mobile room also rebuilds the anchor list and turns sliding
     * off through onFullscreenEnter. Last, the preview is released and bound again on the view
     * inflated earlier.
     */
    public void setReadyLive(boolean readyLive) {
        this.readyLive = readyLive;
        if (readyLive) {
            countView.setVisibility(View.VISIBLE);
            countView.start();
        }

        updateRoomInfo();
        if (topLayerFragment != null && topLayerFragment.isAdded()) {
            topLayerFragment.refreshRoom(readyLive);
            if (room.getRoom().isMobileRoom()) {
                initAnchorList();
                onFullscreenEnter();
            }
        }
        if (getView() != null) {
            anchorView.setVisibility(View.GONE);
            resetAnchorView();
            initPreview(getView());
        }
    }

    protected void showAnchorVideo(RoomUser user) {
        anchorView.startPlay(getActivity(), user, room);
    }

    public void hideTopLayer() {
        if (topLayerFragment != null) {
            topLayerFragment.onRecharge(false);
        }
    }

    public void showTopLayer() {
        if (topLayerFragment != null) {
            topLayerFragment.getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relies on slideLayout, which is bound in onCreateView.
     */
    public boolean isSlideOpen() {
        return this.slideLayout.isOpen();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so each created view registers once.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void hideMoreList() {
        moreListView.setVisibility(View.GONE);
        anchorView.setVisibilityAnchor(View.GONE);
    }
}
