/*
 * Drives the interactive overlay drawn above a live room's video: the top bar with the anchor's
 * name, avatar, cash and viewer count, the public chat list, the input bar with its text, voice
 * and paid barrage modes, and the gift, share, user-card and private-chat dialogs. Room state
 * lives in the MobileRoom passed in the arguments; socket traffic arrives through onRoomMessage,
 * keyed by an integer message type, and through EventBus subscribers, and most outgoing actions go
 * to BaseSocket. A keyboard watcher slides the top bar away while the soft keyboard is up and
 * restores it afterwards, and the pendingRestore flag ties that restore to reopening the bottom
 * buttons. Dialogs report back through the listener interfaces the class implements, mostly ending
 * in onDismiss, which re-shows the chat views and resets the gift container height. Several
 * CountDownTimers and a main Handler run delayed work, and onDestroy cancels them.
 */
package com.tg.live.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.barrageview.BarrageControlLayout;
import com.tg.barrageview.BarrageData;
import com.tg.barrageview.BarrageRoadLayout;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.DismissListener;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.listener.GiftActionListener;
import com.tg.live.listener.ResultListener;
import com.tg.live.listener.RoomActionListener;
import com.tg.live.listener.RoomUserListener;
import com.tg.live.listener.SimpleTextWatcher;
import com.tg.live.manager.ConfigManager;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.PropertyManager;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.ShareManager;
import com.tg.live.manager.TaskManager;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.ClickParamType;
import com.tg.live.entity.Gift;
import com.tg.live.entity.Like;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.RoomWeb;
import com.tg.live.entity.ShareTask;
import com.tg.live.entity.SuperManageBox;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.UserEnterInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.event.EventAction;
import com.tg.live.entity.event.EventChangeAnchor;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventPrivateDel;
import com.tg.live.entity.event.EventQuickRecharge;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.entity.event.EventWatermark;
import com.tg.live.entity.socket.AdminToUserMsg;
import com.tg.live.net.ApiClient;
import com.tg.live.permission.PermissionRequest;
import com.tg.live.screenshot.ScreenshotHelper;
import com.tg.live.screenshot.ScreenshotListener;
import com.tg.live.screenshot.ScreenshotSupport;
import com.tg.live.third.banner.EventBannerHolder;
import com.tg.live.util.ActivityUtil;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DialogUtil;
import com.tg.live.util.FastClick;
import com.tg.live.util.NetworkUtils;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.KeyboardWatcher;
import com.tg.live.util.ImageNameUtil;
import com.tg.live.util.RoomBarrageViewFactory;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.UrlUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.SelectChatActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.ChatMessageAdapter;
import com.tg.live.ui.adapter.SectionGiftAdapter;
import com.tg.live.ui.df.FasterMsgDF;
import com.tg.live.ui.df.MoreFunctionDF;
import com.tg.live.ui.df.WebWeiXinDF;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.view.AtEditText;
import com.tg.live.ui.view.AudioRecordButton;
import com.tg.live.ui.view.BoxView;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.FasterLayout;
import com.tg.live.ui.view.FavorLayout;
import com.tg.live.ui.view.FollowDF;
import com.tg.live.ui.view.GiftChannelLayout;
import com.tg.live.ui.view.GiftControlLayout;
import com.tg.live.ui.view.GiftPanelDF;
import com.tg.live.ui.view.InterceptSendGift;
import com.tg.live.ui.view.MarqueeView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.QuickGiftLayout;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.ui.view.SbLayout;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.SlideSwitch;
import com.tg.live.ui.view.ChatListDialog;
import com.tg.live.ui.view.ShareDialog;
import com.tg.live.ui.view.ChatUserDialog;
import com.tg.live.ui.view.LiveMoreDialog;
import com.tg.live.ui.view.MicListPopup;
import com.tg.live.ui.view.SpaceItemDecoration;
import com.tg.live.ui.adapter.MicListAdapter;
import com.tg.live.ui.adapter.RoomUserAdapter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the callback interfaces of its child dialogs, adapters and views so each of them
 * calls straight back into this fragment; all of them share the fields below, above all room,
 * giftTarget, usingUser and inputMode.
 */
