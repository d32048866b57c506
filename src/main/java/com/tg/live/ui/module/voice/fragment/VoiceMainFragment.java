/*
 * Drives the main screen of a voice room. It binds the layout, reads the shared VoiceRoom
 * singleton and keeps the header, user strip, chat list, mic and queue controls, gift channel and
 * barrage in step with it. Data arrives in three ways: LiveData observers set up in bindLiveData,
 * handleRoomMessage called with a numeric type and a payload, and EventBus events delivered on the
 * main thread. User actions arrive through onClick and many listener callbacks, which open dialogs
 * or send requests through BaseSocket. Chats are only drawn once a ChatTop event sets
 * chatTopShown, and the unread hint depends on scrolledUp and unreadBaseline, which the scroll
 * listener and refreshChatList keep up to date.
 */
package com.tg.live.ui.module.voice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.barrageview.BarrageControlLayout;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.databinding.AbstractRoomBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.base.DismissListener;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.codec.CommandParser;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.listener.GiftActionListener;
import com.tg.live.listener.RoomEventListener;
import com.tg.live.listener.RoomUserListener;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.PropertyManager;
import com.tg.live.manager.TaskManager;
import com.tg.live.manager.VoiceLuckManager;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceLuck;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceShareInfo;
import com.tg.live.entity.event.ChatTop;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.entity.event.TakeEvent;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.third.banner.EventBannerHolder;
import com.tg.live.util.BarrageViewFactory;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DialogUtil;
import com.tg.live.util.ImageNameUtil;
import com.tg.live.util.NetworkUtils;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.KeyboardWatcher;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.UrlUtil;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.SelectChatActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.RoomUserAdapter;
import com.tg.live.ui.df.FasterMsgDF;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.RoomDiscountFragment;
import com.tg.live.ui.fragment.TaskListDialogFragment;
import com.tg.live.ui.fragment.UserDialogFragment;
import com.tg.live.ui.module.voice.activity.RoomSettingActivity;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.adapter.ChatAdapter;
import com.tg.live.ui.module.voice.viewmodel.VoiceRoomViewModel;
import com.tg.live.ui.module.voice.df.EmojiDialogFragment;
import com.tg.live.ui.module.voice.df.TalkQueueDF;
import com.tg.live.ui.module.voice.df.VoiceGiftPanelDF;
import com.tg.live.ui.module.voice.df.VoiceManagerDF;
import com.tg.live.ui.module.voice.df.VoiceMoreDF;
import com.tg.live.ui.module.voice.df.VoiceTopicDF;
import com.tg.live.ui.view.ChatUserPopup;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.GiftChannelLayout;
import com.tg.live.ui.view.QuickGiftLayout;
import com.tg.live.ui.view.QuickRechargeView;
import com.tg.live.ui.view.ShareDialog;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.UserCardDialog;
import com.tg.live.ui.view.VoiceInputView;
import com.tg.live.ui.view.VoiceLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements many listener interfaces so that this one instance can be passed as the callback to
 * its dialogs, views, adapters and the barrage factory. Several of these callbacks have empty
 * bodies, so those events have no effect on this screen.
 */