public class TopLayerFragment extends BaseFragment implements DismissListener, RoomActionListener,
        GiftActionListener, ResultListener, RoomUserListener, ScreenshotListener,
        RoomBarrageViewFactory.BarrageClickListener, MicListAdapter.DrawerListener,
        SectionGiftAdapter.SectionGiftListener, FasterMsgDF.MessageListener, GiftChannelLayout.ChannelListener,
        QuickGiftLayout.OnGiftActionListener, QuickRechargeView.RechargeListener,
        ShowFullEnterView.ShowFullListener, ChatUserDialog.ChatUserListener, ChatListDialog.ChatListener {

    /**
     * Host-side hooks set through setCallback. Most calls check callback for null first, but
     * onBarrageTransferClick, onTopBarRestored and showGuideDialog call it directly, so the host
     * must set it before those paths can run.
     */
    public interface TopLayerCallback {
        void onAnchorSelected(RoomUser roomUser);
        void onLoginRequested();
        void setInputBarVisible(boolean visible);
        void setChatAreaVisible(boolean visible);
        void onFullscreenEnter();
        void setBottomVisible(boolean visible);
    }

    /**
     * One second, used for both the fade and the upward slide of the floating cash increment.
     */
    private static final long CASH_ANIM_DURATION_MS = 1000L;
    /**
     * The float slides up by 1.5 times the text view's own height, since the translate uses
     * RELATIVE_TO_SELF.
     */
    private static final float CASH_ANIM_SCALE = 1.5f;
    /**
     * Two minutes after entering or switching anchor, followCheck may offer the follow dialog.
     */
    private static final long FOLLOW_CHECK_DELAY_MS = 120_000L;
    /**
     * Values of anchorOpen, which records whether the multi-anchor popup is currently shown.
     */
    private static final int ANCHOR_STATE_CLOSED = 0;
    private static final int ANCHOR_STATE_OPEN = 1;

    /**
     * Preference holding the last chosen input type: 0 means text with the keyboard, 1 means
     * hold-to-talk voice. The keyboard button flips it and the public-talk button reads it.
     */
    private static final String PREF_INPUT_TYPE = "room_input_type";
    /**
     * One preference shared by the newcomer guide in onEnterRoom and the transfer tip in
     * updateInputMode, so whichever sets it to false first also stops the other from showing.
     */
    private static final String PREF_KEY_FIRST = "first";

    private View rootView;
    private MobileRoom room;
    /**
     * Recipient of the next gift. refreshRoom and switchAnchor clear it so that openGiftPanel and
     * onGiftSend fall back to the watched anchor.
     */
    private RoomUser giftTarget;
    /**
     * The gift last sent from the panel. When it is non-null at panel dismissal the quick-gift bar
     * is shown; countdownFinish clears it.
     */
    private Gift pendingGift;
    private ChatListDialog userListDialog;
    private ChatUserDialog userCardDialog;
    private UserDialogFragment userDialog;
    private TaskListDialogFragment taskDialog;
    private GiftPanelDF giftPanel;
    private TextView tvFollower, tvCatFood;
    private TextView nameText;
    /**
     * Latest viewer count from message type 20, shown in tvFollower.
     */
    private int peopleNum;
    private ListView messageList;
    private ChatMessageAdapter messageAdapter;
    private RoomUser usingUser;
    private GiftControlLayout giftContainer;
    private CountDownTimer likeTimer;
    /**
     * Likes tapped since likeTimer started; sendLike resets it to zero when the timer fires.
     */
    private int likeCount;
    private ImageView shareRemind;
    private TextView shareTipView;
    private QuickRankDialogFragment quickRankDialog;
    /**
     * Set by initChatList; until then onRoomMessage drops every message, because the message list
     * and adapter do not exist yet.
     */
    private boolean listReady;
    private BarrageControlLayout barrageControlLayout;
    private int screenWidth;
    private ImageView followButton;
    /**
     * Anchor cash at the previous type-7 update. Zero means no baseline yet, so the first update
     * only records the value and shows no float.
     */
    private long lastCash;
    private TextView unreadMessage;
    private LiveMoreDialog liveMoreDialog;
    private KeyboardWatcher mKeyboardWatcher;
    private ConstraintLayout anchorLayout;
    private TextView hornContentText;
    private ImageView moreFunctionButton;
    private ScreenshotHelper screenshotHelper;
    private OpenBoxDialogFragment openBoxDialog;
    private FollowDF followDialog;
    private SpannableStringBuilder cashText;
    private SuperManageFragment superManageFragment;
    private ImageView privateRemind;
    private PhotoView taskIcon;
    private LinearLayout quickRanking;
    private QuickRechargeView rechargeView;
    private AudioRecordButton voiceButton;
    private FrameLayout bottomLayout;
    private ConvenientBanner eventBanner;
    private ScreenDialogFragment screenDialog;
    private CountDownTimer taskTipTimer;
    private QuickGiftLayout quickGiftLayout;
    /**
     * Alternates 0 and 1 so consecutive cash floats use tv_catFoodFloat1 and tv_catFoodFloat2 and
     * their own cached animations, letting a new float start while the last one is still fading.
     */
    private int cashFlipIndex;
    /**
     * Two animation sets built once by getCashAnimation and reused, one per float view.
     */
    private AnimationSet[] cashFloatAnims;
    private RelativeLayout rewardLayout;
    private TextView rewardText;
    private TextView hornButton;
    /**
     * 0 for plain chat, and otherwise the send type passed to sendChat for the barrage style
     * currently shown (1, 2 or 3). updateInputMode advances it each time the horn button is
     * pressed.
     */
    private int inputMode;
    /**
     * Ten-second one-shot started by showRewardText; the tick interval equals the whole duration,
     * so onTick has nothing to do and onFinish hides the reward banner.
     */
    CountDownTimer hideInputTimer = new CountDownTimer(10 * 1000, 10 * 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            rewardLayout.setVisibility(View.GONE);
            hideInputTimer.cancel();
        }
    };
    private TextView tvTransfer;
    private FasterMsgDF fasterMsgDialog;
    private WebView roomEventWeb;
    private View anchorListView;
    private TextView anchorCountText;

    private ImageView anchorToggle;
    private MicListPopup anchorPopup;
    private MicListAdapter anchorAdapter;
    /**
     * Starts closed; toggleAnchorList and onAnchorPopupDismissed flip it.
     */
    private int anchorOpen = ANCHOR_STATE_CLOSED;

    private GuideDialogFragment guideDialog;
    /**
     * Weak, so a stored reference does not keep the activity alive. onDestroy clears it and sets
     * it to null.
     */
    private WeakReference<Activity> hostActivityRef;
    private SlideSwitch barrageSwitch;
    private FasterLayout facetLy;
    public TopLayerCallback callback;
    public RelativeLayout bottomButtons;
    View topBar;
    private FavorTimer favorTimer;
    private ImageView redEnvelopeButton;
    private MarqueeView marqueeView;
    private GiftChannelLayout giftChannelLayout;
    private SbLayout sbLayout;
    private InterceptSendGift interceptSendGift;
    /**
     * Screen Y of the current gift channel, refreshed by computeGiftChannelY and read by
     * updateSbLayout.
     */
    private int channelY;
    private ConstraintLayout inputLayout;
    private PhotoView headView;
    private RecyclerView roomUserRecycler;
    private ImageView giftButton;
    private ImageView shareButton;
    private ImageView privateTalkButton;
    private ImageView publicTalkButton;
    private ImageView emojiButton;
    private ImageView screenshotButton;
    private ImageView moreButton;
    private ImageView gameButton;
    private ImageView giftRemind;
    private FavorLayout favorLayout;
    private Button sendButton;
    private AtEditText inputEdit;
    private ImageView keyboardButton;
    /**
     * Set just before hideInputPanel when a tap temporarily closes the input bar. While it is true
     * the keyboard-hide path skips restoreTopBar, and onTopBarRestored uses it to bring back the
     * bottom buttons and then clears it.
     */
    public boolean pendingRestore;
    /**
     * True while the chat list is not scrolled to its last message; new messages then raise the
     * unread counter instead of auto-scrolling.
     */
    private boolean scrolledUp;
    /**
     * Number of chat messages the user has seen. The unread badge shows the total minus this
     * value.
     */
    private int lastReadCount;
    private CountDownTimer quickGiftTimer;
    /**
     * False while the top bar is raised for the keyboard, which suppresses the floating cash text
     * that would otherwise animate off screen.
     */
    private boolean cashFloatEnabled = true;
    private BoxView boxView;
    /**
     * Cached copy of PREF_KEY_FIRST for the transfer tip; once it reads false, updateInputMode
     * stops checking the preference.
     */
    private boolean firstFlag = true ;
    /**
     * Five-second one-shot behind the transfer tip. On finish it hides the tip and stores false so
     * the tip never shows again.
     */
    CountDownTimer quickTransferTimer = new CountDownTimer(5000, 5000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            tvTransfer.setVisibility(View.GONE);
            firstFlag = false;
            PrefsUtil.putBoolean(PREF_KEY_FIRST, false);
            quickTransferTimer.cancel();
        }
    };
    /**
     * Bound to the looper of the thread that builds the fragment; runChannelAnimation posts
     * through it from its worker thread, and follow checks and delayed hides run on it.
     */
    private Handler handler = new Handler();
    /**
     * Offers the follow dialog only if the activity still exists, the watched anchor is not yet
     * followed, this is not the user's own live broadcast or own anchor id, and the anchor is
     * still in the room.
     */
    private Runnable followCheck = new Runnable() {

        @Override
        public void run() {
            RoomUser anchor = room.getAnchorWithId(room.getWatchAnchorId());
            if (getActivity() != null && !FollowManager.getInstance().isFollowing(room.getWatchAnchorId())
                    && !room.isLive() && room.getWatchAnchorId() != AppHolder.getInstance().getUserIdx()
                    && null != anchor)
            {
                followDialog = FollowDF.newInstance(anchor);
                followDialog.setListener(TopLayerFragment.this);
                followDialog.showIfAbsent(getChildFragmentManager());
            }
        }
    };
    private ShowFullEnterView layEn;
    private ShareDialog shareDialog;
    /**
     * Tab or state passed to ChatListDialog. onShowChatList sets it, and an incoming system
     * private message (sender -1) sets it to 2.
     */
    private int userListState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in rootView, and getView is overridden to return it, so lookups
        // work before the framework attaches the view.
        rootView = inflater.inflate(R.layout.fragment_top_layer, container, false);
        mKeyboardWatcher = new KeyboardWatcher(rootView);
        // Registration must precede any post that this fragment's @Subscribe methods should
        // receive; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            // initViews dereferences room through refreshChatUsers and refreshRoom uses it again,
            // so the arguments must carry a MobileRoom under "room".
            room = (MobileRoom) args.get("room");
        }
        initViews();
        List<String> fasters = ConfigManager.getInstance().getQuickSpeakingList();

        // The quick-phrase list from config becomes clickable labels; setFasterLabels appends a
        // "more" label to this same list.
        setFasterLabels(fasters);

        ShareTask shareTask = ShareManager.getInstance().getShareTask();
        //没领完任务就显示任务提示
        if (shareTask != null && shareTask.getAllNum() > shareTask.getNum()) {
            // Interval equals duration, so this fires once, after 60 seconds, and onFinish shows
            // the reward tip and drops the timer reference.
            taskTipTimer = new CountDownTimer(60 * 1000, 60 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    showRewardTip();
                    if (taskTipTimer != null) {
                        taskTipTimer.cancel();taskTipTimer = null;
                    }
                }
            };
            taskTipTimer.start();
        }

        // False means a fresh room rather than an anchor change, so the public chat list is
        // emptied.
        refreshRoom(false);

        // observe follow list changes
        FollowManager.getInstance().getFollowedLiveData().observe(
                this,
                list -> TopLayerFragment.this.onFollowListChanged(list)
        );
        // Observers are bound to this fragment's lifecycle, so they stop on their own when it is
        // destroyed.
        PropertyManager.getInstance().getGiftRemind().observe(this, this::setGiftRemindVisible);
        // A true value stored under the user's own idx turns the gift reminder dot on at startup,
        // independent of the LiveData value.
        if (PrefsUtil.getBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), false)) {
            giftRemind.setVisibility(View.VISIBLE);
        }

        // Completed tasks switch the task icon to an animated image; otherwise the static icon is
        // shown.
        TaskManager.getInstance().getTaskChangedLiveData().observe(this, this::updateTaskIcon);

        mKeyboardWatcher.setOnSoftKeyboardListener(new KeyboardWatcher.OnSoftKeyboardListener() {
            @Override
            public void onSoftKeyboard(boolean show, int heightdp) {
                // On show, the top bar slides away, the keyboard height is remembered for the
                // quick-phrase panel, and the bottom input is lifted by that height.
                if (show) {
                    raiseTopBar();
                    AppHolder.getInstance().keyboardHeight = heightdp;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
                        params3.bottomMargin = heightdp;
                        bottomLayout.setLayoutParams(params3);
                        ((MainDialogFragment) getParentFragment()).resetToPreview();
                    }
                } else {
                    // While the quick-phrase panel is open in the keyboard's place, a
                    // keyboard-hide event leaves the layout as it is, because the panel still
                    // occupies that space.
                    if (fasterMsgDialog != null && fasterMsgDialog.isDialogShowing() &&
                            AppHolder.getInstance().keyboardHeight != 0) {
                        return;
                    } else {
                        // When pendingRestore is set, hideInputPanel has already restored the top
                        // bar, so it is not restored a second time here.
                        if (!pendingRestore) {
                            restoreTopBar();
                        }

                        if (callback != null) { callback.setChatAreaVisible(false); }

                        ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
                        // A negative reported height is clamped to 0 so the bottom margin never
                        // goes negative.
                        params3.bottomMargin = (heightdp < 0 ? 0 : heightdp);
                        bottomLayout.setLayoutParams(params3);
                    }
                }
            }
        });

        // Assigned only after refreshRoom and the keyboard listener are set up, which is why
        // raiseTopBar and restoreTopBar null-check it.
        giftContainer = rootView.findViewById(R.id.gift_container);
        giftContainer.setOnCurrentListener(this);

        return rootView;
    }

    /**
     * Ignores the list contents and re-reads the follow state of the watched anchor from
     * FollowManager.
     */
    private void onFollowListChanged(List list) {
        updateFollowButton(room.getWatchAnchorId());
    }

    private void setGiftRemindVisible(Boolean visible) {
        giftRemind.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Observed from TaskManager: true shows the animated completed-task image, false the plain
     * task icon.
     */
    private void updateTaskIcon(Boolean isComplete) {
        if (isComplete) {
            taskIcon.setwebpAnim(R.drawable.live_complete_task);
        } else {
            taskIcon.setImageResource(R.drawable.live_task_icon);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity; any other context fails the cast here.
        hostActivityRef = new WeakReference<>((Activity) context);
    }

    /**
     * Only valid between onAttach and onDestroy, since onDestroy clears the reference and sets it
     * to null.
     */
    public Activity getHostActivity() {
        return hostActivityRef.get();
    }

    /**
     * Only mobile rooms whose watched anchor is not yet followed get the delayed follow prompt.
     */
    private void scheduleFollowCheck() {
        if (room == null || room.getRoom() == null) return;
        if (room.getRoom().isMobileRoom()
                && !FollowManager.getInstance().isFollowing(room.getWatchAnchorId()))
        {
            postFollowCheck();
        }
    }

    /**
     * Removing any pending check first means repeated calls, for example after several anchor
     * switches, leave exactly one check queued, timed from the latest call.
     */
    private void postFollowCheck() {
        handler.removeCallbacks(followCheck);
        handler.postDelayed(followCheck, FOLLOW_CHECK_DELAY_MS);
    }

    /**
     * Called at creation and on room changes. Viewers of a room that is not their own live
     * broadcast re-enter it and refresh the anchor header; a live broadcaster sees the more button
     * and has the viewer actions disabled.
     */
    public void refreshRoom(boolean isChangeAnchor) {
        giftTarget = null;

        if (room != null && !room.isLive()) {
            refreshCurrentAnchor();
        }
        if (room != null && room.isLive()) {
            moreButton.setVisibility(View.VISIBLE);
            disableLiveActions();
        } else {
            moreButton.setVisibility(View.GONE);
        }

        // Room is dereferenced here without a null check, so it must be set by this point; an
        // anchor change keeps the existing public chat.
        if (!isChangeAnchor) {
            room.getPublicChatList().clear();
        }

        // If the fragment is detached, stops before touching views that need an activity.
        if (getActivity() == null) {
            return;
        }

        initChatList();

        updateFollowButton(room.getWatchAnchorId());

        scheduleFollowCheck();
        // The barrage layout is inflated lazily on the first barrage, so it may still be null
        // here.
        if (barrageControlLayout != null) {
            hideBarragesForAnchor(room.getWatchAnchorId(), barrageControlLayout);
        }
    }

    /**
     * Clears barrages that belong to the previous context: type 2 and 4 stay, type 3 is removed
     * only when it targets the given anchor, and any other type is removed unless it is a
     * full-server barrage.
     */
    public void hideBarragesForAnchor(int anchorId, BarrageControlLayout control) {
        List<BarrageRoadLayout> layouts = control.getBarrageRoadLayoutList();
        for (BarrageRoadLayout layout : layouts) {
            BarrageData barrage = layout.getBarrage();
            if (barrage instanceof Barrage) {
                Barrage b = (Barrage) barrage;
                switch (b.getType()) {
                    case 2:
                    case 4:
                        break;
                    case 3:
                        if (b.getAnchorId() == anchorId)
                            layout.removeBarrage();
                        break;
                    default:
                        if (!b.isFullServer())
                            layout.removeBarrage();
                        break;
                }
            }
        }
    }

    /**
     * Releases everything that could outlive the fragment: EventBus registration, the delayed
     * follow check, the follow dialog, timers, the full-enter view and the voice recorder.
     */
    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        if (hostActivityRef != null) {
            hostActivityRef.clear();
            hostActivityRef = null;
        }

        handler.removeCallbacks(followCheck);
        if (followDialog != null) {
            followDialog.dismiss();
            followDialog = null;
        }

        if (likeTimer != null) {
            likeTimer.cancel();
            likeTimer = null;
        }

        // hideInputTimer is set to null here, so showRewardText must not run after destruction.
        if (hideInputTimer != null) {
            hideInputTimer.cancel();
            hideInputTimer = null;
        }
        if (layEn != null) {
            layEn.stop();
            layEn.release();
        }
        if (voiceButton != null) {
            voiceButton.release();
        }
        if (taskTipTimer != null) {taskTipTimer.cancel();taskTipTimer = null;}

        if (quickGiftTimer != null) {quickGiftTimer.cancel();quickGiftTimer = null;}

        super.onDestroy();
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void setCallback(TopLayerCallback cb) {
        callback = cb;
    }

    /**
     * Publishes the room as AppHolder.intentRoom, which sendChat later reads for horn and transfer
     * messages, and joins the room over the socket when the user is live. It then fills the header
     * with the watched anchor's cash, name, avatar and the box count.
     */
    public void refreshCurrentAnchor() {
        Room temp = room.getRoom();
        AppHolder.intentRoom = temp;
        if (room.isLive()) {
            BaseSocket.getInstance().enterRoom(temp.getRoomId(),
                    temp.getPassword(),
                    temp.isMobileRoom(), temp.isHide());
        }

        if (room.getRoom() != null) {
            RoomUser user = room.getAnchorWithId(room.getWatchAnchorId());

            if (user != null && getActivity() != null) {
                showCash(user.getCashCount());
                nameText.setText(user.getNickname());
                boxView.setBoxNum(RoomMessageHandler.getUserInfo().getBoxNum());
                setHeadImage(user.getPhoto());
            }

        }
    }

    /**
     * Looks up every view, wires one shared ClickHandler to most buttons, sets up voice input and
     * the text watcher, and finally loads the private-chat list and room event banner.
     */
    private void initViews() {
        gameButton = rootView.findViewById(R.id.iv_game);
        roomEventWeb = rootView.findViewById(R.id.roomEvent);
        nameText = rootView.findViewById(R.id.tv_name);
        nameText.setSelected(true);
        tvFollower = rootView.findViewById(R.id.tv_followCount);
        tvFollower.setSelected(true);
        topBar = rootView.findViewById(R.id.linearLayout_top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams topParams = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
            // On KitKat and later the top bar is pushed down by the status bar height so it sits
            // below a translucent status bar.
            topParams.topMargin = DensityUtil.getStatusBarHeight(getActivity());
            topBar.setLayoutParams(topParams);
        }
        moreButton = rootView.findViewById(R.id.live_more);
        publicTalkButton = rootView.findViewById(R.id.iv_public_talk);
        inputEdit = rootView.findViewById(R.id.edit_input);
        inputLayout = rootView.findViewById(R.id.relativeLayout_input);
        RelativeLayout showFullLayout = rootView.findViewById(R.id.rl_ShowFull);
        layEn = new ShowFullEnterView(getActivity());
        layEn.setShowFullListener(this);
        showFullLayout.addView(layEn);
        boxView = new BoxView(getActivity());
        barrageSwitch = rootView.findViewById(R.id.ss_switch);
        bottomButtons = rootView.findViewById(R.id.rl_bottom_button);
        headView = rootView.findViewById(R.id.iv_player_head);
        taskIcon = rootView.findViewById(R.id.icon_task);
        favorLayout = rootView.findViewById(R.id.periscope);
        privateTalkButton = rootView.findViewById(R.id.iv_private_talk);
        emojiButton = rootView.findViewById(R.id.iv_emoji);
        screenshotButton = rootView.findViewById(R.id.screenshot);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        privateRemind = rootView.findViewById(R.id.iv_private_remind);
        quickRanking = rootView.findViewById(R.id.quick_ranking);
        quickRanking.setVisibility(View.GONE);
        marqueeView = rootView.findViewById(R.id.marqueeView);
        sendButton = rootView.findViewById(R.id.bt_send);
        keyboardButton = rootView.findViewById(R.id.iv_keyboard);
        ClickHandler clickHandler = new ClickHandler();
        RelativeLayout playLayout = rootView.findViewById(R.id.rl_play);
        giftButton = rootView.findViewById(R.id.iv_gift);
        shareButton = rootView.findViewById(R.id.iv_share);
        shareRemind = rootView.findViewById(R.id.iv_share_remind);
        shareTipView = rootView.findViewById(R.id.tv_share_tip);
        followButton = rootView.findViewById(R.id.iv_follow);
        sbLayout = rootView.findViewById(R.id.sb_layout);
        unreadMessage = rootView.findViewById(R.id.unread_message);
        rewardLayout = rootView.findViewById(R.id.rl_reward);
        rewardText = rootView.findViewById(R.id.tv_reward);
        anchorCountText = rootView.findViewById(R.id.tv_anchorCount);
        hornButton = rootView.findViewById(R.id.bt_room_horn);
        anchorLayout = rootView.findViewById(R.id.ll_anchor);
        anchorListView = rootView.findViewById(R.id.rl_anchorList);
        anchorToggle = rootView.findViewById(R.id.iv_isOpenList);
        hornContentText = rootView.findViewById(R.id.tv_hornContent);
        moreFunctionButton = rootView.findViewById(R.id.iv_more_function);
        redEnvelopeButton = rootView.findViewById(R.id.iv_red_envelopes);
        eventBanner = rootView.findViewById(R.id.convenientBanner);
        giftRemind = rootView.findViewById(R.id.iv_gift_remind);
        facetLy = rootView.findViewById(R.id.faster_input);
        hornContentText.setSelected(true);
        tvCatFood = rootView.findViewById(R.id.tv_catFood);
        tvCatFood.setOnClickListener(clickHandler);
        // Display.getWidth gives the display width in pixels.
        screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        taskIcon.setOnClickListener(clickHandler);
        quickRanking.setOnClickListener(clickHandler);
        headView.setOnClickListener(clickHandler);
        sendButton.setOnClickListener(clickHandler);
        keyboardButton.setOnClickListener(clickHandler);
        favorLayout.setOnClickListener(clickHandler);
        privateTalkButton.setOnClickListener(clickHandler);
        emojiButton.setOnClickListener(clickHandler);
        shareButton.setOnClickListener(clickHandler);
        moreFunctionButton.setOnClickListener(clickHandler);
        giftButton.setOnClickListener(clickHandler);
        moreButton.setOnClickListener(clickHandler);
        publicTalkButton.setOnClickListener(clickHandler);
        screenshotButton.setOnClickListener(clickHandler);
        followButton.setOnClickListener(clickHandler);
        unreadMessage.setOnClickListener(clickHandler);
        playLayout.setOnClickListener(this::onPlayAreaClick);
        hornButton.setOnClickListener(clickHandler);
        gameButton.setOnClickListener(clickHandler);
        nameText.setOnClickListener(clickHandler);
        redEnvelopeButton.setOnClickListener(clickHandler);
        // The red envelope button shows only when config entry 11 is exactly "1" and the app is
        // not in its auditing state.
        if (ConfigManager.getInstance().getConfigString(11).equals("1") && !AppHolder.getInstance().isAuditing()) {
            redEnvelopeButton.setVisibility(View.VISIBLE);
        } else {
            redEnvelopeButton.setVisibility(View.GONE);
        }
        if (ScreenshotSupport.isSupported()) {
            screenshotButton.setVisibility(View.GONE);
        } else {
            screenshotButton.setVisibility(View.GONE);
        }
        barrageSwitch.setOnChangeListener(this::onBarrageSwitchChanged);
        voiceButton = rootView.findViewById(R.id.record_button);
        // While recording, the watched anchor's audio is paused; when speech is recognized it
        // resumes and the text is appended to the input.
        voiceButton.setOnRecognitionListener(new AudioRecordButton.RecognitionListener() {
            @Override
            public void onRecordStart() {
                ((RoomActivity) getActivity()).stopAudioAnchor(room.getWatchAnchorId());
            }

            @Override
            public void onRecognized(String result) {
                ((RoomActivity) getActivity()).playAudioAnchor(room.getWatchAnchorId());
                Editable text = inputEdit.getText();
                // An empty recognition result leaves the input and its controls untouched.
                if (!TextUtils.isEmpty(result) && text != null) {
                    text.append(result);
                    inputEdit.setVisibility(View.VISIBLE);
                    voiceButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    keyboardButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        voiceButton.setOnLongClickListener(this::onVoiceLongClick);
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            // Length before each edit, so onTextChanged can tell a deletion from an insertion.
            int beforeLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (length > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    keyboardButton.setVisibility(View.INVISIBLE);
                    // On a deletion, the mention is dropped once the "@nickname," prefix no longer
                    // appears anywhere in the text; deletions never open the picker.
                    if (length < beforeLength) {
                        if (usingUser != null
                                && !s.toString().contains("@" + usingUser.getNickname() + ",")) {
                            usingUser = null;
                        }
                        return;
                    }
                    // Only a single typed '@' opens the user picker; pasting text that starts with
                    // '@' has count above 1 and does not. The result comes back to
                    // onActivityResult with request code 1.
                    if (s.charAt(start) == '@' && count == 1) {
                        Intent intent = new Intent(getActivity(), SelectChatActivity.class);
                        intent.putExtra("room", (Serializable) room.getRoomUserList());
                        startActivityForResult(intent, 1);
                        ActivityUtil.hideKeyboard(inputEdit);
                    }
                    return;
                }
                // Empty input swaps the send button for the voice toggle and shows the voice icon.
                sendButton.setVisibility(View.INVISIBLE);
                keyboardButton.setVisibility(View.VISIBLE);
                keyboardButton.setImageResource(R.drawable.icon_voice);
            }
        });
        inputEdit.setOnEditorActionListener(this::onEditorAction);
        refreshShareRemind();
        refreshChatUsers();
        loadRoomEvents();
    }

    private void onPlayAreaClick(View view) {
        onFavorClick();
    }

    /**
     * Opening sets mode 3 and then calls updateInputMode, which shows the room barrage style and
     * leaves inputMode at 1; closing sets 0, which restores the plain chat look.
     */
    private void onBarrageSwitchChanged(SlideSwitch slideSwitch, boolean open) {
        if (open) {
            barrageSwitch.setBackgroundResource(R.drawable.bg_barrage);
            inputEdit.setHint(getString(R.string.barrage, "100"));
            inputMode = 3;
        } else {
            inputEdit.setBackgroundResource(R.drawable.shape_send_msg);
            barrageSwitch.setBackgroundResource(R.drawable.bg_no_barrage);
            inputEdit.setHint(R.string.edt_hint);
            inputMode = 0;
        }
        updateInputMode();
    }

    /**
     * Starts recording at once when the microphone permission is held, otherwise requests it under
     * code 105. Returns false so the long press is not consumed.
     */
    private boolean onVoiceLongClick(View view) {
        if (PermissionRequest.hasPermissions(getActivity(), "android.permission.RECORD_AUDIO")) {
            voiceButton.startRecord();
        } else {
            PermissionRequest.with(getContext()).requestCode(105).permission("android.permission.RECORD_AUDIO")
                    .onDenied(this::onRecordPermissionDenied).onNeverAsk(this::onRecordPermissionNeverAsk).request();
        }
        return false;
    }

    /**
     * Both a plain denial and a permanent refusal lead to the same dialog pointing the user to the
     * app settings.
     */
    private void onRecordPermissionDenied(List list) {
        showRecordPermissionDialog();
    }

    private void onRecordPermissionNeverAsk(List list) {
        showRecordPermissionDialog();
    }

    /**
     * Always returns true, so the editor action is consumed even when it is not a send.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME_ACTION_SEND
        if (actionId == 4) {
            sendButton.performClick();
        }
        return true;
    }

    private void showRecordPermissionDialog() {
        PermissionRequest.showSettingsDialog(this, R.string.permission_audio_record, R.string.setting,
                R.string.cancel, TopLayerFragment::onRecordPermissionCancel);
    }

    /**
     * Static because it only shows a toast and needs no fragment state.
     */
    private static void onRecordPermissionCancel(DialogInterface dialog, int which) {
        ToastUtil.show(R.string.no_permission);
    }

    /**
     * With more than one event the banner auto-turns every 3 seconds, loops and shows its
     * indicator dots; with one or none it stays still and hides the dots.
     */
    private void showRoomEvents(List<RoomEvent> list) {
        eventBanner.setPages(EventBannerHolder::new, list)
                .setPageIndicator(new int[]{R.drawable.shape_indicator_normal,
                        R.drawable.shape_indicator_select});
        if (list.size() > 1) {
            eventBanner.startTurning(3000L);
            eventBanner.setCanLoop(true);
            eventBanner.setPointViewVisible(true);
        } else {
            eventBanner.setCanLoop(false);
            eventBanner.setPointViewVisible(false);
        }
        eventBanner.setOnItemClickListener(position -> onRoomEventClick(list, position));
    }

    private void onRoomEventClick(List list, int position) {
        openRoomEvent((RoomEvent) list.get(position));
    }

    /**
     * Game addresses open the in-app game page. Other addresses open a generic web page, and
     * addresses the app recognises as its own get a token parameter: the user's idx and stored
     * password, encrypted, Base64-encoded without line wraps and URL-encoded.
     */
    private void openRoomEvent(RoomEvent event) {
        if (event.getAddress().toLowerCase().contains(UrlUtil.buildLiveUrl("/game/index.aspx"))) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_type", "web_game");
            startActivity(intent);
        } else {
            String tokenSource = "" + AppHolder.getInstance().getUserIdx() + "|token="
                    + AppHolder.getInstance().getPassword() + "|from=android";
            String tokenParam;
            try {
                tokenParam = !UrlUtil.isOwnUrl(event.getAddress()) ? "" : "?token=" + Uri.encode(Base64.encodeToString(CipherUtils.encrypt("".getBytes(),
                        tokenSource.getBytes()), Base64.NO_WRAP));
            } catch (Exception e) {
                // If encryption fails, the page still opens, just without the token.
                e.printStackTrace();
                tokenParam = "";
            }
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_url", event.getAddress() + tokenParam);
            intent.putExtra("web_title", event.getName());
            intent.putExtra("web_type", "web_default");
            getActivity().startActivity(intent);
        }
    }

    /**
     * Fetches the room event list for the user's VIP and grade levels, tied to this fragment's
     * lifecycle; a received list goes to showRoomEvents and a failure to onRoomEventsError.
     */
    private void loadRoomEvents() {
        b.a.d.r.a("/live/get_roomac_v3.aspx").b()
                .a("viplevel", Integer.valueOf(AppHolder.getInstance().userInfo.getLevel()))
                .a("grade", Integer.valueOf(AppHolder.getInstance().userInfo.getGradeLevel())).b(RoomEvent.class)
                .as(com.rxjava.rxlife.a_2.b(this)).a((io.reactivex.functions.Consumer<List>) list -> showRoomEvents(list),
                (io.reactivex.functions.Consumer<Throwable>) e -> onRoomEventsError(e));
    }

    /**
     * On failure the banner is hidden instead of being left empty.
     */
    private void onRoomEventsError(Throwable e) throws Exception {
        eventBanner.setVisibility(View.GONE);
    }

    /**
     * Dispatches on result code rather than request code. Codes 1 and 2 come from the '@' picker,
     * the screenshot result is matched by request code, and codes 100 to 102 come from the user
     * list started by the name click.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 reads data without a null check: it inserts the chosen user as a mention and
        // reopens the input bar.
        if (resultCode == 1) {
            usingUser = (RoomUser) data.getSerializableExtra("user");
            inputEdit.insertAt(usingUser);
            publicTalkButton.callOnClick();
        }
        // Code 2 means nobody was picked, so the '@' just before the cursor that opened the picker
        // is deleted; a cursor at position 0 deletes nothing.
        if (resultCode == 2) {
            Editable text = inputEdit.getText();
            if (text != null) {
                int selectionStart = inputEdit.getSelectionStart();
                if (selectionStart > 0) {
                    text.delete(selectionStart - 1, selectionStart);
                }
            }
            publicTalkButton.callOnClick();
        }
        if (requestCode == ScreenshotHelper.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (screenshotHelper != null) {
                screenshotHelper.handleResult(data);
            }
        }
        switch (resultCode) {
            case 100:
                onUserAdded((RoomUser) data.getSerializableExtra("user"));
                break;
            // Guests are sent to login instead of opening a private chat card.
            case 101:
                if (AppHolder.getInstance().isGuestLogin()) {
                    openLogin();
                    return;
                }
                onUserMoved((RoomUser) data.getSerializableExtra("user"), data.getIntExtra("checkItem", 0));
                break;
            case 102:
                usingUser = (RoomUser) data.getSerializableExtra("user");
                onUserRemoved(usingUser);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the input bar and keyboard, tells the host fullscreen mode is on, and restores the top
     * bar, which also reopens the bottom buttons when pendingRestore is set.
     */
    public void hideInputPanel() {
        inputLayout.setVisibility(View.GONE);
        ActivityUtil.hideKeyboard(inputEdit);
        if (callback != null) {
            callback.onFullscreenEnter();
        }
        restoreTopBar();
    }

    /**
     * A zero X translation on the cat food text means the bar was never raised, so only the
     * post-restore work runs. Otherwise the views slide back, the barrage and gift containers are
     * anchored below the cat food again, and onTopBarRestored runs when the top-bar animation
     * ends.
     */
    private void restoreTopBar() {
        if (tvCatFood.getTranslationX() == 0.0F) {
            onTopBarRestored();
            return;
        }
        cashFloatEnabled = true;
        quickRanking.animate().translationX(0.0F).setDuration(300L).start();
        tvCatFood.animate().translationX(0.0F).setDuration(300L).start();
        topBar.animate().translationY(0.0F).setDuration(140L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                onTopBarRestored();
            }
        }).start();
        BarrageControlLayout barrageLayout = barrageControlLayout;
        if (barrageLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barrageLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.tv_catFood);
            barrageLayout.setLayoutParams(params);
        }
        GiftControlLayout giftLayout = giftContainer;
        if (giftLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.tv_catFood);
            giftContainer.setLayoutParams(params);
        }
        // Only non-mobile rooms show the multi-anchor strip.
        if (!room.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the ranking and cash text 150 dp left and the top bar 70 dp up while the keyboard is
     * open, and detaches the barrage and gift containers from the cat food so they can rise with
     * the space.
     */
    private void raiseTopBar() {
        if (getActivity() == null) {
            return;
        }
        cashFloatEnabled = false;
        float offsetX = DensityUtil.dp2px(-150.0F);
        quickRanking.animate().translationX(offsetX).setDuration(300L).start();
        tvCatFood.animate().translationX(offsetX).setDuration(300L).start();
        float offsetY = DensityUtil.dp2px(-70.0F);
        topBar.animate().translationY(offsetY).setDuration(140L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                computeGiftChannelY(giftChannelLayout);
            }
        }).start();
        BarrageControlLayout barrageLayout = barrageControlLayout;
        if (barrageLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barrageLayout.getLayoutParams();
            // An anchor id of 0 clears the BELOW rule.
            params.addRule(RelativeLayout.BELOW, 0);
            barrageLayout.setLayoutParams(params);
        }
        GiftControlLayout giftLayout = giftContainer;
        if (giftLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftLayout.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, 0);
            giftContainer.setLayoutParams(params);
        }
        if (!room.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);
        }
        // A second later, if the bottom margin is still at or below zero, the keyboard never
        // actually opened and the bar is put back.
        bottomLayout.postDelayed(this::checkKeyboardClosed, 1000L);
    }

    private void checkKeyboardClosed() {
        if (((ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams()).bottomMargin <= 0) {
            restoreTopBar();
        }
    }

    /**
     * Recomputes the gift channel position for the settled layout, then finishes a pending restore
     * by showing the bottom buttons and telling the host to hide its input bar.
     */
    private void onTopBarRestored() {
        computeGiftChannelY(giftChannelLayout);
        if (pendingRestore) {
            bottomButtons.setVisibility(View.VISIBLE);
            callback.setInputBarVisible(false);
            pendingRestore = false;
        }
    }

    /**
     * Called for EventDismissWindow. Closes every dialog this fragment may have open and stops any
     * screenshot in progress; the last five references are also set to null so later checks treat
     * them as gone.
     */
    private void dismissWindows() {
        ActivityUtil.hideKeyboard(inputEdit);
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (giftPanel != null) {
            giftPanel.dismiss();
        }
        if (userCardDialog != null) {
            userCardDialog.dismiss();
        }
        if (userListDialog != null) {
            userListDialog.dismiss();
        }
        if (liveMoreDialog != null) {
            liveMoreDialog.dismiss();
        }
        if (screenshotHelper != null) {
            screenshotHelper.stop();
            screenshotHelper.setCanceled(true);
        }
        if (screenDialog != null) {
            screenDialog.close();
        }
        if (followDialog != null) {
            followDialog.dismiss();
            followDialog = null;
        }
        if (userDialog != null) {
            userDialog.dismiss();
            userDialog = null;
        }
        if (taskDialog != null) {
            taskDialog.dismiss();
            taskDialog = null;
        }
        if (quickRankDialog != null) {
            quickRankDialog.dismiss();
            quickRankDialog = null;
        }
        if (fasterMsgDialog != null) {
            fasterMsgDialog.dismiss();
            fasterMsgDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismissWindow eventDismissWindow) {
        dismissWindows();
    }

    /**
     * Formats the count with ImageNameUtil.formatCount and places it in the room_cash string.
     */
    private void showCash(long cash) {
        cashText = new SpannableStringBuilder(getString(R.string.room_cash, ImageNameUtil.formatCount(getActivity(), cash)));
        tvCatFood.setText(cashText);
    }

    //切换主播
    public void switchAnchor(final RoomUser user) {
        if (getActivity() instanceof RoomActivity) {
            giftTarget = null;

            ((RoomActivity) getActivity()).showAnchorVideo(user);

            // Must run before setWatchAnchorId, because it passes the previous watched anchor id
            // together with the new one.
            BaseSocket.getInstance().enterLiveRoom(user.getIdx(), room.getWatchAnchorId());
            room.setWatchAnchorId(user.getIdx());
            setHeadImage(user.getPhoto());
            nameText.setText(user.getNickname());

            if (getView() != null && getActivity() != null) {
                showCash(user.getCashCount());
            }

            if (anchorPopup != null) {
                anchorPopup.setSelectedAnchor(user.getIdx());
            }

            updateFollowButton(user.getIdx());
            // Restarts the two-minute follow prompt timer for the new anchor.
            postFollowCheck();
        }

        adjustListHeight();
    }

    /**
     * Mobile rooms use a fixed 130 dp list. Other rooms get the screen height minus 222 dp of
     * fixed bars and a 4:3 video area; for example a 1080x1920 screen at density 3 gives 1920 -
     * (666 + 810) = 444 px.
     */
    private void adjustListHeight() {
        ViewGroup.LayoutParams params = messageList.getLayoutParams();
        int height = room.getRoom().isMobileRoom() ?
                DensityUtil.dp2px(130) : (DensityUtil.getScreenHeight(getActivity()) - (
                        DensityUtil.dp2px(50) +
                        DensityUtil.dp2px(42)
                        + DensityUtil.dp2px(120) +
                DensityUtil.getScreenWidth(getContext()) * 3 / 4 + DensityUtil.dp2px(10)));
        params.height = height;
        messageList.setLayoutParams(params);
    }

    /**
     * Switching anchors is disabled while the user is live. Otherwise the marquee is cleared, rank
     * info for the new anchor is requested, and the host is notified after the switch.
     */
    @Override
    public void onPcUserSelected(RoomUser user) {

        if (room.isLive()) {
            return;
        }

        marqueeView.clear();
        BaseSocket.getInstance().requestAnchorRankInfo(room.getRoom().getRoomId(), user.getIdx());

        //切换主播
        switchAnchor(user);

        if (callback != null) {
            callback.onAnchorSelected(user);
        }
        EventTracker.getInstance().track(new ClickParam("room_mic_click"));
    }

    /**
     * Swaps the private chat list for the chosen user's chat card, makes room for it in the gift
     * container, and hides the chat views underneath.
     */
    @Override
    public void onChatUserClick(RoomUser user, int position) {
        if (null != userListDialog) {
            userListDialog.dismiss();
            userListDialog = null;
        }
        userCardDialog = new ChatUserDialog(getActivity(), this, user, this, position);
        userCardDialog.show();
        adjustGiftControlHeight(ChatUserDialog.class.getSimpleName());
        hideChatViews();
    }

    @Override
    public void onChatListChanged() {
        //刷新私聊用户数据
        refreshChatUsers();
    }
    /**
     * Reloads the private-chat users from the local database, stores them in the room, and shows
     * the private reminder dot while any conversation has unread messages.
     */
    private void refreshChatUsers() {
        ChatDao chatDao = ChatDao.getInstance(getActivity());
        List<RoomUser> users = chatDao.getChatList();
        room.setChatUserList(users);
        boolean tip = false;
        for (RoomUser user : users) {
            if (user.getUnreadCount() != 0) {
                privateRemind.setVisibility(View.VISIBLE);
                tip = true;
                break;
            }
        }
        if (false == tip) {
            privateRemind.setVisibility(View.GONE);
        }
    }
    /**
     * The state is stored before opening so openUserList passes it on to the dialog.
     */
    @Override
    public void onShowChatList(int state) {
        userListState = state;
        openUserList();
        refreshChatUsers();
    }

    /**
     * The user map is keyed by the idx as a string. With the input bar open (bottom buttons gone)
     * the sender is added as a mention; otherwise their card opens.
     */
    @Override
    public void onGiftSenderClick(Gift gift) {
        RoomUser user = (RoomUser) room.getUserIndexMap().get("" + gift.getFromUserIdx());
        if (user != null) {

            if (bottomButtons.getVisibility() == View.GONE) {
                voiceButton.setVisibility(View.GONE);
                inputEdit.setVisibility(View.VISIBLE);
                inputEdit.insertAt(user);
                usingUser = user;
            } else {
                showUserCard(user.getIdx(), user);
            }
        } else {
            ToastUtil.show(getString(R.string.user_leave));
        }
    }

    /**
     * Each new gift channel starts the short sbLayout follow animation toward its screen Y.
     */
    @Override
    public void onGiftChannelChanged(GiftChannelLayout channelLayout) {
        giftChannelLayout = channelLayout;
        computeGiftChannelY(channelLayout);

        startMessageThread();
    }

    /**
     * Users still in the room open their card; a full-server barrage from someone not present
     * still opens a card by idx with no user object; anyone else gets a "user left" toast.
     */
    @Override
    public void onBarrageUserClick(Barrage barrage) {
        RoomUser user = (RoomUser) room.getUserIndexMap().get("" + barrage.getFromIdx());
        if (user != null) {
            showUserCard(user.getIdx(),user);
        } else {
            if(barrage.isFullServer()){
                showUserCard(barrage.getFromIdx(),null);
            }else{
                ToastUtil.show(getString(R.string.user_leave));
            }
        }
    }

    /**
     * Closes the input bar and keyboard, then hands the barrage to the activity; a live
     * broadcaster only gets a toast.
     */
    @Override
    public void onBarrageTransferClick(Barrage barrage) {
        if (room.isLive()) {
            ToastUtil.show(getString(R.string.live_transfer));
            return;
        }

        inputLayout.setVisibility(View.GONE);
        bottomButtons.setVisibility(View.VISIBLE);
        callback.setInputBarVisible(false);
        ActivityUtil.hideKeyboard(inputEdit);

        FragmentActivity activity = getActivity();
        if (activity instanceof RoomActivity) {
            RoomActivity roomActivity = (RoomActivity) activity;
            roomActivity.onBarrageTransport(barrage);
        }
    }

    /**
     * A game id of 0 or a live user ignores the tap.
     */
    @Override
    public void onBarrageGameClick(Barrage barrage) {
        if (barrage.getGameId() == 0) {
            return;
        }

        if (room.isLive()) {
            return;
        }

        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("web_type", "web_game");
        androidx.core.content.ContextCompat.startActivity(getContext(), intent, null);
    }

    @Override
    public void onBarrageUrlClick(Barrage barrage) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", barrage.getUrl());
        intent.putExtra("web_title", barrage.getTitle());
        intent.putExtra("web_type", "web_default");

        startActivity(intent);
    }

    /**
     * Builds an entry notice for the public chat: a notice when the viewer came for this anchor, a
     * leave notice when a viewer switched away from this anchor's room, and a generic entry notice
     * otherwise.
     */
    @Override
    public void onUserEnter(RoomUser info) {
        if (getActivity() == null) {
            return;
        }

        UserInfo user = AppHolder.getInstance().userInfo;
        UserEnterInfo userEnterInfo = info.getEnterInfo();
        Chat chat = new Chat();

         if (userEnterInfo.getToAnchorId() == user.getIdx()) {
            // 该用户是指定该主播进来的
            chat.setContent(getString(R.string.live_enter_for_you));
            chat.setUserEnterMsg(true);
            chat.setEnterForYou(true);
        } else if (userEnterInfo.getPreviousAnchorId() == user.getIdx() && userEnterInfo.getUserIdx() != user.getIdx()) {
            // 该用户是从当前主播直播间主动切换出去的
            chat.setContent(getString(R.string.live_leave_you, info.getNickname()));
        } else {
            chat.setContent(getString(R.string.user_enter));
            chat.setUserEnterMsg(true);
            chat.setEnterForYou(false);
        }
        chat.setFromUserIdx(info.getIdx());
        chat.setFromUserName(info.getNickname());
        chat.setFromLevel(info.getLevel());
        chat.setFromGrandLevel(info.getGrandLevel());
        // Only entry notices are added. The previous trailing entry notice is removed first, so
        // consecutive entries show as a single line, and a VIP from the room's queue is shown in
        // the full-screen entry view.
        if (chat.isUserEnterMsg()) {
            //先移除原先的进场提示
            Chat lastChat = room.findLastChat();
            if (lastChat != null && lastChat.isUserEnterMsg()) {
                room.removeChat(lastChat);
            }
            //添加新的进场提示
            if (room.addChat(chat)) {
                refreshMessages(messageAdapter);
            }

            RoomUser nextRandomVipUser = room.getNextVipUser();
            if (nextRandomVipUser != null) {
                layEn.showVipUser(nextRandomVipUser);
            }
        }
    }

    @Override
    public void onSwitchAnchor(final RoomUser anchor) {
        switchAnchor(anchor);

        if (callback != null) {
            callback.onAnchorSelected(anchor);
        }
    }

    @Override
    public void onMobileRoomSelected(MobileRoom room) {
        onRoomSwitch(room);
    }

    /**
     * Tears down the anchor popup and its adapter listener before the activity loads the new room,
     * leaving fullscreen first.
     */
    @Override
    public void onRoomSwitch(MobileRoom room) {
        if (anchorPopup != null && anchorPopup.isShowing()) {
            anchorPopup.dismiss();
            if (anchorAdapter != null) {
                anchorAdapter.setOnDrawerListener(null);
                anchorAdapter = null;
            }
            anchorPopup = null;
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof RoomActivity) {
            RoomActivity ra = (RoomActivity) activity;

            ra.setFullScreen(false);
            ra.enterRoomFromSlide(room);
        }
        adjustListHeight();
    }

    /**
     * Hides the user strip and disables the action buttons so they do not appear in the capture,
     * and asks for the watermark to be shown.
     */
    @Override
    public void onScreenshotStart() {
        roomUserRecycler.setVisibility(View.GONE);
        disableActions();
        EventWatermark eventWatermark = new EventWatermark();
        eventWatermark.setShow(true);
        EventBus.getDefault().post(eventWatermark);
    }

    @Override
    public void onScreenshotEnd() {
        roomUserRecycler.setVisibility(View.VISIBLE);
        EventWatermark eventWatermark = new EventWatermark();
        eventWatermark.setShow(false);
        EventBus.getDefault().post(eventWatermark);
    }

    /**
     * Runs its first step through runOnUiThread, so it may be called from a background thread. The
     * preview dialog gets the bitmap and file path, and commitAllowingStateLoss avoids an
     * exception if the activity state was already saved.
     */
    @Override
    public void onScreenshotReady(Bitmap bitmap, String path) {

        getActivity().runOnUiThread(() -> TopLayerFragment.this.enableActions());

        screenDialog = new ScreenDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("wb_screenshot", bitmap);
        args.putString("screenshot_path", path);
        screenDialog.setArguments(args);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(screenDialog, "ScreenDialogFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The id must be numeric; Integer.valueOf throws NumberFormatException otherwise.
     */
    @Override
    public void onResult(String id) {
        BaseSocket.getInstance().launchRedPacket(Integer.valueOf(id));
    }

    /**
     * showIfAbsent keeps repeated requests from stacking several bind dialogs.
     */
    public void openLogin() {
        GuestBindDF.newInstance(false).showIfAbsent(getChildFragmentManager());
    }

    @Override
    public void onRoomDiscount(String url, double quickTransferDiscount) {
        RoomDiscountFragment df = new RoomDiscountFragment();
        Bundle args = new Bundle();
        args.putString("room_discount", url);
        args.putDouble("discount_info", quickTransferDiscount);
        df.setArguments(args);
        df.showIfAbsent(getChildFragmentManager());
    }

    /**
     * If the content does not contain the current input text, the input text is prefixed, so the
     * quick phrase "hello" with "hi" typed becomes "hihello". From the send button the content is
     * the input itself and passes through unchanged.
     */
    private void sendInputText(String content) {
        if (TextUtils.isEmpty(content))
            return;
        String inputEText=inputEdit.getText().toString().trim();

        String fullContent;
        if(!content.contains(inputEText)){
            fullContent = inputEText + content;
        } else {
            fullContent = content;
        }

        if (fullContent.trim().length() == 0 )
            return;
        // With barrage on, a non-anchor user sends the combined text; the length limit is 40
        // characters and inputMode picks the paid style. With barrage off, a normal chat goes out
        // as type 0.
        if (barrageSwitch.isOpen()) {
            if(room.getWatchAnchorId()!= AppHolder.getInstance().getUserIdx()){
                content = fullContent;
            }
            if(content.length()>40){
                ToastUtil.show(getString(R.string.msg_content));
                return;
            }
            if (inputMode == 1) {
                sendChat(content, 1, null);
            } else if (inputMode == 2) {
                sendChat(content, 2, null);
            }else if (inputMode == 3) {
                sendChat(content, 3, null);
            }
        } else {
            sendChat(fullContent, 0, null);
        }
    }

    /**
     * Type 4 is a private message to targetUser; 0 is public chat; 1, 2 and 3 are the barrage
     * styles. The 40-character limit applies to all types.
     */
    public void sendChat(String msg, int type, RoomUser targetUser) {
        if(msg.length()>40){
            ToastUtil.show(getString(R.string.msg_content));
            return;
        }
        // For non-private messages the "@nickname," prefix is stripped, and users below leader
        // level 40 cannot speak while public chat is forbidden.
        if(type!=4) {
            if (usingUser != null) {
                if (msg.startsWith("@" + usingUser.getNickname() + ",")) {
                    msg = msg.replace("@" + usingUser.getNickname() + ",", "");
                }
            }

            if (room.isForbidPublicChat() && RoomMessageHandler.getUserInfo().getLeader() < 40) {
                ToastUtil.show(getString(R.string.room_can_not_talk));
                return;
            }
        }
        if (msg.length() == 0) {
            ToastUtil.show(getString(R.string.room_can_not_send_empty_message));
            return;
        }
        String nickName = null;
        int toUserIdx = 0;
        // A private message is dropped with a toast if its target is not in the room user list;
        // with an empty list the loop does not run and the message is sent.
        if (type == 4 && targetUser != null) {
             nickName = targetUser.getNickname();
             toUserIdx = targetUser.getIdx();
             List<RoomUser> userList = room.getRoomUserList();
             for (int i = 0; i < userList.size(); i++) {
                 if (userList.get(i).getIdx() == toUserIdx) {
                     break;
                 }
                 if (i == userList.size() - 1) {
                     ToastUtil.show(getString(R.string.user_leave));
                     return;
                 }
             }
        } else if (usingUser != null) {
            nickName = usingUser.getNickname();
            toUserIdx = usingUser.getIdx();
        } else {
            RoomUser anchor = room.getAnchorWithId(room.getWatchAnchorId());
            if (anchor != null) {
                nickName = anchor.getNickname();
                toUserIdx = room.getWatchAnchorId();
                if(toUserIdx == AppHolder.getInstance().getUserIdx()){
                    toUserIdx=0;
                }
            }
        }

        //发聊天消息
        if (type == 4) {
            BaseSocket.getInstance().sendPhoneChat(1, msg, toUserIdx);
        }else if (type == 1) {
            BaseSocket.getInstance().sendPhoneChat(2, msg, toUserIdx);
        } else if (type == 0) {

            BaseSocket.getInstance().sendPhoneChat(0, msg, toUserIdx);

        } else if (type == 2) {
            RoomMessageHandler.getInstance().sendHornChat(msg, nickName,
                    AppHolder.intentRoom.getRoomId(), RoomMessageHandler.getUserInfo().getNick(),
                    RoomMessageHandler.getUserInfo().getLevel(),
                    RoomMessageHandler.getUserInfo().getIdx());

        } else if (type == 3) {

            // Transfer barrages carry 1 for a mobile room and 0 otherwise, plus the sender's
            // level.
            boolean IsMobileRoom = AppHolder.intentRoom.isMobileRoom();
            BaseSocket.getInstance().sendTransfer(IsMobileRoom?1:0,msg,toUserIdx, RoomMessageHandler.getUserInfo().getLevel());

        }
    }

    /**
     * Runs on each refreshRoom. It builds the horizontal user strip and the public chat list,
     * tracks scrolling for the unread badge, and applies the room-type button layout last.
     */
    private void initChatList() {
        listReady = true;
        roomUserRecycler = rootView.findViewById(R.id.recycler_room_user);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        roomUserRecycler.setHorizontalFadingEdgeEnabled(true);// 开启水平
        roomUserRecycler.setFadingEdgeLength(50);// 设置渐变长度
        roomUserRecycler.setLayoutManager(layoutManager);
        roomUserRecycler.addItemDecoration(new SpaceItemDecoration(0));
        RoomUserAdapter adapter = new RoomUserAdapter(getActivity(), room.getRoomUserList());
        roomUserRecycler.setAdapter(adapter);
        adapter.setClickListener(this::onUserItemClick);

        messageList = rootView.findViewById(R.id.recycler_message);
        messageList.setVerticalFadingEdgeEnabled(true); // 开启垂直
        messageList.setFadingEdgeLength(50);// 设置渐变长度

        messageAdapter = new ChatMessageAdapter(room);
        messageAdapter.setAttendListener((id, position) -> followButton.performClick());
        messageList.setAdapter(messageAdapter);
        if (!room.getRoom().isMobileRoom()) {
            // 设置ListView最大显示高度
            int height = (DensityUtil.getScreenHeight(getActivity()) - (
                    DensityUtil.dp2px(50) +
                            DensityUtil.dp2px(42)
                            + DensityUtil.dp2px(120) +
                    DensityUtil.getScreenWidth(getContext()) * 3 / 4 + DensityUtil.dp2px(10)));
            ViewGroup.LayoutParams params = messageList.getLayoutParams();
            params.height = height;
            messageList.setLayoutParams(params);
        }
        messageList.setOnItemClickListener(this::onChatItemClick);

        // If unread messages were pending, the rebuilt list jumps to the bottom and the badge is
        // cleared.
        if (unreadMessage.getVisibility() == View.VISIBLE) {
            messageList.setSelection(messageList.getBottom());
            scrolledUp = false;
            unreadMessage.setVisibility(View.GONE);
        }

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int messageSize = room.getPublicChatList().size();
                int lastPosition = view.getLastVisiblePosition();
                // At the last message the list follows new items and everything counts as read.
                // Otherwise read progress only moves forward: with 30 messages and position 19
                // last visible, lastReadCount becomes at least 20 and the badge text shows 10.
                if (view.getLastVisiblePosition() == messageSize - 1) {
                    view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    scrolledUp = false;
                    unreadMessage.setVisibility(View.GONE);
                    lastReadCount = messageSize;
                } else {
                    view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                    scrolledUp = true;
                    if (lastPosition + 1 > lastReadCount) {
                        lastReadCount = lastPosition + 1;
                    }

                    int newCount = messageSize - lastReadCount;
                    if (newCount > 0) {
                        unreadMessage.setText(getString(R.string.num, newCount));
                    }
                }

                // Emoji auto-play is skipped while the user is reading older messages.
                if (scrolledUp) {
                    return;
                }

                // 当滑到底部自动播放最后一个item的emoji
                if (lastPosition >= 0 && lastPosition == totalItemCount - 1) {
                    View currentLastView = null;
                    int currentListY = 0;
                    if (visibleItemCount > 0) {
                        currentLastView = messageList.getChildAt(visibleItemCount - 1);
                        currentListY = firstVisibleItem + visibleItemCount;
                    }

                    // Only when the last adapter item is the last child on screen does it find the
                    // emoji view; the 100 ms delay lets the row finish laying out.
                    if (currentLastView != null && (currentListY - 1 == lastPosition)) {
                        EmojiWebpView iv_svga = currentLastView.findViewById(R.id.iv_svga);
                        if (null == iv_svga) { return; }
                        Chat lastChat = room.findLastChat();
                        if (null != lastChat && lastChat.isEmoji() && !lastChat.getEmoji().isPlay()) {
                            messageList.postDelayed(() -> {
                                playEmoji(lastChat, iv_svga);
                            }, 100);
                        }
                    }

                }
            }

            // Marking the emoji as played keeps later scroll events from starting it again.
            private void playEmoji(Chat chat, EmojiWebpView svga) {
                chat.getEmoji().setStatic(false);
                chat.getEmoji().setPlay(true);
                svga.playEmoji(chat.getEmoji());
            }
        });
        applyRoomType();
    }

    /**
     * Taps on the user strip first close an open input bar, with pendingRestore set, so the bottom
     * buttons come back afterwards.
     */
    private void onUserItemClick(View view, RoomUser roomUser) {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            //临时隐藏键盘
            pendingRestore = true;
            hideInputPanel();
        }
        showUserCard(roomUser.getIdx(), roomUser);
    }

    /**
     * A message URL opens in the web page and handling continues; red packets and share-cash
     * messages stop after their own action, and system messages (sender 0) do nothing more.
     */
    private void onChatItemClick(AdapterView<?> parent, View view, int position, long id) {
        Chat chat = (Chat) room.getPublicChatList().get(position);


        if (!TextUtils.isEmpty(chat.getUrl())) {
            WebActivity.startWebActivity(getActivity(), chat.getUrl());
        }

        if (chat.isRedPacket()) {
            BaseSocket.getInstance().openRedPacketInfo(chat.getRedPacketIndex());

            return;
        }

        if (chat.isShareCash()) {
            if (inputLayout.getVisibility() == View.VISIBLE) {
                //临时隐藏键盘
                pendingRestore = true;
                hideInputPanel();
            }

            EventTracker.getInstance().track(new ClickParam("room_sharemetoo_click"));
            openShareDialog();
            return;
        }

        if (chat.getFromUserIdx() == 0) {
            return;
        }

        RoomUser user = (RoomUser) room.getUserIndexMap().get("" + chat.getFromUserIdx());
        if (user != null) {
            if (bottomButtons.getVisibility() == View.GONE) {
                voiceButton.setVisibility(View.GONE);
                inputEdit.setVisibility(View.VISIBLE);
                inputEdit.insertAt(user);

                usingUser = user;
            } else {
                showUserCard(user.getIdx(), user);
            }
        } else {
            ToastUtil.show(getString(R.string.user_leave));
        }
    }

    /**
     * The newcomer guide shows once per install, and only to viewers who are not live.
     */
    public void onEnterRoom() {
        // 加入直播间的时候弹起新人引导页
        if (PrefsUtil.getBoolean(PREF_KEY_FIRST, true) && !room.isLive()) {
            PrefsUtil.putBoolean(PREF_KEY_FIRST, false);
            showGuideDialog(2);
        }

        if (room.getRoom().isMobileRoom()) {
            EventTracker.getInstance().track(new ClickParamType("room_call_mic_order","click"));
        }
    }

    /**
     * Puts the quick-gift bar back above the bottom layout and hides the share tip; the bar is
     * only moved while it is visible.
     */
    private void resetQuickGiftPosition() {
        RelativeLayout.LayoutParams lys = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lys.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        lys.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lys.setMargins(0, 0, 30, 20);
        QuickGiftLayout quickSendGiftLayout = quickGiftLayout;
        if (quickSendGiftLayout != null && quickSendGiftLayout.getVisibility() == View.VISIBLE) {
            quickSendGiftLayout.setLayoutParams(lys);
        }
        shareTipView.setVisibility(View.GONE);
    }
    /**
     * Shows the share tip for five seconds and lifts a visible quick-gift bar above it; when the
     * timer ends, resetQuickGiftPosition moves it back.
     */
    private void showRewardTip() {
        //5秒提示消失
        quickGiftTimer = new CountDownTimer(5000, 5000){
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                resetQuickGiftPosition();
                if (quickGiftTimer != null) {
                    quickGiftTimer.cancel(); quickGiftTimer = null;}
            }
        };
        quickGiftTimer.start();
        shareTipView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ABOVE, shareTipView.getId());
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.setMargins(0, 0, 30, 20);
        QuickGiftLayout quickSendGiftLayout = quickGiftLayout;
        if (quickSendGiftLayout != null && quickSendGiftLayout.getVisibility() == View.VISIBLE) {
            quickSendGiftLayout.setLayoutParams(lp);
        }
    }

    /**
     * Clears the chat area while a dialog covers the bottom, and tells the host to show its input
     * bar.
     */
    private void hideChatViews() {
        messageList.setVisibility(View.INVISIBLE);
        unreadMessage.setVisibility(View.GONE);
        boxView.setVisibility(View.GONE);

        bottomButtons.setVisibility(View.INVISIBLE);

        QuickGiftLayout quickSendGiftLayout = quickGiftLayout;
        if (quickSendGiftLayout != null) {
            quickSendGiftLayout.setVisibility(View.INVISIBLE);
        }

        // The anchor strip is hidden only when no share dialog is pending.
        if (shareDialog == null) {
            if (!room.getRoom().isMobileRoom()) {
                anchorLayout.setVisibility(View.INVISIBLE);
            }

        }

        if (callback != null) {
            callback.setInputBarVisible(true);
        }
    }

    /**
     * Reverses hideChatViews, refreshes the chat, and forgets the share dialog; the quick-gift bar
     * returns only if its countdown still has progress.
     */
    private void showChatViews() {
        // 显示出公聊界面等条目
        messageList.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lys = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lys.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        lys.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lys.setMargins(0, 0, 30, 20);
        boxView.setVisibility(View.VISIBLE);

        refreshMessages(messageAdapter);

        if (!room.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.VISIBLE);
        }

        bottomButtons.setVisibility(View.VISIBLE);
        if (callback != null) { callback.setInputBarVisible(false);}
        shareDialog = null;

        QuickGiftLayout quickSendGiftLayout = quickGiftLayout;
        if (quickSendGiftLayout != null && quickSendGiftLayout.getCurrentProgress() > 0) {
            quickSendGiftLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no chosen recipient the watched anchor is used; if that anchor has left, a toast asks
     * the user to pick someone.
     */
    private void openGiftPanel() {
        if (giftTarget == null) {
            giftTarget = room.getAnchorWithId(room.getWatchAnchorId());
        }

        if (giftTarget == null) {
            ToastUtil.show(getString(R.string.select_gift_user));
            return;
        }

        giftPanel = GiftPanelDF.newInstance(giftTarget, AppHolder.getInstance().getCash(), false);
        giftPanel.setSendListener(TopLayerFragment.this);
        giftPanel.showIfAbsent(getChildFragmentManager());

        hideChatViews();
        adjustGiftControlHeight(GiftPanelDF.class.getSimpleName());
    }

    /**
     * Needs the watched anchor's photo for the share card, so nothing happens when that anchor is
     * absent.
     */
    private void openShareDialog() {
        if (room.getAnchorWithId(room.getWatchAnchorId()) == null)
            return;

        shareDialog = new ShareDialog(getActivity(), room, 1, null, null,
                room.getAnchorWithId(room.getWatchAnchorId()).getPhoto(), null, 3);
        shareDialog.setShareUrl((String) null);
        shareDialog.show();
        shareDialog.setDismissListener(this);
        adjustGiftControlHeight(ShareDialog.class.getSimpleName());

        hideChatViews();
        resetQuickGiftPosition();
    }

    /**
     * Anchors, including PC anchors, open the anchor card. An open gift panel is retargeted
     * instead of opening a card, an existing user dialog blocks a second one, guests get a toast,
     * and the user's own entry must be in the room map because its led value goes to the dialog.
     */
    private void showUserCard(int idx, final RoomUser user) {

        boolean isAnchor = room.getAnchorWithId(idx) != null || room.isInPcList(idx);
        if (isAnchor) {
            showAnchorCard(idx, idx == room.getWatchAnchorId());
            return;
        }

        if (giftPanel != null && giftPanel.isDialogShowing()) {
            giftTarget = user;
            giftPanel.setUser(user);
            return;
        }

        if (userDialog != null) {
            return;
        }

        if (user != null && user.isGuest()) {
            ToastUtil.show(R.string.no_info);
            return;
        }

        RoomUser me = (RoomUser) room.getUserIndexMap().get(String.valueOf(AppHolder.getInstance().getUserIdx()));
        if (me == null) {
            return;
        }

        userDialog = new UserDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_idx", idx);
        args.putSerializable("dialog_user", user);
        args.putInt("dialog_me", me.getLed());
        if (user != null) {
            args.putBoolean("dialog_is_room", true);
        }
        userDialog.setArguments(args);
        userDialog.setListener(TopLayerFragment.this);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Like showUserCard, an open gift panel is retargeted; the card is skipped only while an
     * existing user dialog is actually showing.
     */
    private void showAnchorCard(int idx, boolean anchor) {
        RoomUser user = (RoomUser) room.getUserIndexMap().get(String.valueOf(idx));

        if (giftPanel != null && giftPanel.isDialogShowing()) {
            giftTarget = user;
            giftPanel.setUser(giftTarget);
            return;
        }

        if (userDialog != null && userDialog.getDialog() != null) {
            if (userDialog.getDialog().isShowing()) {
                return;
            }
        }

        RoomUser me = (RoomUser) room.getUserIndexMap().get(String.valueOf(AppHolder.getInstance().getUserIdx()));
        if (me == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", idx);
        bundle.putSerializable("dialog_user", user);
        bundle.putBoolean("dialog_anchor", true);
        bundle.putBoolean("dialog_is_current_anchor", anchor);
        bundle.putInt("dialog_me", me.getLed());
        bundle.putBoolean("dialog_is_pc", room.isInPcList(idx));
        bundle.putBoolean("dialog_is_room", true);
        onDataReceived(bundle);
    }

    /**
     * Also used as the listener callback; it always creates and adds a new user dialog from the
     * given arguments, replacing the stored reference.
     */
    @Override
    public void onDataReceived(Bundle args) {
        userDialog = new UserDialogFragment();
        userDialog.setArguments(args);
        userDialog.setListener(TopLayerFragment.this);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only the watched anchor's button is updated: it is hidden once followed or when the anchor
     * is the user. An id of 0 hides it and checks again two seconds later.
     */
    private void updateFollowButton(int targetId) {
        if (room == null || followButton == null) return;
        if (targetId != 0) {
            if (targetId == room.getWatchAnchorId()) {
                // 判断是否关注过了
                if (FollowManager.getInstance().isFollowing(targetId) || AppHolder.getInstance().getUserIdx() == targetId) {
                    followButton.setVisibility(View.GONE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                }
            }
        }

        if (targetId == 0) {
            followButton.setVisibility(View.GONE);
            handler.postDelayed(() -> TopLayerFragment.this.showFollowButton(), 2000);
        }
    }

    /**
     * Runs from the two-second delay; if the room still has no watched anchor, the button stays
     * hidden.
     */
    private void showFollowButton() {
        if (room.getWatchAnchorId() == 0) {
            return;
        }

        if (!FollowManager.getInstance().isFollowing(room.getWatchAnchorId())) {
            followButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a failure is reported to the user; a successful result is ignored here.
     */
    private void followAnchor() {
        int id = room.getWatchAnchorId();
        RoomUser user = room.getAnchorWithId(id);
        if (user == null) {
            return;
        }

        ApiClient.setUserFollow(id, 1).subscribe(s -> { }, e -> ToastUtil.show(R.string.follow_fail));
    }

    /**
     * Opens the private chat list for the room's chat users, with the watched anchor passed along.
     */
    private void openUserList() {
        userListDialog = new ChatListDialog(getActivity(), TopLayerFragment.this,
                room.getChatUserList(), room.getAnchorWithId(room.getWatchAnchorId()), userListState,false);
        userListDialog.setListener(TopLayerFragment.this);
        userListDialog.show();
        adjustGiftControlHeight(ChatListDialog.class.getSimpleName());

        hideChatViews();
    }

    /**
     * Central dispatcher for socket events, each msgType with its own payload class. Nothing is
     * handled before the chat list exists or after the fragment loses its activity.
     */
    public void onRoomMessage(int msgType, Object msg) {
        if (getActivity() == null) {
            return;
        }

        if (!listReady) {
            return;
        }

        // Type 1 refreshes the header name and avatar from the watched anchor's entry in the user
        // map.
        if (msgType == 1) {
            RoomUser anchor = (RoomUser) room.getUserIndexMap().get(String.valueOf(room.getWatchAnchorId()));
            if (anchor != null) {
                nameText.setText(anchor.getNickname());

                setHeadImage(anchor.getPhoto());
            }

        } else if (msgType == 3) {
            if (anchorPopup != null) {
                anchorPopup.setSelectedAnchor(room.getWatchAnchorId());
                anchorCountText.setText(R.string.anchor_count);
            }

            RoomUser anchorUser = null;
            for (RoomUser user : room.getAnchorList()) {
                if (user.getIdx() == room.getWatchAnchorId()) {
                    anchorUser = user;
                    break;
                }
            }

            if (anchorUser != null) {
                String avatar;
                avatar = (anchorUser.getPhoto() != null && anchorUser.getPhoto().length() > 0 ? anchorUser.getPhoto() : "res://" + getContext().getPackageName() + "");

                setHeadImage(avatar);

                nameText.setText(anchorUser.getNickname());

                // lastCash is reset here so the next type-7 cash update only floats the new
                // difference.
                if (getView() != null && getActivity() != null) {
                    showCash(anchorUser.getCashCount());
                    lastCash = anchorUser.getCashCount();
                }

                BaseSocket.getInstance().requestAnchorRankInfo(room.getRoom().getRoomId(), anchorUser.getIdx());
            }
        } else if (msgType == 4) {
            refreshMessages(messageAdapter);
        }else if (msgType == 2) {

            roomUserRecycler.getAdapter().notifyDataSetChanged();
        } else if (msgType == 20) {


            peopleNum = (Integer) msg;

            if (getActivity() != null) {
                tvFollower.setText(getActivity().getString(R.string.room_people, peopleNum));
            }
        } else if (msgType == 5) {
            Like like = (Like) msg;
            showLikeCount(like.getCount());
        } else if (msgType == 15) {
            if (TextUtils.isEmpty(hornContentText.getText().toString())) {
                hornContentText.setText(msg.toString());
            }
        } else if (msgType == 16) {
            boxView.setBoxNum(RoomMessageHandler.getUserInfo().getBoxTotal());
        } else if (msgType == 17) {
            boxView.setBoxNum(RoomMessageHandler.getUserInfo().getBoxNum());
        } else if (msgType == 18) {
            // Types 18 and 19 feed the open-box dialog and are ignored when it is not open.
            if (openBoxDialog == null) return;
            openBoxDialog.showResult(RoomMessageHandler.getUserInfo().getBoxWinCount()+"",
                                        RoomMessageHandler.getUserInfo().getRet());
        } else if (msgType == 19) {
            if (msg == null) return;

            ArrayList boxList = (ArrayList) msg;
            if (openBoxDialog != null) {
                openBoxDialog.setBoxList(boxList);
            }

        } else if (msgType == 21) {
            int updateBoxCount = (Integer) msg;
            if (boxView != null) {boxView.updateBoxCount(updateBoxCount);}
        } else if (msgType == 31) {
            if (msg == null) return;
            UserInfo user = (UserInfo) msg;
            String msgTest = getString(R.string.room_be_stop_talk, user.getNick());
            String cancelText = getString(R.string.room_barrage_talk);
            String sureText = getString(R.string.room_barrage_sure);
            DialogUtil.getInstance().showConfirm(getActivity(), msgTest, cancelText, sureText, this::enterBarrageMode);
        }
        else if (msgType == 6) {
            Chat newChat = (Chat) msg;
            Boolean isRefreshFullEnter = false;
            // If the open chat card belongs to either side of this message, the database update is
            // told so and the card receives the message directly.
            if (userCardDialog != null && userCardDialog.isShowing() && (userCardDialog.getUser().getIdx() == newChat.getFromUserIdx() || userCardDialog.getUser().getIdx() == newChat.getToUserIdx())) {
                isRefreshFullEnter = true;
            }
            //私聊
            RoomUser user = new RoomUser();

            if(newChat.getFromUserIdx() == -1){
                user.setIdx(newChat.getFromUserIdx());
                user.setNickname(getString(R.string.system_cat));
                userListState = 2;
            }else if(newChat.getFromUserIdx() != AppHolder.getInstance().getUserIdx() && newChat.getFromUserIdx()!= -1){
                user.setIdx(newChat.getFromUserIdx());
                user.setNickname(newChat.getFromUserName());
                user.setPhoto(newChat.getFromHead());
                user.setSex(newChat.getFromSex());
                user.setLevel(newChat.getFromLevel());
                user.setGrandLevel(newChat.getFromGrandLevel());
            }
            else{
                user.setIdx(newChat.getToUserIdx());
                user.setNickname(newChat.getToUserName());
                user.setPhoto(newChat.getToHead());
                user.setSex(newChat.getToSex());
                user.setLevel(newChat.getToLevel());
            }
            ChatDao chatDao = ChatDao.getInstance(getActivity());
            chatDao.updateChatList(user, newChat.getContent(), isRefreshFullEnter.booleanValue());

            chatDao.saveChat(newChat);

            // While the chat list is open it refreshes that user's row; otherwise the reminder dot
            // is recomputed, except for the user's own outgoing messages.
            if (userListDialog == null || !userListDialog.isShowing()) {
                if (newChat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                    refreshChatUsers();
                }

                //私聊提示
                if (userCardDialog != null && isRefreshFullEnter) {
                    userCardDialog.addChat(newChat);
                }
            } else {
                userListDialog.refreshUser(newChat.getFromUserIdx());
                refreshChatUsers();
            }
        } else if (msgType == 33) {
            Chat chat1 = (Chat) msg;
            if (userCardDialog != null) {
                userCardDialog.addChat(chat1);
            }
        } else if (msgType == 7) {
            if (msg == null) return;
            RoomUser userInfo = (RoomUser) msg;
            if(getView() != null && getActivity() != null){
                showCash(userInfo.getCashCount());
                //猫粮飘动画
                TextView tv1 = (getView().findViewById(R.id.tv_catFoodFloat1));
                TextView tv2 = (getView().findViewById(R.id.tv_catFoodFloat2));
                long cash = (userInfo.getCashCount() - lastCash);
                if (cash == 0) {
                    return;
                }

                if (lastCash == 0) {
                    lastCash = userInfo.getCashCount();
                    return;
                }
                lastCash = userInfo.getCashCount();
                if (cashFloatEnabled) {
                    if (cashFlipIndex == 0) {
                        tv1.setText("+" + cash);
                        tv1.startAnimation(getCashAnimation());
                    } else {
                        tv2.setText("+" + cash);
                        tv2.startAnimation(getCashAnimation());
                    }
                }
                // The index flips even when floats are suppressed, so the next float may use the
                // other view.
                cashFlipIndex = (cashFlipIndex + 1) % 2;
            }
        } else if (msgType == 8) {
            // Type 8 carries the user's cat food as a numeric string. At 40 or more, for viewers
            // who are not live, the send-gift guide shows once, after closing any guide, gift
            // panel or recharge view.
            String catFood = (String) msg;

            //是否显示新手指引
            if (PrefsUtil.getBoolean("PrefsFile_send", true)) {
                if (Integer.valueOf(catFood).longValue() >= 40 && !room.isLive()) {
                    PrefsUtil.putBoolean("PrefsFile_send", false);

                    if (guideDialog != null) {guideDialog.dismiss();}
                    if (giftPanel != null) {giftPanel.dismiss();}
                    if (rechargeView != null) {rechargeView.dismiss();}
                    showGuideDialog(1);
                }
            }
            if (quickGiftLayout != null) {
                quickGiftLayout.setTitleText(String.valueOf(catFood));
            }

        } else if (msgType == 10) {
            showRewardText(((Chat) msg).getContent());
        } else if (msgType == 11) {
            refreshShareRemind();
        } else if (msgType == 12) {
            if (layEn.getIsShowFull() == 0) {
                RoomUser nextRandomVipUser = room.getNextVipUser();
                if (nextRandomVipUser != null) {
                    layEn.showVipUser(nextRandomVipUser);
                }
            }
        } else if (msgType == 13) {
            showRoomWeb(msg);
        } else if (msgType == 14) {
            String idx = (String) msg;
            if (userCardDialog != null) {
                Chat chat = new Chat();
                chat.setContent(idx);
                userCardDialog.addChat(chat);
            }
        } else if (msgType == 23) {

            // Type 23 shows an admin warning for five minutes, then hideView hides it.
            if (!(msg instanceof AdminToUserMsg)) { return; }
            if (rootView == null || handler == null) { return; }

            AdminToUserMsg teamMsg = (AdminToUserMsg) msg;
            TextView adminWarn = rootView.findViewById(R.id.admin_warn);
            adminWarn.setText(teamMsg.text);
            adminWarn.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> hideView(adminWarn), 5 * 60 * 1000);

        } else if (msgType == 24 || msgType == 27) {
            SuperManageBox manageInfo = (SuperManageBox) msg;
            if (manageInfo == null) return;
            superManageFragment = new SuperManageFragment();
            Bundle args = new Bundle();
            args.putInt("super_anchor_id", manageInfo.getIdx());
            args.putInt("super_room_id", room.getRoom().getRoomId());
            superManageFragment.setArguments(args);
            superManageFragment.loadBox(manageInfo);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(superManageFragment, "dialog_seal_fragment");
            transaction.commitAllowingStateLoss();
        } else if (msgType == 28) {
            String info = (String) msg;
            if (superManageFragment != null) {
                superManageFragment.setServerLocation(info);
            }
        } else if (msgType == 29) {
            String info = (String) msg;
            if (superManageFragment != null) {
                superManageFragment.setAnchorLocation(info);
            }
        } else if (msgType == 25) {
            if (guideDialog != null) {guideDialog.dismiss();}
            showGuideDialog(5);
        } else if (msgType == 26) {
            resetInputs();
        } else if (msgType == 30) {
            DialogUtil.getInstance().showConfirm(getActivity(),getString(R.string.phone_bind),getString(
                    R.string.sure_bind),getString(
                    R.string.cancel_bind),this::openBindPhone);
        } else if (msgType == 34) {
            showBarrage((BarrageData) msg);
        } else if (msgType == 1128) {
            giftContainer.showGift((Gift) msg);
        } else if (msgType == 1215) {
            giftContainer.showGift((LuckyWin) msg);
        } else if (msgType == 35) {
            ThreeHourRank Sentry = (ThreeHourRank) msg;
            if (Sentry.getnIsVisble() == 1) {
                List<String> shows = new LinkedList<>();

                int nRank = Sentry.getnRank();
                if (nRank > 20) {
                    shows.add(getString(R.string.three_hour_rank_1, nRank));
                    shows.add(getString(R.string.three_hour_rank_3, Sentry.getnIntimacy()));
                } else if (nRank > 1) {
                    shows.add(getString(R.string.three_hour_rank_1, nRank));
                    shows.add(getString(R.string.three_hour_rank_2, Sentry.getnIntimacy()));
                } else if (nRank == 1) {
                    shows.add(getString(R.string.three_hour_rank_1, nRank));
                }

                marqueeView.setMessages(shows);
                quickRanking.setVisibility(View.VISIBLE);
            } else {
                quickRanking.setVisibility(View.GONE);
            }
        } else if (msgType == 36) {
            int curTf = (Integer) msg;
            showInterceptGift(curTf);
        } else if (msgType == 37) {
            int total = (Integer) msg;
            hideInterceptGift(total);
        } else if (msgType == 38) {
            pendingRestore = true;
            hideInputPanel();
        }
    }

    /**
     * Opens the input bar in text mode with inputMode 1, so the next send goes out as a room
     * barrage; the barrage styling from updateInputMode is not applied here.
     */
    private void enterBarrageMode() {
        inputMode = 1;
        bottomButtons.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        sendButton.setVisibility(View.VISIBLE);
        keyboardButton.setVisibility(View.INVISIBLE);
        ActivityUtil.showKeyboard(inputEdit, 100);
    }
    /**
     * Static so the five-minute delayed hide keeps only the view, not the fragment.
     */
    private static void hideView(TextView view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Finishing the host activity leaves the room after the phone-bind screen starts.
     */
    private void openBindPhone(){
        Intent intent=new Intent(getActivity(), PhoneActivity.class);
        intent.putExtra("phone_action","bind");
        startActivity(intent);
        getActivity().finish();

    }

    /**
     * The ViewStub can be inflated only once and is replaced in the layout, so the inflated view
     * is cached and the stub is only looked up while the cache is empty.
     */
    private void showInterceptGift(int currentRoomTransfer){

        if (null == interceptSendGift) {
            ViewStub vsInter = rootView.findViewById(R.id.vs_intercept_gf);
            if (null != vsInter) {
                interceptSendGift = (InterceptSendGift) vsInter.inflate();
            }
            interceptSendGift.setSectionGiftListener(this);
        }
        if (null != interceptSendGift) { interceptSendGift.show(currentRoomTransfer); }
    }

    private void hideInterceptGift(int currentRoomTransfer){
        if (null != interceptSendGift) {
            interceptSendGift.hide(currentRoomTransfer);
        }
    }

    /**
     * Hides the keyboard first so it does not remain over the room after the card closes.
     */
    public void dismissUserCard() {
        ActivityUtil.hideKeyboard(inputEdit);
        if (userCardDialog != null && userCardDialog.isShowing()) {
            userCardDialog.dismiss();
        }
    }

    /**
     * Empty HTML leaves the web widget as it was. Width and height come from the message's x and y
     * in dp, and the transparent background lets the video show through.
     */
    private void showRoomWeb(Object msg) {
        RoomWeb roomWeb = (RoomWeb) msg;
        if (roomWeb.getHtml() == null || roomWeb.getHtml().length() == 0) {
            return;
        }
        roomEventWeb.setVisibility(View.VISIBLE);

        int height = DensityUtil.dp2px(roomWeb.getY());
        roomEventWeb.getLayoutParams().height = height;
        int width = DensityUtil.dp2px(roomWeb.getX());
        roomEventWeb.getLayoutParams().width = width;

        roomEventWeb.getSettings().setDefaultTextEncodingName("UTF-8");
        roomEventWeb.setBackgroundColor(0);// 设置背景色
        roomEventWeb.loadData(roomWeb.getHtml(), "text/html; charset=UTF-8", null);

        ImageView clickView = rootView.findViewById(R.id.web_view_click);
        clickView.setOnClickListener(view -> openWebActivity(roomWeb, view));
    }

    /**
     * The server id is always "1" and the anchor field is empty; the widget's own address is
     * opened as an activity page.
     */
    private void openWebActivity(RoomWeb roomWeb, View view) {
        if (room.getRoom() == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("web_room_id",
                String.valueOf(room.getRoom().getRoomId()));
        bundle.putString("web_idx",
                String.valueOf(AppHolder.getInstance().getUserIdx()));
        bundle.putString("web_server_id",
                String.valueOf(1));
        bundle.putString("web_anchor",
                "");
        bundle.putString("web_url", roomWeb.getAddress());

        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_type", "web_active");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The share dot shows while the share task still has unclaimed counts, and an open share
     * dialog refreshes its task view too.
     */
    private void refreshShareRemind() {
        ShareTask shareInfo = ShareManager.getInstance().getShareTask();
        if (shareInfo == null || shareInfo.getNum() >= shareInfo.getAllNum()) {
            shareRemind.setVisibility(View.GONE);
        } else {
            shareRemind.setVisibility(View.VISIBLE);
        }

        if (shareDialog != null) {
            shareDialog.refreshTask();
        }
    }

    /**
     * Each set fades from full to zero opacity while rising 1.5 view heights over one second with
     * a decelerating curve; fillAfter keeps the text hidden at the end until it is reused.
     */
    private AnimationSet getCashAnimation(){
        if(cashFloatAnims==null){
            cashFloatAnims=new AnimationSet[2];
            for(int i=0;i<cashFloatAnims.length;++i){
                cashFloatAnims[i]=new AnimationSet(true);
                AlphaAnimation alpha=new AlphaAnimation(1.0f, 0.0f);
                alpha.setDuration(CASH_ANIM_DURATION_MS);
                TranslateAnimation translate=new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -CASH_ANIM_SCALE);
                translate.setDuration(CASH_ANIM_DURATION_MS);
                DecelerateInterpolator interpolator=new DecelerateInterpolator(2.0f);
                cashFloatAnims[i].addAnimation(alpha);
                cashFloatAnims[i].addAnimation(translate);
                cashFloatAnims[i].setInterpolator(interpolator);
                cashFloatAnims[i].setFillAfter(true);
            }
        }
        return cashFloatAnims[cashFlipIndex];
    }

    /**
     * 刷新聊天信息
     */
    private void refreshMessages(ChatMessageAdapter adapter) {
        if (adapter == null) {
            return;
        }

        // While scrolled up, only the badge changes: the new count is the adapter size minus
        // lastReadCount and the badge hides at zero. At the bottom, everything counts as read.
        if (scrolledUp) {
            adapter.notifyDataSetChanged();
            int newCount = adapter.getCount() - lastReadCount;
            unreadMessage.setText(getString(R.string.num, newCount));
            if (newCount > 0) {
                unreadMessage.setVisibility(View.VISIBLE);
            } else {
                unreadMessage.setVisibility(View.GONE);
            }
        } else {
            adapter.notifyDataSetChanged();
            lastReadCount = adapter.getCount();
        }
    }

    /**
     * Mode 0 restores plain chat. Otherwise the mode shown is chosen and inputMode advances to its
     * send type: mode 1 shows the full-server style (price from config 4) and becomes 2, mode 2
     * shows delivery (config 7) and becomes 3, and mode 3 shows the room style (config 6) and
     * becomes 1.
     */
    private void updateInputMode() {

        if (inputMode == 0) {
            // The horn button and the 42 dp left padding go together; toggling them only on a
            // visibility change keeps the padding from being reapplied.
            if (hornButton.getVisibility() == View.VISIBLE) {
                hornButton.setVisibility(View.GONE);
                inputEdit.setPadding(DensityUtil.dp2px(10), 0, 0, 0);
                voiceButton.setPadding(DensityUtil.dp2px(10), 0, 0, 0);
            }
            inputEdit.setBackgroundResource(R.drawable.shape_send_msg);
            inputEdit.setHint(R.string.edt_hint);
            voiceButton.setEnabled(true);
            voiceButton.setDefaultText(getString(R.string.press_speak));

        } else if (inputMode == 1 || inputMode == 2 || inputMode==3) {
            if (hornButton.getVisibility() == View.GONE) {
                hornButton.setVisibility(View.VISIBLE);
                inputEdit.setPadding(DensityUtil.dp2px(42), 0, 0, 0);
                voiceButton.setPadding(DensityUtil.dp2px(42), 0, 0, 0);
            }
        }

        if (inputMode == 1) {
            hornButton.setText(getString(R.string.horn));
            hornButton.setTextColor(getResources().getColor(R.color.white));
            hornButton.setBackgroundResource(R.drawable.shape_bt_horn);
            hornButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_full), null);

            // The config price must be numeric for Integer.valueOf to parse.
            String price = ConfigManager.getInstance().getConfigString(4);
            String tempPrice = ImageNameUtil.formatCount(getActivity(),Integer.valueOf(price));
            inputEdit.setBackgroundResource(R.drawable.shape_full_send_msg);
            inputEdit.setHint(getString(R.string.full_barrage, tempPrice));
            voiceButton.setDefaultText(getString(R.string.press_speak) + "(" + tempPrice + getString(R.string.price_unit) + ")");
            inputMode = 2;
        } else if (inputMode == 2) {
            //是否显示提示
            if(firstFlag){
                firstFlag = PrefsUtil.getBoolean(PREF_KEY_FIRST, true);
                if(firstFlag){
                    tvTransfer = rootView.findViewById(R.id.tv_transfer);
                    tvTransfer.setVisibility(View.VISIBLE);
                    quickTransferTimer.start();
                }
            }

            hornButton.setText(getString(R.string.delivery));
            hornButton.setTextColor(getResources().getColor(R.color.white));
            hornButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_barrage), null);
            hornButton.setBackgroundResource(R.drawable.shape_bt_delivery);
            inputEdit.setBackgroundResource(R.drawable.shape_delivery_send_msg);

            String price = ConfigManager.getInstance().getConfigString(7);
            String tempPrice = ImageNameUtil.formatCount(getActivity(),Integer.valueOf(price));
            inputEdit.setHint(getString(R.string.delivery_barrage, tempPrice));
            voiceButton.setDefaultText(getString(R.string.press_speak) + "(" + tempPrice + getString(R.string.price_unit) + ")");
            inputMode = 3;
        }
        else if(inputMode==3){
            hornButton.setText(getString(R.string.room));
            hornButton.setTextColor(getResources().getColor(R.color.white));
            hornButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.icon_barrage), null);
            hornButton.setBackgroundResource(R.drawable.shape_bt_room_horn);
            inputEdit.setBackgroundResource(R.drawable.shape_send_msg);

            String price = ConfigManager.getInstance().getConfigString(6);
            inputEdit.setHint(getString(R.string.barrage, price));
            voiceButton.setDefaultText(getString(R.string.press_speak) + "(" + price + getString(R.string.price_unit) + ")");
            inputMode = 1;
        }
    }

    /**
     * One listener for most buttons, dispatched on view id.
     */
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.bt_room_horn:
                    updateInputMode();
                    break;
                // After sending, the input keeps the "@nickname," prefix while a mention is active
                // so the next message goes to the same user, and the cursor moves to the end.
                case R.id.bt_send:
                    sendInputText(inputEdit.getText().toString().trim());
                    if (usingUser == null) {
                        inputEdit.setText("");
                    } else {
                        inputEdit.setText("@" + usingUser.getNickname() + ",");
                    }
                    inputEdit.setSelection(inputEdit.getText().length());
                    break;
                case R.id.icon_task:
                    taskDialog = new TaskListDialogFragment();
                    taskDialog.showIfAbsent(getChildFragmentManager());
                    // The task dialog is given the gift button's on-screen centre as its target
                    // position.
                    int[] locations = new int[2];
                    giftButton.getLocationOnScreen(locations);
                    final int l = locations[0] + giftButton.getWidth() / 2;
                    final int t = locations[1] + giftButton.getHeight() / 2;
                    int left = l;
                    int rifhtY = t;
                    taskDialog.setTargetPosition(left, rifhtY);
                    break;
                case R.id.iv_emoji:
                    MobclickAgent.onEvent(getContext(), "expression_button_click");
                    EmojiDialogFragment.newInstance(true).showIfAbsent(getChildFragmentManager());
                    break;
                case R.id.iv_follow:
                    if (AppHolder.getInstance().isGuestLogin()) {
                        openLogin();
                        return;
                    }
                    followAnchor();
                    break;
                case R.id.iv_game:
                    if (AppHolder.getInstance().isGuestLogin()) {
                        openLogin();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "web_game");
                    startActivity(intent);
                    break;
                case R.id.iv_gift:
                    //引导送礼物
                    if(PrefsUtil.getBoolean("PrefsFile_gift", true)
                            && !room.isLive() && AppHolder.getInstance().getCash() >= 40){
                        if (guideDialog != null) {
                            guideDialog.dismiss();
                        }
                        Observable.just(Integer.valueOf(3))
                                .delay(200, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .as(com.rxjava.rxlife.a_2.b(TopLayerFragment.this))
                                .b((io.reactivex.functions.Consumer<Integer>) TopLayerFragment.this::showGuideDialog);
                        PrefsUtil.putBoolean("PrefsFile_gift", false);
                    }
                    openGiftPanel();
                    //引导充值
                    if (PrefsUtil.getBoolean("PrefsFile_Recharge", true)
                            && !room.isLive() && giftTarget != null && AppHolder.getInstance().getCash() <= 40) {
                        if (guideDialog != null) {
                            guideDialog.dismiss();
                        }
                        showGuideDialog(4);
                        PrefsUtil.putBoolean("PrefsFile_Recharge", false);
                    }
                    break;
                // Flips the stored input type: from text to voice it hides the keyboard and shows
                // the record button; from voice to text it focuses the editor and shows the
                // keyboard after 100 ms.
                case R.id.iv_keyboard:
                    ImageView keyboardIcon = (ImageView) v;
                    if (PrefsUtil.getInt(PREF_INPUT_TYPE, 0) == 0) {
                        keyboardButton.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.INVISIBLE);
                        voiceButton.setVisibility(View.VISIBLE);
                        inputEdit.setVisibility(View.GONE);

                        keyboardIcon.setImageResource(R.drawable.icon_keyboard);
                        ActivityUtil.hideKeyboard(inputEdit);
                        PrefsUtil.putInt(PREF_INPUT_TYPE, 1);
                    } else if (PrefsUtil.getInt(PREF_INPUT_TYPE, 0) == 1) {
                        voiceButton.setVisibility(View.GONE);
                        inputEdit.setVisibility(View.VISIBLE);
                        inputEdit.requestFocus();

                        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                            keyboardIcon.setImageResource(R.drawable.icon_voice);
                            sendButton.setVisibility(View.INVISIBLE);
                            keyboardButton.setVisibility(View.VISIBLE);
                        } else {
                            sendButton.setVisibility(View.VISIBLE);
                            keyboardButton.setVisibility(View.INVISIBLE);
                        }

                        ActivityUtil.showKeyboard(inputEdit, 100);
                        PrefsUtil.putInt(PREF_INPUT_TYPE, 0);
                    }
                    break;
                case R.id.iv_more_function:
                    MoreFunctionDF moreFunctionDF = new MoreFunctionDF();
                    moreFunctionDF.showIfAbsent(getChildFragmentManager());
                    moreFunctionDF.setListener(this::onMoreFunctionItem);
                    break;
                // An id of 0 means no anchor is watched, so there is no card to show.
                case R.id.iv_player_head:
                    if (room.getWatchAnchorId() != 0) {
                        if (inputLayout.getVisibility() == View.VISIBLE) {
                            //临时隐藏键盘
                            pendingRestore = true;
                            hideInputPanel();
                        }

                        showAnchorCard(room.getWatchAnchorId(), true);

                    }
                    break;
                case R.id.iv_private_talk:
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show(R.string.network_error);
                        return;
                    }

                    if (AppHolder.getInstance().isGuestLogin()) {
                        openLogin();
                        return;
                    }

                    openUserList();
                    break;
                // Opens the input bar in whichever mode was stored last, then tells the host its
                // input bar is visible.
                case R.id.iv_public_talk:

                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.show(R.string.network_error);
                        return;
                    }

                    if (PrefsUtil.getInt(PREF_INPUT_TYPE, 0) == 1) {
                        bottomButtons.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.VISIBLE);
                        keyboardButton.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.GONE);
                        voiceButton.setVisibility(View.VISIBLE);
                        inputEdit.setVisibility(View.GONE);

                        keyboardButton.setImageResource(R.drawable.icon_keyboard);
                        ActivityUtil.hideKeyboard(inputEdit);
                    } else if (PrefsUtil.getInt(PREF_INPUT_TYPE, 0) == 0) {
                        bottomButtons.setVisibility(View.GONE);
                        inputLayout.setVisibility(View.VISIBLE);
                        voiceButton.setVisibility(View.GONE);
                        inputEdit.setVisibility(View.VISIBLE);
                        inputEdit.requestFocus();

                        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                            keyboardButton.setImageResource(R.drawable.icon_voice);
                            sendButton.setVisibility(View.INVISIBLE);
                            keyboardButton.setVisibility(View.VISIBLE);
                        } else {
                            sendButton.setVisibility(View.VISIBLE);
                            keyboardButton.setVisibility(View.INVISIBLE);
                        }

                        ActivityUtil.showKeyboard(inputEdit, 100);
                    }
                    if (callback != null) { callback.setInputBarVisible(true);}
                    break;
                case R.id.iv_red_envelopes:
                    String url = UrlUtil.buildMobileUrl("weixinpublic_new/index.html");
                    WebWeiXinDF.newInstance(url).showIfAbsent(getChildFragmentManager());
                    break;
                case R.id.iv_share:
                    // A room with both anchor idx and room id at 0 has nothing to share.
                    if (room.getRoom().getAnchorIdx() == 0 && room.getRoom().getRoomId() == 0) {
                        break;
                    }
                    openShareDialog();
                    break;
                case R.id.live_more:
                    showLiveMoreDialog();
                    break;
                case R.id.periscope:
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        //临时隐藏键盘
                        pendingRestore = true;
                        hideInputPanel();
                    }
                    break;
                //快速排名
                case R.id.quick_ranking:
                    quickRankDialog = new QuickRankDialogFragment();
                    quickRankDialog.showIfAbsent(getChildFragmentManager());
                    break;
                //房间截屏
                case R.id.screenshot:

                    // FastClick filters rapid repeated taps so only one screenshot session starts.
                    if (FastClick.isFastClick()) {
                        return;
                    }

                    screenshotHelper = ScreenshotHelper.create(TopLayerFragment.this, room);
                    screenshotHelper.start();
                    EventTracker.getInstance().track(new ClickParam("room_screenshot_click"));
                    break;
                // Closes the input bar first, then opens the contribution ranking page for the
                // watched anchor in this room.
                case R.id.tv_catFood://猫粮
                    if (inputLayout.getVisibility() == View.VISIBLE) {
                        //临时隐藏键盘
                        pendingRestore = true;
                        hideInputPanel();
                    }
                    Intent gjb = new Intent(getContext(), WebActivity.class);
                    gjb.putExtra("web_type", "web_friendly");
                    gjb.putExtra("web_user_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
                    gjb.putExtra("web_idx", String.valueOf(room.getWatchAnchorId()));
                    gjb.putExtra("web_room_id", String.valueOf(room.getRoom().getRoomId()));
                    startActivity(gjb);
                    EventTracker.getInstance().track(new ClickParam("room_contributionRankingButton_click"));
                    break;
                case R.id.tv_name:
                    // Request code 1 with room_user_list set; the picked user comes back with
                    // result codes 100 to 102.
                    Intent userListActivity = new Intent(getActivity(), SelectChatActivity.class);
                    userListActivity.putExtra("room", (Serializable) room.getRoomUserList());
                    userListActivity.putExtra("room_user_list",1);
                    startActivityForResult(userListActivity,1);

                    break;
                case R.id.unread_message:
                    unreadMessage.setVisibility(View.GONE);

                    int count = room.getPublicChatList().size();
                    // Fewer than 50 messages behind scrolls smoothly; a longer gap jumps straight
                    // to the bottom.
                    if (count - messageList.getLastVisiblePosition() < 50) {
                        messageList.smoothScrollToPosition(count - 1);
                    } else {
                        messageList.setSelection(messageList.getBottom());
                    }
                    lastReadCount = count;
                    scrolledUp = false;
                    break;
                default:
                    break;
            }
        }

        /**
         * Item 1 starts a screenshot like the screenshot button, and item 2 opens the game page
         * for users who are not guests.
         */
        private void onMoreFunctionItem(int moreFunctionType) {
            switch (moreFunctionType) {
                case 1:
                    if (FastClick.isFastClick()) {
                        return;
                    }

                    screenshotHelper = ScreenshotHelper.create(TopLayerFragment.this, room);
                    screenshotHelper.start();

                    EventTracker.getInstance().track(new ClickParam("room_screenshot_click"));
                    break;
                case 2:
                    if (AppHolder.getInstance().isGuestLogin()) {
                        openLogin();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("web_type", "web_game");
                    startActivity(intent);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest eventGuest) {
        // Type 1 shows the bind tip for a guest and type 2 opens the bind dialog directly.
        int type = eventGuest.getType();
        if (type == 1) {//绑定游客
            GuestBindTipDF.newInstance().showIfAbsent(getChildFragmentManager());
        } else if (type == 2) {//绑定游客
            openLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPrivateDel eventPrivateDel) {
        //刷新私聊数据
        refreshChatUsers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowCard eventShowCard) {

        // A null user is passed on when the idx is not in the room, and showUserCard handles that
        // case.
        List<RoomUser> userList=room.getRoomUserList();
        RoomUser user=null;
        for(int i=0;i<userList.size();i++){
            if(userList.get(i).getIdx()==eventShowCard.getIdx()){
                user=userList.get(i);
                break;
            }
        }
        showUserCard(eventShowCard.getIdx(), user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventQuickRecharge eventQuickRecharge) {

        if(rechargeView!=null && rechargeView.isDialogShowing() ){
            rechargeView.refreshBalance();
        }
    }

    /**
     * The switch on the hash is followed by an equals check, so only the exact action
     * "open_gift_from_web" clicks the gift button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGift eventGift) {
        String openGift = eventGift.getAction();
        int flag = openGift.hashCode();
        int tag = -1;
        switch (flag){
            case -806782407:
                if ("open_gift_from_web".equals(openGift)){
                    tag = 0;
                }
                break;
        }
        switch (tag){
            case 0:
                giftButton.performClick();
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeAnchor eventChangeAnchor) {
        //切换主播
        onPcUserSelected(eventChangeAnchor.getRoomUser());
    }


    /**
     * The barrage layout is inflated on the first barrage and given a factory whose clicks come
     * back to this fragment; later barrages reuse it.
     */
    private void showBarrage(BarrageData barrage) {
        BarrageControlLayout barrageControlLayout1 = barrageControlLayout;
        if (null == barrageControlLayout1) {
            ViewStub stub = rootView.findViewById(R.id.vs_barrage_control_layout);
            barrageControlLayout1 = (BarrageControlLayout) stub.inflate();
            barrageControlLayout = barrageControlLayout1;
            barrageControlLayout1.setBarrageViewFactory(new RoomBarrageViewFactory(TopLayerFragment.this));
        }
        barrageControlLayout1.addBarrage(barrage);
    }

    /**
     * Requires quickGiftLayout to be inflated. The bar sits above the share tip when that tip is
     * visible, and the intercept view is stacked above the bar.
     */
    private void showQuickGift(Gift gift) {
        QuickGiftLayout quickSendGiftLayout = quickGiftLayout;
        if (shareTipView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ABOVE, shareTipView.getId());
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.setMargins(0, 0, 30, 20);
            quickSendGiftLayout.setLayoutParams(lp);
        }
        quickSendGiftLayout.setVisibility(View.VISIBLE);
        quickSendGiftLayout.setGift(gift);
        RelativeLayout.LayoutParams lys = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lys.addRule(RelativeLayout.ABOVE, quickSendGiftLayout.getId());
        lys.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lys.setMargins(0, 0, 30, 20);
        if (interceptSendGift != null) {
            interceptSendGift.setLayoutParams(lys);
        }
    }

    /**
     * The arguments carry the user, room and watched anchor for the recharge page; guests are sent
     * to login instead.
     */
    @Override
    public void onRecharge(boolean fromCashRecord) {

        if(AppHolder.getInstance().isGuestLogin()){
            openLogin();
            return;
        }

        Bundle args = new Bundle();
        args.putString("web_idx",String.valueOf(AppHolder.getInstance().getUserIdx()));
        args.putString("user",AppHolder.getInstance().userInfo.getUserName());
        args.putString("web_room_id",String.valueOf(room.getRoom().getRoomId()));
        args.putString("web_anchor",String.valueOf(room.getWatchAnchorId()));
        args.putBoolean("",fromCashRecord);//是否弹出充值记录
        rechargeView = QuickRechargeView.newInstance(args);

        rechargeView.setListener(this);
        rechargeView.showIfAbsent(getChildFragmentManager());
    }

    /**
     * Falls back to the watched anchor as recipient and returns quietly when it has left. Cocos
     * gifts, the room red packet (gift id 2500, which opens its own dialog) and normal gifts each
     * take their own path; from 0 sends a gift and from 1 sends a property item.
     */
    @Override
    public void onGiftSend(Gift gift, List<RoomUser> userList) {
        if(AppHolder.getInstance().isGuestLogin()){
            openLogin();
            return;
        }

        if (null == giftTarget) {
            giftTarget = room.getAnchorWithId( room.getWatchAnchorId());
            if(null == giftTarget) { return;}
        }
            pendingGift = gift;

            try {
                if (gift.isCocosGift()) {
                    BaseSocket.getInstance().sendCocosGift(gift.getGiftId(), RoomMessageHandler.getUserInfo().getNick(),
                            giftTarget.getIdx(), giftTarget.getNickname(),
                            RoomMessageHandler.getUserInfo().getHeadUrl(),
                            giftTarget.getPhoto(), giftTarget.getLevel(), giftTarget.getGrandLevel());
                } else {

                    if (gift.getGiftId() == 2500) {//房间红包
                        if (giftPanel != null) {giftPanel.dismiss();}

                        LaunchPacketDialogFragment fg = new LaunchPacketDialogFragment();
                        fg.setListener(TopLayerFragment.this);
                        fg.show(getFragmentManager(), "LaunchPacketDialogFragment");

                    } else {
                        if (gift.getFrom() == 0) {
                            BaseSocket.getInstance().sendGift(pendingGift.getGiftId(), giftTarget.getIdx(), gift.getCount());
                        } else if (gift.getFrom() == 1) {
                            BaseSocket.getInstance().sendProperty(giftTarget.getIdx(), 1, gift.getFuntype(), gift.getGiftId(), gift.getCount());
                        }
                    }
                }

            }catch (Exception e){

            }

    }

    /**
     * Marks the panel gone and restores the chat views; the gift channel position is recomputed
     * after 100 ms, once the layout has settled.
     */
    @Override
    public void onGiftPanelDismiss(List<RoomUser> userList, Gift gift) {

        onDismiss(GiftPanelDF.class.getSimpleName());

        showChatViews();

        Runnable runnable = () -> restoreGiftChannel();
        handler.postDelayed(runnable, 100);

        // A sent, non-property gift turns on the quick-send bar. The bar is inflated from its stub
        // the first time, or otherwise reset to restart its countdown.
        if(pendingGift!=null && gift.getFrom()!=1){

            pendingGift = gift;
            QuickGiftLayout quickSendGiftLayout = quickGiftLayout;
            if (quickSendGiftLayout == null) {
                ViewStub vsChatBar = rootView.findViewById(R.id.vs_quick_send_gift);
                if (vsChatBar != null) {
                    quickSendGiftLayout = (QuickGiftLayout) vsChatBar.inflate();
                    quickGiftLayout = quickSendGiftLayout;
                    quickSendGiftLayout.setCountdownListener(this);
                    quickSendGiftLayout.setOnGiftActionListener(this);
                    quickSendGiftLayout.reset();
                }
            } else {
                quickSendGiftLayout.reset();
            }
            showQuickGift(gift);
        }
    }

    private void restoreGiftChannel() {
        computeGiftChannelY(giftChannelLayout);
    }

    /**
     * When the quick-send countdown ends, no gift is pending any longer.
     */
    @Override
    public void countdownFinish() {
        if (shareTipView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams lys = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lys.addRule(RelativeLayout.ABOVE, shareTipView.getId());
            lys.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lys.setMargins(0, 0, 30, 20);

        } else {
            RelativeLayout.LayoutParams lys = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lys.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
            lys.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lys.setMargins(0, 0, 30, 20);
        }
        pendingGift = null;
    }

    /**
     * Closes the user dialog, hides the keyboard of an open chat card and frees the recorder;
     * other dialogs are left as they are.
     */
    public void dismissAllDialogs() {
        if (userDialog != null) {
            userDialog.dismiss();
            userDialog = null;
        }

        if(userCardDialog!=null){
            ActivityUtil.hideKeyboard(userCardDialog.getInputView());
        }

        if (voiceButton != null) {
            voiceButton.release();
        }
    }

    /**
     * The action code picks the prompt in ActionTipDialogFragment: 1 and 4 to 6 come from seat and
     * count callbacks, 2 mute and 3 kick.
     */
    private void showActionTip(int action, int idx, String userName) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ActionTipDialogFragment fragment = new ActionTipDialogFragment();
        Bundle args = new Bundle();
        args.putInt("action", action);
        args.putInt("idx", idx);
        args.putString("user", userName);
        fragment.setArguments(args);
        transaction.add(fragment, "ActionTipDialogFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Retargets an open gift panel, or opens the panel for this user.
     */
    @Override
    public void onUserAdded(RoomUser user) {
        giftTarget = user;
        if (giftPanel != null && giftPanel.isDialogShowing()) {
            giftPanel.setUser(giftTarget);
        } else {
            openGiftPanel();
        }
    }

    @Override
    public void onUserMoved(RoomUser user, int position) {
        onChatUserClick(user, position);
    }

    /**
     * Opens the text input with the user mentioned, then reuses the public-talk click to apply the
     * stored input mode.
     */
    @Override
    public void onUserRemoved(RoomUser user) {
        bottomButtons.setVisibility(View.GONE);
        voiceButton.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        inputEdit.insertAt(user);
        usingUser = user;
        publicTalkButton.callOnClick();
    }

    /**
     * The user must still be in the room for the tip to open.
     */
    @Override
    public void onCountChanged(int idx) {
        if ((RoomUser) room.getUserIndexMap().get(String.valueOf(idx)) == null) {
            ToastUtil.show(getString(R.string.user_leave));
            return;
        }
        showActionTip(1, idx, "");
    }

    /**
     * Maps confirmed actions to socket commands: 1 kick (with 600), 2 request phone, 3 add admin,
     * 4 forbid talking, 5 set main mic, 6 take off live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAction eventAction) {
        if (eventAction.getAction() == 1) {
            BaseSocket.getInstance().kickOut(eventAction.getIdx(), 600);
        } else if (eventAction.getAction() == 4) {
            BaseSocket.getInstance().forbiddenTalk(true, eventAction.getIdx());
        } else if (eventAction.getAction() == 2) {
            BaseSocket.getInstance().requestPhone(eventAction.getIdx());
        } else if (eventAction.getAction() == 3) {
            BaseSocket.getInstance().addAdmin(eventAction.getIdx());
        } else if (eventAction.getAction() == 6) {
            BaseSocket.getInstance().offLive(eventAction.getIdx());
        } else if (eventAction.getAction() == 5) {
            BaseSocket.getInstance().setMainMic(eventAction.getIdx());
        }
    }

    @Override
    public void onSeatSelected(int idx) {
        showActionTip(4, idx, "");
    }

    @Override
    public void onUserMuted(RoomUser user) {
        // Anchors already on mic cannot be invited again.
        if (room.getAnchorWithId(user.getIdx()) != null) {
            ToastUtil.show(getString(R.string.live_invite_fail_already));
            return;
        }
        showActionTip(2, user.getIdx(), user.getNickname());
    }

    @Override
    public void onUserKicked(RoomUser user) {
        showActionTip(3, user.getIdx(), user.getNickname());
    }

    @Override
    public void onSeatLocked(int idx) {
        showActionTip(6, idx, "");
    }

    @Override
    public void onUserPromoted(RoomUser user) {
        showActionTip(5, user.getIdx(), user.getNickname());
    }

    @Override
    public void onSeatUnlocked(int idx) {
        BaseSocket.getInstance().getUserTransIp(idx);
    }

    /**
     * Drops the user dialog reference so the next showUserCard can open a new one.
     */
    @Override
    public void onRefresh() {
        if (userDialog != null) {
            userDialog = null;
        }
    }

    @Override
    public void onClose() {
        openLogin();
    }

    /**
     * A tap on the play area closes an open input bar, floats a heart and counts a like.
     */
    private void onFavorClick() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            pendingRestore = true;
            hideInputPanel();
        }
        favorLayout.addFavor();
        sendLike();
    }

    // the first like is sent at once, the rest are collected and sent after 5 seconds
    private void sendLike() {
        // Only the first tap of a five-second window is sent right away; the timer then sends the
        // whole count, that first tap included. Three taps in the window send 1 at once and 3 when
        // the timer fires.
        likeCount++;
        if (likeTimer == null) {
            likeTimer = new CountDownTimer(5000L, 5000L) {
                @Override
                public void onFinish() {
                    BaseSocket.getInstance().like(room.getWatchAnchorId(), likeCount);
                    likeCount = 0;
                    likeTimer = null;
                }

                @Override
                public void onTick(long millisUntilFinished) {}
            };
            likeTimer.start();
        }
        if (likeCount == 1) {
            BaseSocket.getInstance().like(room.getWatchAnchorId(), likeCount);
        }
    }

    /**
     * Spreads the hearts out: counts under 5 get one heart per second, larger counts fit into five
     * seconds at 5000/count ms each (integer division). Half a second is added so the last tick
     * falls inside the timer; for example 20 likes give 250 ms over 5500 ms.
     */
    private void showLikeCount(int count) {
        int duration;
        if (count < 5) {
            duration = count * 1000;
        } else {
            duration = 5000;
        }
        long interval = count < 5 ? 1000L : duration / count;
        // A new like burst replaces the previous animation instead of running alongside it.
        if (favorTimer != null) {
            favorTimer.cancel();
        }
        duration += 500;
        favorTimer = new FavorTimer(duration, interval);
        favorTimer.start();
    }

    private void startMessageThread() {
        new Thread(this::runChannelAnimation).start();
    }

    /**
     * About 1.5 seconds of steps, 30 posts 50 ms apart, each moving sbLayout on the main thread;
     * an interrupt stops the loop early.
     */
    private void runChannelAnimation() {
        for (int i = 0; i < 30; i++) {
            try {
                handler.post(this::updateSbLayout);
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Calls moveTo twice per posted step.
     */
    private void updateSbLayout() {
        for (int i = 0; i < 2; i++) {
            sbLayout.moveTo(channelY);
        }
    }

    /**
     * A null layout, before any gift channel exists, leaves the previous Y in place.
     */
    private void computeGiftChannelY(GiftChannelLayout channelLayout) {
        if (channelLayout == null) {
            return;
        }
        int[] location = new int[2];
        channelLayout.getLocationOnScreen(location);
        channelY = location[1];
    }

    /**
     * Restarting the ten-second timer on each reward keeps the banner up for ten seconds after the
     * latest one.
     */
    private void showRewardText(String text) {
        rewardLayout.setVisibility(View.VISIBLE);
        rewardText.setText(text);
        hideInputTimer.start();
    }

    /**
     * Closes an open input bar before the guide so the guide is not covered, then tells the host a
     * login-type overlay is coming.
     */
    private void showGuideDialog(int index) {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            bottomButtons.setVisibility(View.VISIBLE);
        }

        callback.onLoginRequested();
        guideDialog = new GuideDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("dialog_type", index);
        guideDialog.setArguments(args);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(guideDialog, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Mobile rooms hide the anchor strip and show the bottom area. Other rooms build the
     * multi-anchor adapter and popup and make the anchor list clickable to toggle it.
     */
    private void applyRoomType() {
        if (room.getRoom().isMobileRoom()) {
            anchorLayout.setVisibility(View.INVISIBLE);

            publicTalkButton.setImageResource(R.drawable.icon_public_talk);
            privateTalkButton.setImageResource(R.drawable.icon_private_talk);
            gameButton.setImageResource(R.drawable.icon_game_room);
            shareButton.setImageResource(R.drawable.icon_share);
            giftButton.setImageResource(R.drawable.icon_send_gift);
            screenshotButton.setImageResource(R.drawable.icon_screenshot);

            if (callback != null) {callback.setBottomVisible(true);}
        } else {
            anchorLayout.setVisibility(View.VISIBLE);

            publicTalkButton.setImageResource(R.drawable.icon_public_talk);
            privateTalkButton.setImageResource(R.drawable.icon_private_talk);
            shareButton.setImageResource(R.drawable.icon_share);
            giftButton.setImageResource(R.drawable.icon_send_gift);

            gameButton.setImageResource(R.drawable.icon_game_room);

            screenshotButton.setImageResource(R.drawable.icon_screenshot);

            // 初始化多主播窗口
            anchorAdapter = new MicListAdapter(room.getAnchorList(), room.getWatchAnchorId(), room);
            anchorAdapter.setOnDrawerListener(this);

            if (callback != null) {callback.setBottomVisible(false);}
            anchorPopup = new MicListPopup(anchorAdapter);
            anchorPopup.setOnDismissListener(this::onAnchorPopupDismissed);
            anchorListView.setOnClickListener(this::toggleAnchorList);
        }
    }

    private void onAnchorPopupDismissed() {
        anchorToggle.setImageResource(R.drawable.home_btn_pull_down);
        boxView.setVisibility(View.VISIBLE);
        anchorOpen = ANCHOR_STATE_CLOSED;
    }

    /**
     * Opening closes the private chat list and hides the box view while the popup is up; closing
     * reverses both and sets the state back.
     */
    public void toggleAnchorList(View v) {
        if (anchorOpen == ANCHOR_STATE_CLOSED) {
            if (null != userListDialog) {
                userListDialog.dismiss();
            }

            anchorPopup.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            anchorPopup.showAsDropDown(anchorLayout);

            anchorToggle.setImageResource(R.drawable.home_btn_pull_down1);
            boxView.setVisibility(View.GONE);
            anchorOpen = ANCHOR_STATE_OPEN;
        }
        else if (anchorOpen == ANCHOR_STATE_OPEN && anchorPopup != null) {
            anchorToggle.setImageResource(R.drawable.home_btn_pull_down);
            anchorPopup.dismiss();
            boxView.setVisibility(View.VISIBLE);
            anchorOpen = ANCHOR_STATE_CLOSED;
        }
    }

    private void setHeadImage(String url){
        headView.setImage(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShareSuccess eventShareSuccess) {
        // Only a success code reports the share for the watched anchor and room.
        if (eventShareSuccess.getCode() == 1) {
            ShareManager.getInstance().reportShare(getActivity(), AppHolder.getInstance().getUserIdx(),
                    room.getWatchAnchorId(), room.getRoom().getRoomId());
        }
    }

    /**
     * Replaces any existing more-options dialog, hides the chat views while it shows, and restores
     * them on dismissal.
     */
    private void showLiveMoreDialog() {
        if (liveMoreDialog != null) {
            liveMoreDialog.dismiss();
            liveMoreDialog = null;
        }
        liveMoreDialog = new LiveMoreDialog(getActivity());
        liveMoreDialog.setShareListener(this::openShareDialog);
        liveMoreDialog.show();
        hideChatViews();
        liveMoreDialog.setOnDismissListener(this::onRewardDialogDismiss);
    }

    private void onRewardDialogDismiss(DialogInterface dialog) {
        showChatViews();
    }

    /**
     * Also disables the cash text, whose click opens the contribution ranking.
     */
    public void disableLiveActions() {
        disableActions();
        tvCatFood.setEnabled(false);
    }

    public void enableLiveActions() {
        enableActions();
        tvCatFood.setEnabled(true);
    }

    private void disableActions() {
        moreButton.setEnabled(false);
        publicTalkButton.setEnabled(false);
        privateTalkButton.setEnabled(false);
        emojiButton.setEnabled(false);
        shareButton.setEnabled(false);
        giftButton.setEnabled(false);
        gameButton.setEnabled(false);
        screenshotButton.setEnabled(false);
    }

    private void enableActions() {
        moreButton.setEnabled(true);
        publicTalkButton.setEnabled(true);
        privateTalkButton.setEnabled(true);
        emojiButton.setEnabled(true);
        shareButton.setEnabled(true);
        giftButton.setEnabled(true);
        gameButton.setEnabled(true);
        screenshotButton.setEnabled(true);
    }

    /**
     * Clears gifts in progress, turns barrage mode off, empties the input, and clears the rank
     * marquee and ranking.
     */
    private void resetInputs() {
        if (null != giftContainer) {
            giftContainer.clear();
        }
        if (barrageSwitch != null && barrageSwitch.isOpen()) {
            barrageSwitch.close();
        }
        inputEdit.setText("");
        marqueeView.clear();
        quickRanking.setVisibility(View.GONE);
    }

    /**
     * True hides the banner, as the parameter name says.
     */
    public void setRewardVisible(boolean gone) {
        eventBanner.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * Restores the layout when a dialog closes, keyed by the dialog's simple class name. The chat
     * card and chat list each restore the chat views only if the other is not still open; the
     * quick-phrase panel also resets the bottom margin.
     */
    @Override
    public void onDismiss(String dialogClassName) {
        if (ChatUserDialog.class.getSimpleName().equals(dialogClassName)) {

            userCardDialog.release();
            // 如果还没有打开私聊列表，就显示底部区域
            if (null == userListDialog) {
                refreshChatUsers();
                showChatViews();
            }
            if (null == userListDialog) {
                giftContainer.setGiftControlLayoutHeight(DensityUtil.dp2px(10));
            }
            userCardDialog = null;
            // Hides the keyboard 100 ms later so it happens after the dialog has finished closing.
            new Handler().postDelayed(this::hideKeyboard, 100);

        } else if (ChatListDialog.class.getSimpleName().equals(dialogClassName)) {
            if (null != userListDialog) {
                userListDialog.release();
            }
            if (null == userCardDialog) {
                showChatViews();
                giftContainer.setGiftControlLayoutHeight(DensityUtil.dp2px(10));
            }
        } else if (GiftPanelDF.class.getSimpleName().equals(dialogClassName)) {
            giftContainer.setGiftControlLayoutHeight(DensityUtil.dp2px(10));
        } else if (ShareDialog.class.getSimpleName().equals(dialogClassName)) {
            showChatViews();
            giftContainer.setGiftControlLayoutHeight(DensityUtil.dp2px(10));
        } else if (FasterMsgDF.class.getSimpleName().equals(dialogClassName)) {
            if (!pendingRestore) {
                restoreTopBar();
            }
            if (callback != null) { callback.setChatAreaVisible(false); }

            ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            params3.bottomMargin = 0;
            bottomLayout.setLayoutParams(params3);

        }
    }

    private void hideKeyboard(){
        ActivityUtil.hideKeyboard(inputEdit);
    }

    /**
     * Lifts the gift animations above the dialog that is opening: if the dialog is taller than the
     * chat list plus 60 dp, the gift area is raised by the difference. For example, a 300 dp gift
     * panel at density 3 is 900 px, and with a 400 px list, y is 580 px, so the area rises 320 px.
     */
    public void adjustGiftControlHeight(String name) {
        int y = messageList.getHeight() + DensityUtil.dp2px(60);
        int d = 10;
        if (ChatUserDialog.class.getSimpleName().equals(name)) {
            d = DensityUtil.dp2px(320);
        } else if (ChatListDialog.class.getSimpleName().equals(name)) {
            // The chat list dialog must already exist, because its panel height is read here.
            d = userListDialog.getPanelHeight();
        } else if (GiftPanelDF.class.getSimpleName().equals(name)) {
            d = DensityUtil.dp2px(300);
        } else if (ShareDialog.class.getSimpleName().equals(name)) {
            d = DensityUtil.dp2px(200);
        }
        if (d > y) {
            giftContainer.setGiftControlLayoutHeight(d - y);
        }
    }

    public boolean isKeyboardOpen() {
        return mKeyboardWatcher.isShowing();
    }

    /**
     * The quick-send bar always sends the gift nine at a time as a normal gift to the current
     * recipient.
     */
    @Override
    public void onQuickSend(Gift gift) {
        gift.setCount(9);
        gift.setFrom(0);
        onGiftSend(gift,null);
    }

    @Override
    public void onQuickGiftClick(Gift gift) {
        onQuickSend(gift);
    }

    /**
     * Appends the "more" label to the caller's list and adds one label per entry; a null or empty
     * list hides the row.
     */
    public void setFasterLabels(List<String> labels) {
        FasterLayout label = facetLy;
        if (labels!= null && labels.size() > 0) {
            labels.add(getResources().getString(R.string.more));
            label.setVisibility(View.VISIBLE);
            for (int k = 0; k < labels.size(); k++) {
                TextView tags = createFasterLabel(labels.get(k));
                label.addView(tags);
            }
        } else {
            label.setVisibility(View.GONE);
        }
    }

    /**
     * The "more" label, matched by its text, gets the accent style; every other label uses the
     * plain grey style.
     */
    private TextView createFasterLabel(final String name) {
        TextView faster = new TextView(getContext());
        faster.setText(name);
        faster.setPadding(DensityUtil.dp2px(15), DensityUtil.dp2px(3), DensityUtil.dp2px(15), DensityUtil.dp2px(3));
        faster.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        faster.setTextColor(getResources().getColor(R.color.grey_33));

        //更多样式
        if(name.equals(getResources().getString(R.string.more))){

            faster.setBackgroundResource(R.drawable.app_common_cbg);
            faster.setTextColor(getResources().getColor(R.color.app_main));

        }
        else{
            faster.setTextColor(getResources().getColor(R.color.grey_33));
            faster.setBackgroundResource(R.drawable.app_faster_label_bg);
        }

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dp2px(10);
        lp.bottomMargin = DensityUtil.dp2px(10);
        faster.setLayoutParams(lp);
        faster.setOnClickListener(view -> TopLayerFragment.this.onFasterLabelClick(faster, name, view));
        return faster;
    }

    /**
     * When no keyboard height is known yet, "more" just opens the text input; once it is known,
     * the quick-phrase panel opens in the keyboard's place.
     */
    private void onFasterLabelClick(TextView faster, String content, View view) {
        if (faster.getText().toString().equals(getResources().getString(R.string.more))) {
            if (AppHolder.getInstance().keyboardHeight == 0) {
                publicTalkButton.callOnClick();
            } else {
                showFasterPanel();
            }
        } else {
            sendInputText(content);
        }
    }

    /**
     * Opens the quick-phrase panel at the keyboard's height, creating it once, and raises the top
     * bar; if it is already showing, the top bar is restored instead. The parent layout is reset
     * after 500 ms.
     */
    private void showFasterPanel() {
        int keyboardHeight = AppHolder.getInstance().keyboardHeight;
        FrameLayout rl_bottom_layout = bottomLayout;
        if (fasterMsgDialog == null || !fasterMsgDialog.isDialogShowing()) {
            if (keyboardHeight == 0) {
                return;
            }
            ViewGroup.MarginLayoutParams params3 = (ViewGroup.MarginLayoutParams) rl_bottom_layout.getLayoutParams();
            params3.bottomMargin = keyboardHeight;
            rl_bottom_layout.setLayoutParams(params3);
            if (fasterMsgDialog == null) {
                fasterMsgDialog = FasterMsgDF.newInstance(keyboardHeight);
                fasterMsgDialog.setDismissListener(this);
                fasterMsgDialog.setMessageListener(TopLayerFragment.this);
            }
            if (!fasterMsgDialog.isDialogShowing()) {
                fasterMsgDialog.showIfAbsent(getActivity().getSupportFragmentManager());
            }
            raiseTopBar();
            Runnable runnable = () -> TopLayerFragment.this.resetMainLayout();
            rl_bottom_layout.postDelayed(runnable, 500);
        } else {
            restoreTopBar();
        }

    }

    /**
     * Casting assumes the parent is a MainDialogFragment.
     */
    private void resetMainLayout() {
        ((MainDialogFragment) getParentFragment()).resetToPreview();
    }

    @Override
    public void onFasterMsg(String msg) {
        sendInputText(msg);
    }

    /**
     * Floats one heart per tick; the timer length and tick interval come from showLikeCount.
     */
    private class FavorTimer extends CountDownTimer {

        FavorTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 心形动画
            favorLayout.addFavor();
        }

        @Override
        public void onFinish() {
        }
    }

}