public class VoiceMainFragment extends BaseFragment implements View.OnClickListener, DismissListener, RoomEventListener, GiftActionListener, RoomUserListener, BarrageViewFactory.Listener,
        FasterMsgDF.MessageListener, QuickGiftLayout.OnGiftActionListener, GiftChannelLayout.ChannelListener, QuickRechargeView.RechargeListener, ShowFullEnterView.ShowFullListener, VoiceInputView.Listener, UserCardDialog.Listener, ChatUserPopup.Listener {

    /**
     * Created in onCreateView. Every view access in this class goes through it, so none of the
     * handlers may run before the view is inflated.
     */
    private AbstractRoomBinding binding;

    /**
     * ViewModel
     */
    private VoiceRoomViewModel viewModel;

    /**
     * 房间用户列表
     */
    private RoomUserAdapter userAdapter;

    /**
     * 排麦列表
     */
    private List<RoomUser> requestUsers = new LinkedList<>();

    /**
     * 送礼对象
     */
    private List<RoomUser> giftTargets;

    /**
     * Rebuilt on every refreshTalkQueue call. It is true when the logged-in user's idx appears in
     * the room's request list.
     */
    private boolean onQueue;

    /**
     * One-based place of the logged-in user in the request list. It is only shown while onQueue is
     * true, and it keeps its old value when the user leaves the queue.
     */
    private int queuePosition;

    //弹幕
    private BarrageControlLayout barrageLayout;
    /**
     * Taken from VoiceRoom.getInstance in onViewCreated. When it is null, no views are wired and
     * no observers are set, and the handlers that check it return early.
     */
    private VoiceRoom voiceRoom;

    /**
     * 聊天列表
     */
    private ChatAdapter chatAdapter;


    /**
     * Mirrors the last value passed to setInputEnabled. openRoomEvent ignores banner clicks while
     * it is false.
     */
    private boolean enabled;

    /**
     * True while the newest chat, at adapter position 0 in the reversed list, is not the first
     * visible item. New chats then only raise the unread hint and do not scroll the list.
     */
    private boolean scrolledUp;
    /**
     * Number of chat items the user counts as having seen. The unread figure is the list size
     * minus this value, and it is reset to the full size whenever the user is back at the newest
     * chat.
     */
    private int unreadBaseline;
    /**
     * Latest online count, received as message type 7 in handleRoomMessage.
     */
    private int lineCount;

    /**
     * 键盘
     */
    private KeyboardWatcher softKeyboardWatcher;

    /**
     * 更多功能对话框
     */
    private VoiceMoreDF moreDialog;

    /**
     * 快捷回复弹窗
     */
    private FasterMsgDF fasterMsgDialog;

    /**
     * 话题
     */
    private boolean topicSent;

    /**
     * 查看用户信息对话框
     */
    private UserDialogFragment userDialog;
    /**
     * 私聊用户列表
     */
    private ChatUserPopup chatUserPopup;
    //用户卡片
    private UserCardDialog userCardView;
    /**
     * Stays false until the first ChatTop event has set the chat list's top margin. Until then
     * refreshChatList returns at once, so chats added earlier are only drawn by the refresh in
     * applyChatTopMargin.
     */
    private boolean chatTopShown;
    private TalkQueueDF talkQueueDialog;//排麦列表
    private VoiceGiftPanelDF giftPanel;
    private QuickGiftLayout quickGiftLayout;
    private QuickRechargeView quickRecharge;
    /**
     * Gift passed to the last onGiftSend. onGiftPanelDismiss does nothing while it is null, so the
     * quick-send bar only appears after at least one send.
     */
    private Gift pendingGift;

    //热度
    private long lastHotValue = 0;

    //文字向上动画
    private int floatToggle = 0;
    /**
     * Created lazily on an EventGuest of type 3. Once it exists, onActivityResult forwards every
     * result to it.
     */
    private LoginHelper guestHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned root
        // view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_main, container, false);
        binding.setClickListener(this);
        softKeyboardWatcher = new KeyboardWatcher(binding.getRoot());
        softKeyboardWatcher.setOnSoftKeyboardListener(new SoftKeyboardListener());
        // The ViewModel is scoped to this fragment and receives the fragment in init before any
        // observer is attached.
        viewModel = ViewModelProviders.of(this).get(VoiceRoomViewModel.class);
        viewModel.init(this);
        // Registered here and unregistered in onDestroyView. A sticky ChatTop posted earlier is
        // delivered as soon as registration happens.
        EventBus.getDefault().register(this);

        // Below KitKat the layout is returned unchanged. From KitKat on, the top bar's top margin
        // is set to the status bar height so the header sits below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return binding.getRoot();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.topLayout.getLayoutParams();
        layoutParams.topMargin = DensityUtil.getStatusBarHeight(getActivity());
        binding.topLayout.setLayoutParams(layoutParams);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The room is a process-wide singleton. When it is null, onViewCreated stops before any
        // view is wired.
        voiceRoom = VoiceRoom.getInstance();
        if (voiceRoom == null) {
            return;
        }

        binding.roomIdText.setText(getString(R.string.voice_id, voiceRoom.getRoomId()));

        binding.tvAnchorName.setSelected(true);

        //直播间动画事件
        binding.showFullEnter.setShowFullListener(this);

        //语音输入
        binding.voiceInput.setVoiceLayerListener(this);
        binding.voiceInput.setListener(this);

        //麦克风
        binding.micIcon.setSelected(true);

        //礼物轨道
        binding.giftChannel.setOnCurrentListener(this);
        binding.giftChannel.setIsVoice(true);

        // initChatLists must run before setupChatListeners, because the latter sets listeners on
        // the chatAdapter created here.
        initChatLists();

        setupChatListeners();

        // Controls start disabled. They are only enabled through a later external call to
        // setInputEnabled(true), which also shows the mic and queue controls.
        setInputEnabled(false);

        // Computes the private-chat unread dot once from ChatDao and copies that list into
        // voiceRoom before any private message arrives.
        updateUnreadDot();

        bindLiveData();

        observeRoomEvents();
    }

    private void bindLiveData() {
        // A stored flag keyed by the current user's idx shows the manager entry before
        // PropertyManager reports anything. A later property value can still hide it.
        if (PrefsUtil.getBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), false)) {
            binding.managerEntry.setVisibility(View.VISIBLE);
        }
        // All observers use the fragment itself as lifecycle owner, so each one stops when the
        // fragment is destroyed. When the owner becomes active, an observer first receives the
        // value LiveData already holds.
        PropertyManager.getInstance().getPropertyChangedLiveData().observe(this, this::setLayerVisible);
        TaskManager.getInstance().getTaskChangedLiveData().observe(this, this::updateTaskIcon);
        viewModel.getRoomEventsLiveData().observe(this, this::showEventBanner);
        voiceRoom.getRoomInfoLiveData().observe(this, this::applyRoomInfo);
        voiceRoom.getRoomHotValueLiveData().observe(this, this::updateHotValue);
        voiceRoom.getIsUpLiveData().observe(this, this::onUpStateChanged);
        voiceRoom.getMuteLiveData().observe(this, this::updateMuteState);
        voiceRoom.getIsShareLiveData().observe(this, this::onShareStateChanged);
        voiceRoom.getIsPwsRoom().observe(this, this::updatePwsLock);
    }

    private void setLayerVisible(Boolean manager) {
        binding.managerEntry.setVisibility(manager ? View.VISIBLE : View.GONE);
    }

    private void updateTaskIcon(Boolean complete) {
        if (complete) {
            // A completed task swaps the static icon for an animated webp.
            binding.taskButton.setwebpAnim(R.drawable.voice_complete_task);
        } else {
            binding.taskButton.setImageResource(R.drawable.voice_task_icon);
        }
    }

    private void applyRoomInfo(VoiceRoomInfo voiceRoomInfo) {
        if (voiceRoomInfo == null) {
            return;
        }
        // The password field of the room info only decides the lock icon while isPwsRoom holds no
        // value. Once that LiveData has a value, updatePwsLock controls the icon alone.
        if (voiceRoom.getIsPwsRoom().getValue() == null) {
            if (!TextUtils.isEmpty(voiceRoomInfo.getRoomPwd())) {
                binding.pwsLock.setVisibility(View.VISIBLE);
            } else {
                binding.pwsLock.setVisibility(View.GONE);
            }
        }
        binding.tvAnchorName.setText(voiceRoomInfo.getRoomName());
        binding.ivAnchorHead.setImage(voiceRoomInfo.getRoomPhoto());
        // A non-empty room background replaces the room photo in the same head view, so the
        // background wins whenever both are set.
        if (voiceRoom.getRoomBg() != null && !voiceRoom.getRoomBg().equals("")) {
            binding.ivAnchorHead.setImage(voiceRoom.getRoomBg());
        }
        // With no topic content the method returns before topicSent is set, so a later update that
        // carries content can still insert the topic.
        if (voiceRoomInfo.getRoomNotifyContent().isEmpty()) {
            return;
        }
        // The topic is inserted as a system chat at most once per fragment instance, even though
        // room info can be emitted many times.
        if (topicSent) {
            return;
        }
        topicSent = true;
        Chat chat = new Chat();
        chat.setSystemMsg(true);
        chat.setTopic(true);
        // An empty title is replaced by the built-in fallback text, and the title and content are
        // joined by a newline.
        chat.setContent((TextUtils.isEmpty(voiceRoomInfo.getRoomNotifyTitle()) ? "暂未设置本期话题" : voiceRoomInfo.getRoomNotifyTitle()) + "\n" + voiceRoomInfo.getRoomNotifyContent());
        voiceRoom.addChat(chat);
        refreshChatList(chatAdapter);
    }

    /*更新热度*/
    private void updateHotValue(Long newValue) {
        // The delta goes to the animation before lastHotValue moves. For example, with 1200 stored
        // and 1500 arriving, "+300" floats up and 1500 is stored. On the first value the stored 0
        // makes updateHotValueAnim skip the animation.
        if (newValue == null) return;
        updateHotValueAnim(newValue - lastHotValue, lastHotValue);
        lastHotValue = newValue;
        binding.hotValueText.setText(getString(R.string.hot_value, ImageNameUtil.formatCount(getActivity(), newValue)));
    }

    private void onUpStateChanged(Integer isUp) {
        if (isUp == null) return;
        // States 1 and 2 force mute to true through the shared LiveData, which updateMuteState
        // then shows on the icon. The mic icon itself is visible for any positive state.
        if (isUp == 1 || isUp == 2) {
            voiceRoom.getMuteLiveData().setValue(true);
        }
        binding.micIcon.setVisibility(isUp > 0 ? View.VISIBLE : View.GONE);
    }

    private void updateMuteState(Boolean mute) {
        if (mute != null) {
            binding.micIcon.setSelected(mute);
        }
    }

    private void onShareStateChanged(Boolean isShared) {
        // The Boolean value is not read, so every emission opens the share dialog, including a
        // value already held when observation starts.
        shareVoiceRoom();
    }

    private void updatePwsLock(Boolean isPws) {
        // Boolean.TRUE.equals treats a null value as false, so the lock is hidden until a true
        // value arrives.
        binding.pwsLock.setVisibility(Boolean.TRUE.equals(isPws) ? View.VISIBLE : View.GONE);
    }

    private void initChatLists() {
        if (getContext() == null) {
            return;
        }
        RecyclerView chatList = binding.chatList;
        VoiceLinearLayoutManager manager = new VoiceLinearLayoutManager(getContext());
        // In a reversed layout adapter position 0 is drawn at the bottom. The newest chat at index
        // 0 of the public list is therefore the bottom row, and scrolling to position 0 shows the
        // latest message.
        manager.setReverseLayout(true);
        chatList.setLayoutManager(manager);
        // The adapter reads the room's public chat list directly, so every change to that list has
        // to be followed by a notify call, which refreshChatList makes.
        chatAdapter = new ChatAdapter(voiceRoom.getPublicChatList(), getFragmentManager());
        chatList.setAdapter(chatAdapter);

        RecyclerView userList = binding.userList;
        VoiceLinearLayoutManager userListLayoutManager1 = new VoiceLinearLayoutManager(getContext());
        userListLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        userList.setHorizontalFadingEdgeEnabled(true);
        userList.setLayoutManager(userListLayoutManager1);
        // The horizontal user strip is backed by the room's user list itself, and
        // handleRoomMessage type 2 redraws every row after a change.
        userAdapter = new RoomUserAdapter(getContext(), voiceRoom.getRoomUserList());
        userList.setAdapter(userAdapter);
        userAdapter.setClickListener(this::onUserItemClick);
    }

    private void onUserItemClick(View view, RoomUser roomUser) {
        showUserDialog(roomUser);
    }

    private void setupChatListeners() {
        TextView unreadText = binding.unreadText;
        binding.chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Recomputed on each scroll so the unread hint follows the user's position as they
                // scroll.
                int total = voiceRoom.getPublicChatList().size();

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = 0;
                if (linearLayoutManager != null) {
                    firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                }

                // Reaching the newest chat marks everything as seen: the baseline becomes the list
                // size and the hint is hidden.
                if (firstPosition == 0) {
                    scrolledUp = false;
                    unreadBaseline = total;
                    unreadText.setVisibility(View.GONE);
                } else {
                    scrolledUp = true;
                    // Turns the reversed adapter position into the number of chats seen so far.
                    // For example, with 30 chats and position 5 first visible, 26 chats count as
                    // seen. If the baseline was 20 it rises to 26, and the hint reads 4. Scrolling
                    // only ever raises the baseline here.
                    int firstVisibleIndex = total - firstPosition;
                    int unreadFromFirstVisible = firstVisibleIndex + 1;
                    if (unreadFromFirstVisible > unreadBaseline) unreadBaseline = unreadFromFirstVisible;

                    int diff = total - unreadBaseline;
                    // Only the text is updated here. Whether the hint is shown is decided in
                    // refreshChatList and in the position-0 branch above.
                    if (diff > 0)
                        unreadText.setText(getString(R.string.num, diff));
                }

                //播放可见的表情
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                List<Chat> publicList = voiceRoom.getPublicChatList();
                // Returns when nothing is laid out (first is -1) or when the layout runs past the
                // list, so get(i) below stays in range.
                if (first < 0 || last >= publicList.size()) return;
                for (int i = first; i <= last; i++) {
                    Chat chat = publicList.get(i);
                    if (chat.isEmoji()) {
                        View v = layoutManager.findViewByPosition(i);
                        if (v == null) continue;
                        EmojiWebpView ewv = v.findViewById(R.id.iv_svga);
                        Emoji emoji = chat.getEmoji();
                        // Only emojis of type 1 are played, and only on rows that contain the
                        // emoji view, so other row layouts are skipped.
                        if (ewv == null || emoji.getType() != 1) continue;
                        ewv.playEmoji(emoji);
                    }
                }
            }
        });

        chatAdapter.setOnItemClickListener(new ChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position is used as an index into the same public list the adapter
                // displays.
                Chat chat = voiceRoom.getPublicChatList().get(position);
                // System and gift messages ignore clicks. A chat with a URL opens the web page and
                // then still tries to show its sender's dialog.
                if (chat.isSystemMsg() || chat.isGiftMsg()) return;
                if (!TextUtils.isEmpty(chat.getUrl()))
                    WebActivity.startWebActivity(getActivity(), chat.getUrl());
                RoomUser user = voiceRoom.getRoomUserWithId(chat.getFromUserIdx());
                if (user == null) {
                    ToastUtil.show(getString(R.string.user_leave));
                    return;
                }
                showUserDialog(user);
            }
        });
        chatAdapter.setOnUserClickListener(new ChatAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(int userIdx) {
                // Unlike the item click, a missing user gives no toast, because showUserDialog
                // returns silently on null.
                RoomUser user = voiceRoom.getRoomUserWithId(userIdx);
                showUserDialog(user);
            }
        });
    }

    public void setInputEnabled(boolean enabled) {
        // Enabling first shows the mic and queue controls. Disabling only disables the views and
        // leaves their visibility as it was.
        if (enabled) updateMicControls(true);
        this.enabled = enabled;

        binding.chatInputButton.setEnabled(enabled);
        binding.talkButton.setEnabled(enabled);


        binding.moreButton.setEnabled(enabled);

        binding.taskButton.setEnabled(enabled);
        binding.queueText.setEnabled(enabled);
        binding.queueIcon.setEnabled(enabled);
        binding.micIcon.setEnabled(enabled);
        binding.emojiButton.setEnabled(enabled);
        binding.hotValueText.setEnabled(enabled);
        binding.ivAnchorHead.setEnabled(enabled);
        binding.tvAnchorName.setEnabled(enabled);
        binding.lineCountText.setEnabled(enabled);
        binding.moreUsersIcon.setEnabled(enabled);
        binding.roomNoticeButton.setEnabled(enabled);
        binding.taskButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        // Switches on the view ids from the layout, which do not match the names of the binding
        // fields.
        switch (v.getId()) {
            case R.id.tv_room_num:
            case R.id.tv_room_name:
            case R.id.iv_user_more:
                openSelectChat();
                break;
            case R.id.tv_room_coin://热度
                MobclickAgent.onEvent(getContext(), "voice_calorific_value_click");
                // The hot-value ranking page receives the room id as the roomidx query parameter.
                String url = UrlUtil.buildMobileUrl("/Rank/VoiceIndex") + "?roomidx=" + voiceRoom.getRoomId();
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("web_type", "voice_hot_coin");
                intent.putExtra("web_url", url);
                startActivity(intent);
                break;
            case R.id.iv_room_talk:
                // Guests get the account-binding dialog. For other users a TakeEvent is posted for
                // its subscribers to handle.
                if (AppHolder.getInstance().isGuestLogin()) {
                    showGuestBind();
                    return;
                }
                EventBus.getDefault().post(new TakeEvent());
                break;
            case R.id.iv_more_function:
                // The dialog is created once and then reused. The analytics event is only recorded
                // when it is first created.
                if (moreDialog == null) {
                    MobclickAgent.onEvent(getContext(), "voice_more_click");
                    moreDialog = VoiceMoreDF.newInstance();
                }
                if (!moreDialog.isDialogShowing()) {
                    moreDialog.show(getChildFragmentManager());
                }
                break;
            case R.id.icon_task:
                // The target is set after show, at the task button's centre in screen coordinates.
                // For example, a 120×120 button at (900, 1600) gives (960, 1660).
                TaskListDialogFragment dialog = new TaskListDialogFragment();
                dialog.show(getChildFragmentManager());
                int[] location = new int[2];
                binding.taskButton.getLocationOnScreen(location);
                int x = location[0] + binding.taskButton.getWidth() / 2;
                int y = location[1] + binding.taskButton.getHeight() / 2;
                dialog.setTargetPosition(x, y);
                break;
            case R.id.iv_private_talk:
                if (AppHolder.getInstance().isGuestLogin()) {
                    showGuestBind();
                    return;
                }
                showChatUserPopup();
                break;
            case R.id.tv_unread_message:
                binding.unreadText.setVisibility(View.GONE);
                int totalCount = voiceRoom.getPublicChatList().size();
                // Fewer than 50 new chats are scrolled through smoothly, while more are jumped
                // over. For example, 120 chats with a baseline of 60 gives 60 new chats and an
                // instant jump. Either way every chat then counts as seen.
                int newCount = totalCount - unreadBaseline;
                if (newCount < 50)
                    binding.chatList.smoothScrollToPosition(0);
                else
                    binding.chatList.scrollToPosition(0);
                unreadBaseline = totalCount;
                scrolledUp = false;
                break;
            case R.id.tv_room_notice://话题
                MobclickAgent.onEvent(getContext(), "voice_announcement_click");
                VoiceTopicDF.newInstance().show(getChildFragmentManager());
                break;
            case R.id.iv_emoji:
                MobclickAgent.onEvent(getContext(), "voice_expression_button_click");
                EmojiDialogFragment.newInstance(false).show(getFragmentManager());
                break;
            case R.id.iv_public_talk:
                // Marks the soft keyboard as in use, hides the mic controls and clears the target
                // user, so the input sends public chat.
                voiceRoom.setIfSoftKey(true);
                updateMicControls(false);
                binding.voiceInput.setTargetUser((RoomUser) null);
                break;
            case R.id.iv_close:
                // A user who is up (voiceRoom.isUp) must confirm before leaving. Others leave at
                // once. Both paths run leaveRoomCleanup and then finish the activity.
                if (voiceRoom.isUp()) {
                    DialogUtil.getInstance().showConfirm(getContext(), "", this::leaveRoom);
                } else {
                    leaveRoomCleanup();
                    getActivity().finish();
                }
                break;
            case R.id.iv_room_queue://打开排麦列表
                MobclickAgent.onEvent(getContext(), "voice_button_on_wheat_click");
                if (talkQueueDialog == null) {
                    // The dialog keeps the requestUsers list object it was given, and
                    // refreshTalkQueue later pushes its updates with updateQueue.
                    talkQueueDialog = TalkQueueDF.newInstance(requestUsers);
                    talkQueueDialog.show(getChildFragmentManager());
                } else {
                    if (!talkQueueDialog.isDialogShowing())
                        talkQueueDialog.show(getChildFragmentManager());
                }
                break;
            case R.id.iv_gift:
                showGiftPanel(false, null);
                break;
            case R.id.iv_microphone:
                // The icon's selected state stands for mute. Writing its inverse to the LiveData
                // lets updateMuteState flip the icon back into line.
                VoiceRoom.getInstance().getMuteLiveData().setValue(!v.isSelected());
                break;
            case R.id.iv_room_bg://房间设置
                // Only a voice manager opens room settings. The isMaster flag passed along is
                // derived from the user's led and level values.
                RoomUser me = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
                if (me != null && me.isVoiceManager()) {
                    Intent intent1 = new Intent(getActivity(), RoomSettingActivity.class);
                    boolean isMaster = me.getLed() == 100 || me.getLevel() == 130;
                    intent1.putExtra("isMaster", isMaster);
                    startActivity(intent1);
                }
                break;
        }
    }

    private void leaveRoom() {
        leaveRoomCleanup();
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ChatTop chatTop) {
        // The sticky event is removed on receipt so it is handled once. The margin change is
        // posted so it runs after the current layout pass.
        EventBus.getDefault().removeStickyEvent(chatTop);
        RecyclerView chatList = binding.chatList;
        chatList.post(() -> applyChatTopMargin(chatList, chatTop));
    }

    private void applyChatTopMargin(RecyclerView chatList, ChatTop chatTop) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) chatList.getLayoutParams();
        // The chat list starts below the pinned header. For example, a 120 px header plus 10 dp
        // (30 px at 3× density) gives a 150 px margin.
        layoutParams.topMargin = chatTop.getHeight() + DensityUtil.dp2px(10.0F);
        chatList.setLayoutParams(layoutParams);
        chatList.invalidate();
        // The flag must be set before the refresh below, or refreshChatList would return without
        // drawing the chats gathered so far.
        chatTopShown = true;

        refreshChatList(chatAdapter);
    }

    /*余额不足*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatNoCoin event) {
        if (getContext() == null) return;
        // Only type 3 of this event opens the recharge confirmation, and confirming runs
        // checkRechargeBind.
        if (event.getType() == 3) {
            DialogUtil.getInstance().showConfirm(getContext(), getString(R.string.live_no_enough_currency), getString(R.string.live_go_charge),
                    getString(R.string.live_no_money), this::checkRechargeBind);
        }
    }

    private void checkRechargeBind() {
        // When the recharge-bind flag equals 1 and the user's phone is not verified, the binding
        // dialog opens first and the recharge panel follows from its callback. Otherwise the panel
        // opens at once.
        if (AppHolder.getInstance().getRechargebind() == 1
                && !AppHolder.getInstance().userInfo.isPhoneVerification()) {
            RechargeBindDF rechargeBindDF = RechargeBindDF.newInstance();
            rechargeBindDF.show(getActivity().getSupportFragmentManager());
            rechargeBindDF.setListener(this::openRechargeAfterBind);
        } else {
            onRecharge(false);
        }
    }

    private void openRechargeAfterBind() {
        onRecharge(false);
    }

    /**
     * Dispatches room updates by numeric type. The payload's type depends on the message type and
     * is cast without a check. Types 5 and 6 and any unlisted type do nothing.
     */
    public void handleRoomMessage(int type, Object object) {
        if (voiceRoom == null) return;
        switch (type) {
            case 2://用户列表变化
                updateMoreUsersHint();
                refreshMicControls();
                // After a user list change, the "more users" icon and the mic controls are
                // recomputed, then every row is redrawn.
                userAdapter.notifyItemRangeChanged(0, userAdapter.getItemCount());
                break;
            case 3://聊天列表变化
                refreshChatList(chatAdapter);
                break;
            case 4://私聊消息
                showChat((Chat) object);
                break;
            case 5:
            case 6:
                break;
            case 7://在线人数
                // The payload is unboxed from an Integer into the online count.
                lineCount = (int) object;
                binding.lineCountText.setText(getActivity().getString(R.string.voice_num_lines, lineCount));
                break;
            case 8://vip用户进入
                // A VIP entrance is only started when getIsShowFull returns 0. Otherwise nothing
                // is taken from voiceRoom's getNextVipUser here.
                if (binding.showFullEnter.getIsShowFull() == 0) {
                    RoomUser showUser = voiceRoom.getNextVipUser();
                    if (showUser != null) {
                        binding.showFullEnter.showVipUser(showUser);
                    }
                }
                break;
            case 9://弹幕
                BarrageControlLayout layout = barrageLayout;
                Barrage barrage = (Barrage) object;
                if (barrage != null) {
                    // The barrage layout is inflated from its ViewStub on the first barrage and
                    // kept in barrageLayout. After inflation getViewStub returns null, so the
                    // cached field is the only way back to it.
                    if (layout == null) {
                        ViewStub stub = binding.barrageControlLayout.getViewStub();
                        if (stub != null) {
                            layout = (BarrageControlLayout) stub.inflate();
                            barrageLayout = layout;
                            layout.setBarrageViewFactory(new BarrageViewFactory(this));
                        }
                    }
                    if (layout != null)
                        layout.showBarrage(barrage);
                }
                break;
            case 10://排麦列表变化
                refreshTalkQueue();
                break;
            case 12://送礼对象变化
                RoomUser changedUser = (RoomUser) object;
                // While the gift panel is open, the panel drops the departed target itself.
                // Otherwise matching entries are removed from giftTargets, compared by phone
                // number and walked backwards so removals do not shift indices not yet visited.
                if (giftPanel != null && giftPanel.isDialogShowing()) {
                    giftPanel.removeTarget(changedUser);
                    break;
                }
                if (giftTargets != null && giftTargets.size() > 0) {
                    for (int i = giftTargets.size() - 1; i >= 0; i--) {
                        if (giftTargets.get(i).getPhoneNo() == changedUser.getPhoneNo()) {
                            giftTargets.remove(i);
                        }
                    }
                }
                break;
            case 13://礼物
                Gift gift = (Gift) object;
                dispatchGiftToUsers(gift);
                break;
            case 14:
                if (fasterMsgDialog != null && fasterMsgDialog.isDialogShowing()) {
                    fasterMsgDialog.dismiss();
                }
                resetInputState();
                break;
            case 21://幸运礼物中奖
                VoiceLuck voiceLuck = (VoiceLuck) object;
                // Names are filled in from users still in the room. A sender or receiver who has
                // left keeps an unset name, and that name is also left unset on the chat below.
                RoomUser luckTo = voiceRoom.getRoomUserWithId(voiceLuck.getToidx());
                RoomUser luckFrom = voiceRoom.getRoomUserWithId(voiceLuck.getFromidx());
                if (luckTo != null) {
                    voiceLuck.setToName(luckTo.getNickname());
                }
                if (luckFrom != null) {
                    voiceLuck.setFromName(luckFrom.getNickname());
                    voiceLuck.setHeadImage(luckFrom.getPhoto());
                }
                VoiceLuckManager.getInstance().addVoiceLuck(voiceLuck);
                binding.giftChannel.showGift(new LuckyWin(voiceLuck));
                //插入聊天记录
                Chat chat = new Chat();
                chat.setLuckyMsg(true);
                chat.setSystemMsg(true);
                if (voiceRoom.getRoomUserWithId(voiceLuck.getFromidx()) != null) {
                    chat.setFromUserName(voiceRoom.getRoomUserWithId(voiceLuck.getFromidx()).getNickname());
                }
                if (voiceRoom.getRoomUserWithId(voiceLuck.getToidx()) != null) {
                    chat.setToUserName(voiceRoom.getRoomUserWithId(voiceLuck.getToidx()).getNickname());
                }
                chat.setToUserIdx(voiceLuck.getToidx());
                chat.setFromUserIdx(voiceLuck.getFromidx());
                chat.setGiftId(voiceLuck.getGiftindex());
                chat.setGiftCount(voiceLuck.getNum());
                // The chat content holds the win amount (addcash) as text, beside the gift id and
                // count.
                chat.setContent("" + voiceLuck.getAddcash());
                voiceRoom.addChat(chat);
                refreshChatList(chatAdapter);
                break;
            default:
                break;
        }
    }

    private void dispatchGiftToUsers(Gift gift) {
        // One copy of the gift is animated for each recipient, with the recipient's own count as
        // both count and end number. Nothing is shown when the list is null or the sender has left
        // the room.
        List<VoiceGiftUser> userList = gift.getToUseList();
        if (userList == null) return;
        RoomUser from = voiceRoom.getRoomUserWithId(gift.getFromUserIdx());
        if (from == null) return;
        for (VoiceGiftUser giftUser : userList) {
            Gift g = (Gift) gift.clone();
            g.setFromName(from.getNickname());
            g.setHeadUrl(from.getPhoto());
            g.setCount(giftUser.getToNumber());
            g.setEndNum(giftUser.getToNumber());

            RoomUser roomUser = voiceRoom.getRoomUserWithId(giftUser.getToIdx());
            // The loop ends at the first recipient who is no longer in the room, so later
            // recipients in the list are not animated.
            if (roomUser == null) break;
            g.setToUserIdx(roomUser.getIdx());
            g.setToName(roomUser.getNickname());
            g.setToHeadUrl(roomUser.getPhoto());
            binding.giftChannel.showGift(g);
        }
    }

    private void updateMoreUsersHint() {
        List<RoomUser> userList = voiceRoom.getRoomUserList();
        ImageView moreUsersIcon = binding.moreUsersIcon;
        // More than four room users shows the "more" icon. For example, five users show it and
        // four hide it.
        if (userList.size() > 4) {
            moreUsersIcon.setVisibility(View.VISIBLE);
        } else {
            moreUsersIcon.setVisibility(View.GONE);
        }
    }

    private void showChat(Chat chat) {
        boolean isPrivateTalk = false;
        // The chat counts as private talk when the open user card belongs to either the sender or
        // the receiver.
        if (userCardView != null && userCardView.isShowing()) {
            isPrivateTalk = (userCardView.getUser().getIdx() == chat.getFromUserIdx())
                    || (userCardView.getUser().getIdx() == chat.getToUserIdx());
        }
        RoomUser talkUser;
        // The other party is the sender of an incoming message or the receiver of the user's own
        // one. If that user has left the room, nothing is stored.
        if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
            talkUser = voiceRoom.getRoomUserWithId(chat.getFromUserIdx());
        } else {
            talkUser = voiceRoom.getRoomUserWithId(chat.getToUserIdx());
        }
        if (talkUser == null) return;

        // The conversation entry and the message are written to ChatDao before the UI changes, and
        // updateUnreadDot reads them back.
        ChatDao.getInstance(getActivity()).updateChatList(talkUser, chat.getContent(), isPrivateTalk);
        ChatDao.getInstance(getActivity()).saveChat(chat);

        // With the chat user popup open, the sender is removed from it and the dot is recomputed.
        // Otherwise the dot is only recomputed for incoming messages, and the message is shown in
        // a card that belongs to this conversation.
        if (chatUserPopup != null && chatUserPopup.isShowing()) {
            chatUserPopup.removeUser(chat.getFromUserIdx());
            updateUnreadDot();
        } else {
            if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx())
                updateUnreadDot();
            if (userCardView != null && isPrivateTalk) {
                userCardView.showChat(chat);
            }
        }
    }

    private void openSelectChat() {
        Intent intent = new Intent(getActivity(), SelectChatActivity.class);
        // Request code 1. onActivityResult branches on the result code, not the request code.
        intent.putExtra("room", (Serializable) voiceRoom.getRoomUserList());
        intent.putExtra("room_user_list", 1);
        intent.putExtra("voice_isvoice", true);
        startActivityForResult(intent, 1);
    }

    private void refreshTalkQueue() {
        // requestUsers is cleared and refilled in place because the queue dialog holds the same
        // list object.
        requestUsers.clear();
        onQueue = false;

        List<RoomUser> requests = voiceRoom.getRequestPhoneList();
        if (requests == null) {
            requests = new LinkedList<>();
        }

        for (int i = 0; i < requests.size(); i++) {
            requestUsers.add(requests.get(i));
            // The position is one-based: a user third in the list shows 3. If the same idx appears
            // twice, the later entry sets the position.
            if (requests.get(i).getIdx() == AppHolder.getInstance().getUserIdx()) {
                onQueue = true;
                queuePosition = i + 1;
            }
        }

        // The mic controls are only refreshed while the queue group is visible, so a refresh never
        // brings back controls hidden for private input.
        if (binding.queueGroup.getVisibility() != View.GONE) {
            updateMicControls(true);
        }

        //更新排麦列表
        if (talkQueueDialog != null && talkQueueDialog.isDialogShowing()) {
            talkQueueDialog.updateQueue(requestUsers);
        }
    }

    private void showGiftPanel(boolean hasChoose, RoomUser roomUser) {
        // giftTargets is created lazily. Showing the full panel hides the quick-send bar and drops
        // the targets chosen for it.
        if (giftTargets == null) giftTargets = new LinkedList<>();
        if (quickGiftLayout != null && quickGiftLayout.getVisibility() == View.VISIBLE) {
            quickGiftLayout.setVisibility(View.GONE);
            giftTargets.clear();
        }
        // A chosen user replaces any earlier targets with just that user.
        if (hasChoose) {
            giftTargets.clear();
            giftTargets.add(roomUser);
        }
        // Any earlier panel is dismissed and a new one is always built with the current
        // giftTargets list.
        if (giftPanel != null) {
            giftPanel.dismiss();
        }
        giftPanel = VoiceGiftPanelDF.newInstance(giftTargets);
        giftPanel.setGiftListener((GiftActionListener) this);
        giftPanel.show(getChildFragmentManager());
    }


    public void updateMicControls(boolean show) {
        TextView queueText = binding.queueText;
        ImageView queueIcon = binding.queueIcon;
        Group queueGroup = binding.queueGroup;
        ImageView micIcon = binding.micIcon;

        if (show) {
            queueGroup.setVisibility(View.VISIBLE);
            // getAnchorWithId finds the user among the anchors. An anchor sees the mic, while
            // anyone else sees their queue position or the join-queue icon.
            RoomUser anchor = voiceRoom.getAnchorWithId(AppHolder.getInstance().getUserIdx());
            if (anchor != null) {//你是主播
                micIcon.setVisibility(View.VISIBLE);
                queueText.setVisibility(View.GONE);
                queueIcon.setVisibility(View.GONE);
            } else {
                micIcon.setVisibility(View.GONE);
                //自己是否在排麦列表中
                queueText.setVisibility(onQueue ? View.VISIBLE : View.GONE);
                queueIcon.setVisibility(onQueue ? View.GONE : View.VISIBLE);
                if (onQueue) queueText.setText(String.valueOf(queuePosition));
            }
            // Run last so that, for a voice manager, the queue text shows the request count
            // instead of a position.
            refreshMicControls();
        } else {
            queueGroup.setVisibility(View.GONE);
            queueText.setVisibility(View.GONE);
            queueIcon.setVisibility(View.GONE);
            micIcon.setVisibility(View.GONE);
        }
    }

    private void refreshMicControls() {
        TextView queueText = binding.queueText;
        ImageView queueIcon = binding.queueIcon;
        Group queueGroup = binding.queueGroup;
        ImageView micIcon = binding.micIcon;

        RoomUser me = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        // A voice manager sees how many users are waiting, for example "3" for three requests,
        // while the group is visible.
        if (me != null && me.isVoiceManager()) {
            if (queueGroup.getVisibility() != View.GONE) {
                queueText.setVisibility(View.VISIBLE);
                queueIcon.setVisibility(View.GONE);
                queueText.setText(requestUsers != null ? String.valueOf(requestUsers.size()) : "0");
            } else {
                queueText.setVisibility(View.GONE);
                queueIcon.setVisibility(View.GONE);
            }
        } else {
            // For other users this repeats the rules in updateMicControls. When the group is
            // hidden, every control is hidden.
            if (queueGroup.getVisibility() != View.GONE) {
                RoomUser anchor = voiceRoom.getAnchorWithId(AppHolder.getInstance().getUserIdx());
                if (anchor != null) {//你是主播
                    micIcon.setVisibility(View.VISIBLE);
                    queueText.setVisibility(View.GONE);
                    queueIcon.setVisibility(View.GONE);
                } else {
                    //自己是否在排麦列表中
                    queueText.setVisibility(onQueue ? View.VISIBLE : View.GONE);
                    queueIcon.setVisibility(onQueue ? View.GONE : View.VISIBLE);
                    if (onQueue) queueText.setText(String.valueOf(queuePosition));
                }
            } else {
                queueGroup.setVisibility(View.GONE);
                queueText.setVisibility(View.GONE);
                queueIcon.setVisibility(View.GONE);
                micIcon.setVisibility(View.GONE);
            }
        }
    }

    private void showChatUserPopup() {
        // Only one chat user popup is shown at a time. A new one is built from voiceRoom's chat
        // user list each time it opens.
        if (chatUserPopup != null && chatUserPopup.isShowing()) return;

        chatUserPopup = new ChatUserPopup(getActivity(), this, voiceRoom.getChatUserList(), null, 0, true);
        chatUserPopup.setListener(this);
        chatUserPopup.show();
    }

    private void updateUnreadDot() {
        // The list read from ChatDao is also stored in voiceRoom, so the popup built later uses
        // the same entries.
        List<RoomUser> userList = ChatDao.getInstance(getActivity()).getChatList();
        voiceRoom.setChatUserList(userList);

        // The dot shows as soon as any conversation has unread messages. An empty list hides it.
        for (RoomUser roomUser : userList) {
            if (roomUser.getUnreadCount() != 0) {
                binding.unreadDot.setVisibility(View.VISIBLE);
                return;
            }
        }

        binding.unreadDot.setVisibility(View.GONE);
    }

    /**
     * 显示直播间事件Banner
     */
    private void showEventBanner(List<RoomEvent> eventList) {
        ConvenientBanner banner = binding.banner;
        // The pages are rebuilt on every emission of the event list.
        banner.setPages(EventBannerHolder::new, eventList).setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_indicator_select});
        // With more than one event the banner auto-turns every 3000 ms in a loop. A single event
        // does not turn.
        if (eventList.size() > 1) {
            banner.setAutoTurningTime(3000L);
            banner.setCanLoop(true);
            banner.setTurning(true);

        } else {
            banner.setCanLoop(true);
            banner.setTurning(false);
        }
        banner.setOnItemClickListener(position -> {
            onBannerClick(eventList, position);
        });
    }

    private void onBannerClick(List eventList, int position) {
        MobclickAgent.onEvent(getContext(), "voice_shaky_click");
        RoomEvent event = (RoomEvent) eventList.get(position);
        openRoomEvent(event);
    }

    /**
     * 跳转直播间活动网页
     */
    private void openRoomEvent(RoomEvent roomEvent) {
        // Banner clicks do nothing while the controls are disabled.
        if (!enabled) return;
        String position = roomEvent.getAddress();
        // An address containing the built game URL, compared in lower case, opens the game page by
        // type alone, without a URL.
        if (position.toLowerCase().contains(UrlUtil.buildLiveUrl("/game/index.aspx"))) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_type", "web_game");
            startActivity(intent);
        } else {
            // Only addresses that UrlUtil.isOwnUrl accepts get a token. It is built from the user
            // idx, the stored password and the platform, encrypted with CipherUtils,
            // Base64-encoded without line wraps and URI-encoded. If encryption throws, the page
            // opens with no token.
            String build = "" + AppHolder.getInstance().getUserIdx()
                    + "|token=" + AppHolder.getInstance().getPassword()
                    + "|from=android";
            String token = "";
            try {
                token = !UrlUtil.isOwnUrl(position) ? "" : "?token=" + Uri.encode(Base64.encodeToString(CipherUtils.encrypt("".getBytes(), build.getBytes()), Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("web_url", roomEvent.getAddress() + token);
            intent.putExtra("web_title", roomEvent.getName());
            intent.putExtra("web_type", "web_default");
            if (getActivity() != null)
                getActivity().startActivity(intent);
        }
    }

    public void showInputWithUser(String initialText, int cursorPos, RoomUser targetUser) {
        // Passes the initial text, cursor position and target user straight to the input view.
        binding.voiceInput.showInput(initialText, cursorPos, targetUser);
    }

    private void resetInputState() {
        // Restores the mic controls, empties the input and marks the soft keyboard as not in use.
        updateMicControls(true);
        binding.voiceInput.clearInput();
        voiceRoom.setIfSoftKey(false);
    }

    private void refreshChatList(ChatAdapter adapter) {
        // Nothing is drawn before the ChatTop margin is applied.
        if (!chatTopShown) return;
        TextView unreadView = binding.unreadText;

        if (adapter == null) return;
        // While scrolled up, each call counts as one new chat at position 0 and the hint shows
        // size minus baseline. For example, a baseline of 40 and 43 items shows 3. At the bottom
        // the whole list is redrawn, the baseline catches up and the list scrolls to the newest
        // chat.
        if (scrolledUp) {
            adapter.notifyItemInserted(0);
            int diff = adapter.getItemCount() - unreadBaseline;
            unreadView.setText(getString(R.string.num, diff));

            if (diff > 0) {//有新消息
                unreadView.setVisibility(View.VISIBLE);
            } else {
                unreadView.setVisibility(View.GONE);
            }
        } else {
            adapter.notifyDataSetChanged();
            unreadBaseline = adapter.getItemCount();
            if (adapter.getItemCount() > 0)
                binding.chatList.scrollToPosition(0);
        }
    }

    /**
     * 显示用户信息对话框
     */
    public void showUserDialog(RoomUser roomUser) {
        // The checks run in order: a null user, a detached fragment, not yet in the room. Anchors
        // are then sent to the anchor dialog before the duplicate check.
        if (roomUser == null) return;
        if (getActivity() == null) {
            return;
        }
        if (!voiceRoom.isEnterVoiceRoom()) {
            return;
        }
        if (voiceRoom.getAnchorWithId(roomUser.getIdx()) != null) {//抱麦用户
            showAnchorDialog(roomUser);
            return;
        }
        if (userDialog != null && userDialog.isDialogShowing()) {//已经显示，则不重复显示
            return;
        }
        // Guests have no profile to show, so a toast is shown instead.
        if (roomUser.isGuest()) {
            ToastUtil.show(R.string.no_info);
            return;
        }

        // The logged-in user's own entry is required, because its led value goes into the dialog
        // as "dialog_me".
        RoomUser loginUser = voiceRoom.getUserIndexMap().get(AppHolder.getInstance().getUserIdx(), null);
        if (loginUser == null) {
            return;
        }
        userDialog = new UserDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_idx", roomUser.getIdx());
        args.putSerializable("dialog_user", roomUser);
        args.putInt("dialog_me", loginUser.getLed());
        args.putBoolean("dialog_menu", true);
        args.putBoolean("voice_isvoice", true);
        args.putBoolean("dialog_is_room", true);
        userDialog.setArguments(args);
        userDialog.setListener((RoomUserListener) this);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, in which case the transaction is not kept on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 抱麦嘉宾
     */
    private void showAnchorDialog(RoomUser anchor) {
        // Differs from showUserDialog in the anchor, current-anchor and is_pc arguments. There is
        // no guest check on this path.
        if (userDialog != null && userDialog.isDialogShowing()) return;

        //查看我的权限
        RoomUser loginUser = voiceRoom.getUserIndexMap().get(AppHolder.getInstance().getUserIdx(), null);
        if (loginUser == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt("dialog_idx", anchor.getIdx());
        args.putSerializable("dialog_user", anchor);
        args.putBoolean("dialog_anchor", true);
        args.putBoolean("dialog_is_current_anchor", true);
        args.putInt("dialog_me", loginUser.getLed());
        args.putBoolean("dialog_is_pc", false);
        args.putBoolean("dialog_menu", true);
        args.putBoolean("voice_isvoice", true);
        args.putBoolean("dialog_is_room", true);
        userDialog = new UserDialogFragment();
        userDialog.setArguments(args);
        userDialog.setListener((RoomUserListener) this);

        if (getActivity() == null) return;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }

    private void cancelPhoneRequest() {
        // A user who holds an anchor seat releases it through voiceRequestPhone with false. A user
        // found in the queue sends a single cancel request.
        RoomUser anchor = voiceRoom.getAnchorWithId(AppHolder.getInstance().getUserIdx());
        if (anchor != null)
            BaseSocket.getInstance().voiceRequestPhone(anchor.getIdx(), anchor.getPhoneNo(), false);

        if (requestUsers.size() <= 0) return;
        for (RoomUser user : requestUsers) {
            if (user.getIdx() == AppHolder.getInstance().getUserIdx()) {
                BaseSocket.getInstance().cancelRequestPhone();
                break;
            }
        }
    }

    public void leaveRoomCleanup() {
        if (voiceRoom == null) return;
        // The room is cleared before cancelPhoneRequest. requestUsers is this fragment's own copy,
        // so the queue check still sees the entries gathered before the clear.
        voiceRoom.clear();
        cancelPhoneRequest();
        BaseSocket.getInstance().exitRoom();
        // Every held dialog or popup is dismissed and its reference dropped, so none outlives the
        // room.
        if (giftPanel != null) {
            giftPanel.dismiss();
            giftPanel = null;
        }
        if (chatUserPopup != null) {
            chatUserPopup.dismiss();
            chatUserPopup = null;
        }
        if (userCardView != null) {
            userCardView.dismiss();
            userCardView = null;
        }
        if (quickRecharge != null) {
            quickRecharge.dismiss();
            quickRecharge = null;
        }
        if (userDialog != null) {
            userDialog.dismiss();
            userDialog = null;
        }
        if (talkQueueDialog != null) {
            talkQueueDialog.dismiss();
            talkQueueDialog = null;
        }
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog = null;
        }
    }

    @Override
    public void onRoomUserAdded(RoomUser user) {
        if (getActivity() == null) return;
        Chat chat = new Chat();
        chat.setContent(getString(R.string.user_enter));
        chat.setUserEnterMsg(true);
        chat.setEnterForYou(false);
        chat.setFromUserIdx(user.getIdx());
        chat.setFromUserName(user.getNickname());
        chat.setFromLevel(user.getLevel());
        chat.setFromGrandLevel(user.getGrandLevel());

        // Entrance messages do not pile up: if the latest chat is also an entrance message, it is
        // removed and replaced by this one.
        Chat lastChat = voiceRoom.findLastChat();
        if (lastChat != null && lastChat.isUserEnterMsg()) {
            voiceRoom.removeChat(lastChat);
        }

        // The list is only redrawn when addChat reports that the chat was added. A VIP entrance is
        // looked up either way.
        if (voiceRoom.addChat(chat)) {
            refreshChatList(chatAdapter);
        }
        //VIP
        RoomUser vipUser = voiceRoom.getNextVipUser();
        if (vipUser != null) {
            binding.showFullEnter.showVipUser(vipUser);
        }
    }


    @Override
    public void onDiscountInfo(String cash, double showTime) {
        RoomDiscountFragment roomDiscountFragment = new RoomDiscountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("room_discount", cash);
        bundle.putDouble("discount_info", showTime);
        roomDiscountFragment.setArguments(bundle);
        roomDiscountFragment.show(getChildFragmentManager());
    }

    @Override
    public void onRecharge(boolean isAgent) {
        if (AppHolder.getInstance().isGuestLogin()) {
            showGuestBind();
            return;
        }
        // The recharge panel is opened with the user's idx and name, and room and anchor set to 0.
        // If newInstance returns null, nothing is shown.
        Bundle args = new Bundle();
        args.putString("web_idx", String.valueOf(AppHolder.getInstance().getUserIdx()));
        args.putString("user", AppHolder.getInstance().userInfo.getUserName());
        args.putString("web_room_id", String.valueOf(0));
        args.putString("web_anchor", String.valueOf(0));
        args.putBoolean("", true);
        quickRecharge = QuickRechargeView.newInstance(args);
        if (quickRecharge == null) {
            return;
        }
        quickRecharge.setRechargeListener((QuickRechargeView.RechargeListener) this);
        quickRecharge.showIfAbsent(getChildFragmentManager());
    }

    @Override
    public void onGiftSend(Gift gift, List<RoomUser> users) {
        if (AppHolder.getInstance().isGuestLogin()) {
            showGuestBind();
            return;
        }
        if (users == null) {
            return;
        }
        // The caller's list becomes giftTargets itself, so the sort below reorders that same list.
        this.giftTargets = users;
        if (giftTargets.size() <= 0) {
            ToastUtil.show(getString(R.string.select_gift_user));
            return;
        }
        this.pendingGift = gift;

        List<Integer> ids = new ArrayList<>();
        //发送礼物给多人
        if (giftTargets.size() > 1) {
            //排序
            Collections.sort(giftTargets, (o1, o2) -> o1.getPhoneNo() - o2.getPhoneNo());
        }

        for (RoomUser u : giftTargets) {
            ids.add(u.getIdx());
        }
        // A from value of 0 sends an ordinary gift with its tab id. Anything else is sent as a
        // property with type 1 and the gift's funtype.
        if (pendingGift.getFrom() == 0) {
            //普通礼物
            BaseSocket.getInstance().voiceRoomGift(pendingGift.getGiftId(), pendingGift.getCount(), pendingGift.getTabId(), TextUtils.join(",", ids));
        } else {
            //道具
            BaseSocket.getInstance().sendVoiceProperty(1, pendingGift.getFuntype(), pendingGift.getGiftId(), pendingGift.getCount(), TextUtils.join(",", ids));
        }
    }

    @Override
    public void onQuickSend(Gift gift) {
        // Only sets the gift's count to 9 and from to 0. This method sends nothing to the socket.
        gift.setCount(9);
        gift.setFrom(0);
    }

    @Override
    public void onQuickGiftClick(Gift gift) {
        onQuickSend(gift);
    }

    @Override
    public void onGiftPanelDismiss(List<RoomUser> users, Gift g) {
        // Needs an earlier send and a gift from the panel. The quick-send bar is only used for
        // gifts from tab 2.
        if (pendingGift == null || g == null) {
            return;
        }
        this.pendingGift = g;
        if (g.getTabId() == 2) {
            QuickGiftLayout layout = quickGiftLayout;
            if (layout == null) {
                // Inflated from its ViewStub on first use and cached in quickGiftLayout. Each
                // later dismiss shows it again with the new gift and resets it.
                ViewStub stub = binding.quickSendGiftLayout.getViewStub();
                if (stub != null) {
                    layout = (QuickGiftLayout) stub.inflate();
                    quickGiftLayout = layout;
                    layout.setOnGiftActionListener(this);
                    layout.setCountdownListener(VoiceMainFragment::onCountdownFinished);
                }
            }
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                layout.setGift(g);
                layout.reset();
            }
        }
    }

    private static void onCountdownFinished() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowCard eventShowCard) {
        RoomUser roomUser = null;
        List<RoomUser> roomUserList = voiceRoom.getRoomUserList();
        // Linear search by idx. When no user matches, null reaches showUserDialog, which returns.
        for (int i = 0; i < roomUserList.size(); i++) {
            if (roomUserList.get(i).getIdx() == eventShowCard.getIdx()) {
                roomUser = roomUserList.get(i);
                break;
            }
        }
        showUserDialog(roomUser);
    }

    @Override
    public void onShowUserCardAt(RoomUser roomUser, int index) {
        // The chat user popup is dismissed and dropped before the card opens, so onDismiss for the
        // card then recomputes the unread dot.
        if (chatUserPopup != null) {
            chatUserPopup.dismiss();
            chatUserPopup = null;
        }
        userCardView = new UserCardDialog(getActivity(), this, roomUser, this, index);
        userCardView.show();
    }

    @Override
    public void onChatUsersChanged() {
        updateUnreadDot();
    }

    @Override
    public void onPrivateTalkRequested(int userIdx) {
        showChatUserPopup();
        updateUnreadDot();
    }

    @Override
    public void onSelectChat(boolean isPublic) {
        resetInputState();
        if (isPublic) {
            Intent intent = new Intent(getActivity(), SelectChatActivity.class);
            intent.putExtra("room", (Serializable) voiceRoom.getRoomUserList());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onKeyboardToggle() {
        // When no keyboard height has been recorded yet, the chat input button is clicked instead,
        // so SoftKeyboardListener can record the height the first time the keyboard shows.
        if (AppHolder.getInstance().keyboardHeight == 0) {
            binding.chatInputButton.callOnClick();
            return;
        }
        VoiceInputView voiceInput = binding.voiceInput;

        // With the quick message panel open, the keyboard is hidden. Otherwise the input is raised
        // by the keyboard height and the panel, sized to that height, fills the space below it.
        // The panel is created once.
        if (fasterMsgDialog != null && fasterMsgDialog.isDialogShowing()) {
            voiceInput.hideKeyboard();
        } else {
            ConstraintLayout.LayoutParams inputLayoutParam = (ConstraintLayout.LayoutParams) voiceInput.getLayoutParams();
            inputLayoutParam.bottomMargin = AppHolder.getInstance().keyboardHeight;
            voiceInput.setLayoutParams(inputLayoutParam);
            if (fasterMsgDialog == null) {
                fasterMsgDialog = FasterMsgDF.newInstance(AppHolder.getInstance().keyboardHeight);
                fasterMsgDialog.addDismissListener((DismissListener) this);
                fasterMsgDialog.setMessageListener((FasterMsgDF.MessageListener) this);
            }
            if (!fasterMsgDialog.isDialogShowing()) {
                fasterMsgDialog.show(getActivity().getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onDismiss(String tag) {
        // Tags are simple class names. Closing a user card resets it, recomputes the dot unless a
        // chat user popup exists, and drops the reference.
        if (UserCardDialog.class.getSimpleName().equals(tag)) {
            if (userCardView != null) {
                userCardView.reset();
            }
            if (chatUserPopup == null) {
                updateUnreadDot();
            }
            userCardView = null;
        } else if (ChatUserPopup.class.getSimpleName().equals(tag)) {
            if (chatUserPopup != null) {
                chatUserPopup.reset();
            }
        } else if (FasterMsgDF.class.getSimpleName().equals(tag)) {
            // The quick message panel has closed, so the input's bottom margin goes back to 0.
            VoiceInputView voiceInput = binding.voiceInput;
            ConstraintLayout.LayoutParams inputLayoutParam = (ConstraintLayout.LayoutParams) voiceInput.getLayoutParams();
            inputLayoutParam.bottomMargin = 0;
            voiceInput.setLayoutParams(inputLayoutParam);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus, balancing the register in onCreateView, and then releases and
        // stops the entrance animation view.
        EventBus.getDefault().unregister(this);
        if (binding.showFullEnter != null) {
            binding.showFullEnter.release();
            binding.showFullEnter.stop();
        }
    }

    @Override
    public void onUserAdded(RoomUser user) {
        showGiftPanel(true, user);
    }

    @Override
    public void onUserMoved(RoomUser user, int type) {
        // A new card is always created here, with the given type as its index.
        userCardView = new UserCardDialog(getActivity(), this, user, this, type);
        userCardView.show();
    }

    @Override
    public void onUserMuted(RoomUser user) {
    }

    @Override
    public void onUserRemoved(RoomUser user) {
        // Hides the mic controls and makes the user the private target of the input.
        updateMicControls(false);
        binding.voiceInput.setTargetUser(user);
    }

    @Override
    public void onDataReceived(Bundle bundle) {
        // The caller's bundle is used unchanged as the dialog's arguments.
        userDialog = new UserDialogFragment();
        userDialog.setArguments(bundle);
        userDialog.setListener((RoomUserListener) this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCountChanged(int type) {
        // The int is looked up as a room user id. A missing user, or a detached fragment, gives
        // the "user left" toast.
        RoomUser roomUser = voiceRoom.getRoomUserWithId(type);
        if (roomUser == null || getActivity() == null) {
            ToastUtil.show(getString(R.string.user_leave));
            return;
        }
        VoiceManagerDF.newInstance(roomUser, false).show(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onBarrageInvite(Barrage barrage) {
        // Invitations are only forwarded when the host activity is a VoiceActivity.
        if (getActivity() instanceof VoiceActivity) {
            ((VoiceActivity) getActivity()).onTransportInvite(barrage);
        }
    }

    @Override
    public void onBarrageClick(Barrage barrage) {

    }

    @Override
    public void onGiftSenderClick(Gift gift) {
        RoomUser user = voiceRoom.getRoomUserWithId(gift.getFromUserIdx());
        if (user == null) {
            ToastUtil.show(getString(R.string.user_leave));
            return;
        }
        showUserDialog(user);
    }

    @Override
    public void onGiftChannelChanged(GiftChannelLayout giftChannel) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onFasterMsg(String text) {
        // The quick message panel closes before its text is appended to the input.
        if (fasterMsgDialog != null && fasterMsgDialog.isDialogShowing()) {
            fasterMsgDialog.dismiss();
        }
        binding.voiceInput.appendText(text);
    }

    @Override
    public void onSeatSelected(int type) {

    }

    @Override
    public void onSeatLocked(int position) {

    }

    @Override
    public void onSeatUnlocked(int position) {

    }

    @Override
    public void onUserKicked(RoomUser roomUser) {

    }



    @Override
    public void onUserPromoted(RoomUser roomUser) {
    }


    /*更新热度动画*/
    private void updateHotValueAnim(long newValue, long oldValue) {
        // The first argument is the rise and the second the previous value. A rise of 0, or the
        // first update (previous 0), shows nothing.
        if (newValue == 0 || oldValue == 0) {
            return;
        }
        if (floatToggle == 0) {
            showFloatingValue(binding.floatTextLeft, newValue);
        } else {
            showFloatingValue(binding.floatTextRight, newValue);
        }
        // XOR with 1 flips the toggle between 0 and 1.
        floatToggle ^= 1;
    }

    private void showFloatingValue(TextView textView, long hotChange) {
        textView.setAlpha(1f);
        textView.setText("+" + hotChange);
        // The text fades out while rising 50 px over one second, then the end action hides it and
        // moves it back.
        textView.animate()
                .alpha(0f)
                .translationY(-50f)
                .setDuration(1_000)
                .withEndAction(() -> resetFloatingValue(textView))
                .start();

    }

    private static void resetFloatingValue(TextView textView) {
        textView.setAlpha(0f);
        textView.setTranslationY(1.5f);
    }

    private void shareVoiceRoom() {
        // Without a network connection a toast is shown and no dialog opens.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(R.string.no_network_connect);
            return;
        }

        int shareType = 2;
        MobclickAgent.onEvent(getContext(), "voice_share_click");
        String shareUrl = UrlUtil.buildMobileUrl("/Share/VoiceShareIndex");

        // Name and description go through CommandParser.parse before being shared, and the cover
        // comes from the share info's photo.
        VoiceShareInfo info = viewModel.getShareInfo();
        String name = CommandParser.parse(info.getName());
        String cover = info.getMyphoto();
        String description = CommandParser.parse(info.getContent());
        new ShareDialog(getActivity(), null, shareType, name, shareUrl, cover, description, 0).show();
    }

    private void observeRoomEvents() {
        VoiceLuckManager.getInstance().getLuckChangedLiveData().observe(this, this::updateChatHint);
    }

    private void updateChatHint(Boolean showLuckBag) {
        // The chat hint is hidden while a luck bag is shown, and shown otherwise.
        binding.chatHint.setVisibility(showLuckBag ? View.GONE : View.VISIBLE);
    }

    //监听软键盘升降
    class SoftKeyboardListener implements KeyboardWatcher.OnSoftKeyboardListener {
        @Override
        public void onSoftKeyboard(boolean shown, int height) {
            VoiceInputView inputView = binding.voiceInput;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) inputView.getLayoutParams();

            // The soft-key flag follows the keyboard. When the keyboard hides while the input is
            // still being edited, the flag is kept true.
            voiceRoom.setIfSoftKey(shown);
            if (!shown) {
                if (inputView.isEditing()) {
                    voiceRoom.setIfSoftKey(true);
                }
            }
            int bottomMargin;
            if (shown) {
                bottomMargin = height;
                // The shown height is kept in AppHolder, where onKeyboardToggle sizes the quick
                // message panel from it.
                AppHolder.getInstance().keyboardHeight = bottomMargin;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    layoutParams.bottomMargin = bottomMargin;
                    inputView.setLayoutParams(layoutParams);
                }
            } else {
                // A negative height is treated as 0. The margin is kept while the quick message
                // panel is open and a keyboard height is known, so the input stays above the
                // panel.
                bottomMargin = height < 0 ? 0 : height;
                if (fasterMsgDialog == null ||
                        !fasterMsgDialog.isDialogShowing() || AppHolder.getInstance().keyboardHeight == 0) {
                    layoutParams.bottomMargin = bottomMargin;
                    inputView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        VoiceInputView voiceInputView = binding.voiceInput;
        RoomUser user;
        // Branches on the result code. Codes 1 and 102 make the returned user the private target,
        // code 2 switches to public input unless voice_close_input is set, code 100 opens the gift
        // panel for the user and code 101 opens a user card unless one is showing.
        switch (resultCode) {
            case 1:
                user = (RoomUser) data.getSerializableExtra("user");
                updateMicControls(false);
                voiceInputView.setTargetUser(user);
                break;
            case 2:
                boolean shouldClose = data.getBooleanExtra("voice_close_input", false);
                if (!shouldClose) {
                    updateMicControls(false);
                    voiceInputView.setTargetUser((RoomUser) null);
                }
                break;
            case 100:
                user = (RoomUser) data.getSerializableExtra("user");
                showGiftPanel(true, user);
                break;
            case 101://用户信息卡
                user = (RoomUser) data.getSerializableExtra("user");
                int action = data.getIntExtra("checkItem", 0);
                if (userCardView != null && userCardView.isShowing())
                    break;
                //查看资料
                userCardView = new UserCardDialog(getActivity(), this, user, this, action);
                userCardView.show();
                break;
            case 102://点击私聊
                user = (RoomUser) data.getSerializableExtra("user");
                updateMicControls(false);
                voiceInputView.setTargetUser(user);
                break;
        }
        // Every result is also passed to the third-party login helper, if one exists, and to the
        // Tencent SDK with a listener that does nothing, before the superclass gets it.
        if (guestHelper != null) {
            guestHelper.onThirdLoginResult(requestCode, resultCode, data);
        }
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        };
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showGuestBind() {
        if (getActivity() != null) {
            // Shown through the activity's fragment manager, and only while the fragment is
            // attached.
            GuestBindDF.newInstance(false).show(getActivity().getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        //游客禁止操作弹窗
        if (event.getType() == 1) {
            GuestBindTipDF.newInstance().show(getChildFragmentManager());
        } else if (event.getType() == 2) {
            GuestBindDF.newInstance(false).show(getChildFragmentManager());
        } else if (event.getType() == 3) {
            if (guestHelper == null) {
                guestHelper = new LoginHelper(getActivity());
            }
            guestHelper.initThirdLogin();
        }
    }
}
