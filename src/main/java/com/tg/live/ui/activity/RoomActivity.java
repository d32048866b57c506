/*
 * Runs a live room screen in two modes: watching anchors in the room described by
 * AppHolder.intentRoom, or broadcasting from the user's own room when intentRoom is null or after
 * a mic invitation is accepted. Socket traffic arrives as EventBus events, mostly
 * RoomMessageDeliver and EventRoomMessage. Handlers update the shared MobileRoom model and pass
 * results to the MainDialogFragment overlay as numeric codes through notifyMainFragment, which
 * drops them while no overlay exists. Playback runs in RtmpVideoFragment and pushing in
 * RtmpLiveFragment, with EndLiveFragment, red-packet dialogs and SVGA gift animations layered on
 * top. Broadcasting follows a fixed order: permission grant, then the push fragment and preview,
 * then onPreviewClosed creating the overlay, then startLiveSession from EventReadyLive or the
 * relay list. Room switches stop the voice anchor, call leaveRoomSocket (which clears
 * AppHolder.intentRoom), set the new intentRoom, and only then call enterRoom.
 */
package com.tg.live.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.crypto.SignHelper;
import com.tg.live.listener.ItemCheckListener;
import com.tg.live.listener.MessageListener;
import com.tg.live.manager.BlacklistManager;
import com.tg.live.manager.EmojiManager;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.GiftBag;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.LoginHelper;
import com.tg.live.manager.PropertyManager;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.ShareManager;
import com.tg.live.entity.AdBarrage;
import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.ChangeMainMic;
import com.tg.live.entity.ChangeUserCDNResult;
import com.tg.live.entity.Chat;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.ClickParamType;
import com.tg.live.entity.Download1V1;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.ExperienceInfo;
import com.tg.live.entity.ForbiddenTalk;
import com.tg.live.entity.GameLucky;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.IPLocation;
import com.tg.live.entity.LeaveInfo;
import com.tg.live.entity.Like;
import com.tg.live.entity.LiveActionStatus;
import com.tg.live.entity.LiveParameter;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.NewSystemMsg;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.RedPacketRank;
import com.tg.live.entity.RedPacketRanks;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.RoomWeb;
import com.tg.live.entity.ShareTask;
import com.tg.live.entity.SuperManageBox;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.UserEnterInfo;
import com.tg.live.entity.UserEnterRoom;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.WelcomeMsg;
import com.tg.live.entity.event.EventChangeAnchor;
import com.tg.live.entity.event.EventChangeRoom;
import com.tg.live.entity.event.EventChangeState;
import com.tg.live.entity.event.EventChangeTransIP;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.entity.event.EventExInfo;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventIP;
import com.tg.live.entity.event.EventLiveAction;
import com.tg.live.entity.event.EventMonitor;
import com.tg.live.entity.event.EventNoPermission;
import com.tg.live.entity.event.EventPassword;
import com.tg.live.entity.event.EventReadyLive;
import com.tg.live.entity.event.EventRedPacket;
import com.tg.live.entity.event.EventRoom;
import com.tg.live.entity.event.EventRoomMessage;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventWatermark;
import com.tg.live.entity.socket.AdminToUserMsg;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.LuckyAllWinInfo;
import com.tg.live.entity.socket.OffLiveResponse;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.PhoneLuckyWin;
import com.tg.live.entity.socket.RoomEnterFail;
import com.tg.live.entity.socket.RoomEnterSuccess;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ImageNameUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.UrlUtil;
import com.tg.live.util.ListUtil;
import com.tg.live.util.DialogUtil;
import com.tg.live.util.ChannelUtils;
import com.tg.live.util.ActivityUtil;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.LocationHelper;
import com.tg.live.net.ApiClient;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.net.trans.TransIpChecker;
import com.tg.live.permission.PermissionRequest;
import com.tg.live.third.share.QQShare;
import com.tg.live.third.share.QZoneShare;
import com.tg.live.third.share.ShareConfig;
import com.tg.live.third.share.WeChatShare;
import com.tg.live.ui.df.RechargeBindDF;
import com.tg.live.ui.fragment.EndLiveConfirmDialogFragment;
import com.tg.live.ui.fragment.EndLiveFragment;
import com.tg.live.ui.fragment.GuestBindDF;
import com.tg.live.ui.fragment.GuestBindTipDF;
import com.tg.live.ui.fragment.LivePreviewDialogFragment;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.PasswordDialogFragment;
import com.tg.live.ui.fragment.RedPacketRainDialogFragment;
import com.tg.live.ui.fragment.RedPacketRankDialogFragment;
import com.tg.live.ui.fragment.RtmpLiveFragment;
import com.tg.live.ui.fragment.RtmpVideoFragment;
import com.tg.live.ui.fragment.SVGAAnimFragment;
import com.tg.live.ui.view.RoomSlideLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sets itself as listener on the preview dialog, the red-packet rain dialog, the end-live page and
 * the player fragment, so their callbacks come back to the overridden methods below.
 */
public class RoomActivity extends MobileActivity
        implements ItemCheckListener, MessageListener, EndLiveFragment.EndLiveListener, RtmpVideoFragment.VideoStateListener {

    /**
     * Static flag raised in onCreate and lowered in onDestroy; every instance shares it, so it
     * reflects whichever of those two calls ran last.
     */
    public static boolean active;

    /**
     * Player for watching another anchor; it is null while the user broadcasts, because
     * startLiveBroadcast removes it, and after exitRoom.
     */
    private RtmpVideoFragment videoFragment;
    /**
     * Room model handed to the fragments in their argument bundles and read or changed by nearly
     * every socket handler below.
     */
    private MobileRoom mobileRoom;
    /**
     * Set by startLiveSession once the stream is opened; onEvent(EventExitRoom) uses it to tell an
     * abandoned preview from a running broadcast.
     */
    public boolean liveStarted;

    /**
     * Overlay with chat, anchor list and controls; notifyMainFragment drops every update while
     * this is null, for example while the end-live page is shown.
     */
    private MainDialogFragment mainFragment;
    private RtmpLiveFragment liveFragment;
    /**
     * Preview dialog shown before the user's own broadcast; it reports the user's choice back
     * through onItemChecked.
     */
    private LivePreviewDialogFragment livePreviewFragment;
    /**
     * Non-null while the end-of-live page is shown; showEndLive uses it to avoid adding a second
     * page, and showNextRedPacket and case 1218 skip their work while it is set.
     */
    private EndLiveFragment endLiveFragment;
    private RoomSlideLayout slideLayout;
    /**
     * The three alert dialogs are kept so that each is shown at most once at a time and so
     * dismissDialogs can close them together.
     */
    private AlertDialog adminRequestDialog;
    private AlertDialog inviteLiveDialog;
    private AlertDialog noMoneyDialog;
    /**
     * Delivers the delayed close message 1237 that onEvent(EventExitRoom) schedules.
     */
    private ActivityHandler handler;
    /**
     * Generated once per activity and reused for every videoLiveOpen call and for startStream, so
     * a re-entry sends the same id.
     */
    private String liveSessionId;
    private LiveParameter liveParameter;
    /**
     * Created lazily on the first EventGuest; onActivityResult also forwards results to it once it
     * exists.
     */
    private LoginHelper guestManager;
    private RedPacketRankDialogFragment redPacketRankFragment;
    private RedPacketRainDialogFragment redPacketRainFragment;
    /**
     * Cleared by handleLeaveMessage when the end-live page is about to appear, so the delayed exit
     * of message 1237 no longer closes the activity over that page.
     */
    private boolean canCloseOnTimeout = true;
    /**
     * True from startLiveSession until leaveRoomSocket; it stops case 1244 from opening the live
     * session a second time when the relay list arrives again.
     */
    private boolean liveOpening;
    /**
     * Created anew each time the relay list arrives in case 1244; EventIP asks it to recheck.
     */
    private TransIpChecker transIpManager;
    /**
     * Time of the last queued system chat and the delay it was given; together they space bursts
     * of delayed chats 2000 ms apart.
     */
    long lastChatTime, chatDelayMs;
    /**
     * permissionsGranted gates startLivePreview; pendingVideoOpen makes the next onResume continue
     * past the share step; inBackground is true between onStop and onResume and suppresses gifts,
     * red packets and guest prompts; initialized limits the permission request to the first
     * onResume.
     */
    private boolean permissionsGranted, pendingVideoOpen, inBackground, initialized;
    /**
     * Last position from LocationHelper; a null value or zeroed coordinates make videoLiveOpen
     * send 0 for both longitude and latitude.
     */
    private Location location;
    /**
     * Own room id from requestUserRoom, stored once the response parses.
     */
    private int roomId;
    /**
     * roomIdLoaded tells onItemChecked that the own room id has arrived; anchorMode marks a
     * broadcast started by accepting a mic invitation, which bypasses that wait and the preview
     * dialog.
     */
    private boolean roomIdLoaded, anchorMode;


    /**
     * Registers for events, creates the model and enters the room, then positions the slide layout
     * on the watched anchor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the app as inside a room; exitRoom and onDestroy clear this, and
        // onEvent(EventExitRoom) reads it to choose between a confirm dialog and a direct exit.
        AppHolder.getInstance().setEnterRoom(true);
        // Registration happens before enterRoom issues the socket requests whose replies are
        // handled by the subscribers in this class; onDestroy unregisters.
        EventBus.getDefault().register(this);
        DensityUtil.setupWindow(getWindow());
        setContentView(R.layout.room_activity);
        slideLayout = findViewById(R.id.room_root);
        active = true;
        liveParameter = LiveParameter.getInstance();
        handler = new ActivityHandler(this);
        mobileRoom = new MobileRoom();
        // enterRoom must run before the search below, because it sets the watched anchor id that
        // the search compares.
        enterRoom();
        // Index of the watched anchor in the shared anchor list, so the slide layout starts on the
        // current room; it stays 0 when the list is null or the anchor is absent. For example,
        // list ids 12, 40, 7 with watched id 40 give index 1.
        int anchorIndex = 0;
        if (AppHolder.anchorList != null && mobileRoom != null) {
            for (int i = 0; i < AppHolder.anchorList.size(); i++) {
                if (mobileRoom.getWatchAnchorId() == AppHolder.anchorList.get(i).getUserIdx()) {
                    anchorIndex = i;
                    break;
                }
            }
        }
        slideLayout.setAnchorIndex(anchorIndex);
        slideLayout.setAnchors(AppHolder.anchorList);
        // Sliding to another page calls switchToAnchor with that page's index.
        slideLayout.setOnSlideListener(this::switchToAnchor);
    }

    /**
     * Slide callback: it ignores an empty list, an index past the end and a null entry, and
     * otherwise switches rooms through enterHomeRoom, which itself refuses while broadcasting.
     */
    private void switchToAnchor(int index) {
        List<RoomHome> list = AppHolder.anchorList;
        if (ListUtil.isEmpty(list)) return;
        if (index >= list.size()) return;
        RoomHome roomHome = list.get(index);
        if (roomHome == null) return;
        enterHomeRoom(roomHome);
    }

    /**
     * Joins the room described by AppHolder.intentRoom or, when that is null, prepares the user's
     * own room. Callers that switch rooms must set intentRoom first, after leaveRoomSocket has
     * cleared it.
     */
    private void enterRoom() {
        PrefsUtil.putLong("enter_room_time", System.currentTimeMillis());

        if (AppHolder.intentRoom != null) {
            mobileRoom.setRoomVideoTransIp(AppHolder.intentRoom);
            // With enter type 1 the watched anchor is not set here; autoShowAnchorVideo picks it
            // when the mic list arrives in case 1205.
            if (mobileRoom.getRoom().getEnterType() != 1) {
                mobileRoom.setWatchAnchorId(mobileRoom.getRoom().getAnchorIdx());
            }
            BaseSocket.getInstance().enterRoom(AppHolder.intentRoom.getRoomId(),
                    AppHolder.intentRoom.getPassword(), AppHolder.intentRoom.isMobileRoom(),
                    AppHolder.intentRoom.isHide());
        } else {
            // Own-room path: the room id is fetched asynchronously, and because isLive is now true
            // no player or overlay is created here; the overlay comes later from onPreviewClosed,
            // after permissions and the preview.
            mobileRoom.setLive(true);
            requestUserRoom();
        }
        // The private chat list is loaded from the local database on both paths.
        mobileRoom.setChatUserList(ChatDao.getInstance(this).getChatList());
        // Viewer path: the first entry creates the player with the room in its bundle; later
        // entries, such as room switches, reuse the player and only change the anchor.
        if (!mobileRoom.isLive()) {
            if (videoFragment == null) {
                videoFragment = new RtmpVideoFragment();
                videoFragment.setStateListener(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("anchor", mobileRoom);
                videoFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.video_container, videoFragment).commitAllowingStateLoss();
            } else {
                videoFragment.playAnchor(mobileRoom.getWatchAnchorId());
            }
            showMainFragment();
        }
    }

    /**
     * Creates the overlay once and tags it with its class name; later calls only tell the existing
     * overlay whether the user broadcasts by invitation.
     */
    private void showMainFragment() {
        if (mainFragment == null) {
            mainFragment = new MainDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("live_room", mobileRoom);
            mainFragment.setArguments(bundle);
            FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
            fragment.add(R.id.main_container, mainFragment, MainDialogFragment.class.getSimpleName());
            fragment.commitAllowingStateLoss();
        } else {
            mainFragment.setReadyLive(anchorMode);
        }
    }

    /**
     * Forwarded to the overlay; onAnchorOffline uses it to hide the small close button when the
     * voice anchor leaves.
     */
    public void setSmallCloseHidden(boolean hidden) {
        if (mainFragment != null) {
            mainFragment.setSmallCloseHidden(hidden);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not call super.
    }

    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
        MobclickAgent.onResume(this);
        // The permission request runs once per activity, on the first resume, and only on the
        // own-room path; a grant leads to startPermissionLive.
        if (!initialized) {
            if (mobileRoom.isLive()) {
                requestPermissions();
            }
            initialized = true;
        }
        // Set when the user picked a share channel in the preview; coming back from the share
        // screen lands here and continues with onPreviewClosed, as if the plain start button had
        // been chosen.
        if (pendingVideoOpen) {
            pendingVideoOpen = false;
            onPreviewClosed();
        }
        // Code 8 carries the user's cash as a string; it is refreshed on every resume so a balance
        // changed in another screen shows on return.
        notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
    }

    /**
     * Needs granted permissions. It adds the push fragment to the video container and then either
     * skips the preview (anchorMode, treated as choosing position 0) or shows the preview dialog,
     * which reports back through onItemChecked.
     */
    private void startLivePreview() {
        if (!permissionsGranted) return;
        if (mobileRoom == null) return;
        liveFragment = new RtmpLiveFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.video_container, liveFragment).commitAllowingStateLoss();
        if (anchorMode) {
            onItemChecked(0, true);
        } else {
            livePreviewFragment = new LivePreviewDialogFragment();
            livePreviewFragment.setListener(this);
            getSupportFragmentManager().beginTransaction().add(livePreviewFragment, "LiveDialogFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Ends the preview step and shows the overlay. For an invited broadcast, the room is first
     * rewritten to carry the current user as anchor, icon and watched anchor, because the overlay
     * receives mobileRoom in its bundle when it is created.
     */
    private void onPreviewClosed() {
        if (livePreviewFragment != null) {
            livePreviewFragment.dismiss();
            livePreviewFragment = null;
        }
        if (anchorMode) {
            Room room = mobileRoom.getRoom();
            UserInfo userInfo = AppHolder.getInstance().userInfo;
            room.setAnchorIdx(userInfo.getIdx());
            room.setIcon(userInfo.getHeadUrl());
            room.setMobileRoom(true);
            mobileRoom.setWatchAnchorId(userInfo.getIdx());
            mobileRoom.setRoomVideoTransIp(room);
        }
        showMainFragment();
    }

    /**
     * Turns a viewer into a broadcaster after an invitation is accepted: the player is released
     * and removed before the permission request, and a grant goes on to startLivePreview.
     */
    private void startLiveBroadcast() {
        anchorMode = true;
        mobileRoom.setLive(true);
        if (videoFragment != null) {
            videoFragment.release();
            getSupportFragmentManager().beginTransaction().remove(videoFragment).commitAllowingStateLoss();
            videoFragment = null;
        }
        requestPermissions();
    }

    /**
     * Opens the live session on the socket and starts pushing. It runs on EventReadyLive and when
     * the relay list arrives in case 1244, and does nothing unless the room is in live mode.
     */
    private void startLiveSession() {
        if (mobileRoom.isLive()) {
            liveStarted = true;
            liveOpening = true;
            if (mainFragment != null) {
                mainFragment.resumeTopLayer();
            }
            mobileRoom.setUp(true);
            // Generated only once. The room id and the user index are added as numbers before the
            // time is appended: room 100 and user 7 give 107 followed by the current milliseconds,
            // and that string is signed.
            if (TextUtils.isEmpty(liveSessionId)) {
                liveSessionId = SignHelper.sign("" + (mobileRoom.getRoom().getRoomId() + AppHolder.getInstance().getUserIdx()) + System.currentTimeMillis());
            }
            // Coordinates default to 0 when no location is known; the session id is sent as bytes
            // in the platform default charset.
            BaseSocket.getInstance().videoLiveOpen(
                    location == null ? 0D : location.getLongitude(),
                    location == null ? 0D : location.getLatitude(),
                    liveParameter.getnID(),
                    liveSessionId.getBytes());
            // Pushing starts only when the live fragment exists, which needs the permission grant;
            // LiveActionStatus is reset first.
            if (liveFragment != null) {
                LiveActionStatus.init();
                liveFragment.startStream(liveParameter.getSzRtmp(), liveSessionId);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Marks background, so gift animations, red packets and guest prompts are skipped until
        // onResume clears the flag.
        inBackground = true;
    }

    /**
     * Leaves live mode and clears global room state. The socket room is not left here; exitRoom
     * does that before finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mobileRoom != null)
            mobileRoom.setLive(false);
        AppHolder.getInstance().setEnterRoom(false);
        GiftBag.getInstance().clearGifts();
        EventBus.getDefault().unregister(this);
        active = false;
        if (videoFragment != null) {
            videoFragment.release();
        }
        if (endLiveFragment != null) {
            endLiveFragment = null;
        }
    }

    /**
     * Plays the given anchor. The first call creates the player, takes the model out of live mode,
     * turns off quick-show and passes the anchor idx and the room in the bundle; later calls only
     * switch the anchor being played.
     */
    public void showAnchorVideo(final RoomUser anchor) {
        if (videoFragment == null) {
            videoFragment = new RtmpVideoFragment();
            videoFragment.setStateListener(this);
            mobileRoom.setLive(false);
            mobileRoom.getRoom().setQuickShowVideo(false);
            Bundle bundle = new Bundle();
            bundle.putInt("idx", anchor.getIdx());
            bundle.putSerializable("anchor", mobileRoom);
            videoFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.video_container, videoFragment).commitAllowingStateLoss();
        } else {
            videoFragment.playAnchor(anchor.getIdx());
        }
    }

    /**
     * Stops the overlay's live UI before removing it, and nulls the field so notifyMainFragment
     * stops forwarding.
     */
    private void closeMainFragment() {
        if (mainFragment != null) {
            mainFragment.stopLiveUi();
            removeFragment(mainFragment);
            mainFragment = null;
        }
    }


    /**
     * Null-safe removal; commitAllowingStateLoss avoids the exception a plain commit throws once
     * the state has been saved.
     */
    public void removeFragment(Fragment fragment) {
        if (null == fragment) {
            return;
        }
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Removes the end-live page and re-enables playback, which showEndLive disabled; it does
     * nothing when no page is shown.
     */
    private void dismissEndLive() {
        if (endLiveFragment != null) {
            removeFragment(endLiveFragment);
            endLiveFragment = null;
            if (videoFragment != null) {
                videoFragment.setPlaybackEnabled(true);
            }
        }
    }

    /**
     * Shows the end-of-live page. Dialogs close, pushing stops, and the player is released and
     * disabled before the guard, so a repeated call still stops the media but adds no second page.
     * The overlay is removed before the page is added to the same container, and any red-packet
     * rain is closed.
     */
    private void showEndLive(final LeaveInfo info) {
        dismissDialogs();
        if (liveFragment != null) {
            liveFragment.stopStream();
        }
        if (videoFragment != null) {
            videoFragment.release();
            videoFragment.setPlaybackEnabled(false);
        }
        if (endLiveFragment != null) return;
        closeMainFragment();
        endLiveFragment = EndLiveFragment.newInstance(mobileRoom, info);
        endLiveFragment.setListener(this);
        FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
        fragment.add(R.id.main_container, endLiveFragment, EndLiveFragment.class.getSimpleName());
        fragment.commitAllowingStateLoss();
        if (redPacketRainFragment != null) {
            redPacketRainFragment.stopRain();
            redPacketRainFragment.close();
            redPacketRainFragment = null;
        }
    }

    /**
     * Closes the three alert dialogs and posts EventDismissWindow so that other windows subscribed
     * to it close as well.
     */
    private void dismissDialogs() {
        DialogUtil.dismiss(adminRequestDialog, inviteLiveDialog, noMoneyDialog);
        EventBus.getDefault().post(new EventDismissWindow());
    }


    /**
     * End-page callback to keep watching, which uses only the first online anchor of exitRoom's
     * list. With an overlay the switch happens in place; without one the anchor is joined over the
     * socket, the room is re-entered, and then the lists are cleared and a new overlay is built.
     * When no anchor is online, nothing plays.
     */
    @Override
    public void onContinueLive(final MobileRoom exitRoom) {
        dismissEndLive();
        for (RoomUser anchor : exitRoom.getAnchorList()) {
            if (anchor.getOnline() == 0) {
                continue;
            }
            showAnchorVideo(anchor);
            if (mainFragment != null) {
                mainFragment.switchAnchor(anchor);
                if (mobileRoom.getRoom().getEnterType() == 1) {
                    mainFragment.showAnchorIdx();
                }
                notifyMainFragment(3, null);
            } else {
                exitRoom.setWatchAnchorId(anchor.getIdx());
                BaseSocket.getInstance().enterLiveRoom(anchor.getIdx(), -1);
                BaseSocket.getInstance().enterRoom(exitRoom.getRoom().getRoomId(),
                        exitRoom.getRoom().getPassword(),
                        exitRoom.getRoom().isMobileRoom(),
                        exitRoom.getRoom().isHide());
            }
            break;
        }
        if (mainFragment == null) {
            mobileRoom.getAnchorList().clear();
            mobileRoom.getRoomUserList().clear();
            showMainFragment();
        }
    }

    /**
     * End-page callback to leave: it removes the push fragment and then calls exitRoom.
     */
    @Override
    public void onEndLive() {
        dismissEndLive();
        if (liveFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(liveFragment).commitAllowingStateLoss();
            liveFragment = null;
        }
        exitRoom();
    }

    /**
     * Opens the guest bind dialog through showIfAbsent, so at most one is shown.
     */
    @Override
    public void onGuestLoginRequired() {
        GuestBindDF df = GuestBindDF.newInstance(false);
        df.showIfAbsent(getSupportFragmentManager());
    }

    /**
     * Room switch requested from elsewhere; a null room is ignored. The sequence matches
     * enterHomeRoom, except that it also runs while broadcasting, clears the slide list and does
     * not clear the gift bag.
     */
    @Subscribe
    public void onEvent(EventRoom eventRoom) {
        Room room = eventRoom.getRoom();
        if (room == null) {
            return;
        }
        stopVideoFragment();
        leaveRoomSocket();
        // leaveRoomSocket sets AppHolder.intentRoom to null, so the new room must be stored after
        // that call and before enterRoom, which reads it.
        AppHolder.intentRoom = new Room(room);
        if (videoFragment != null) {
            videoFragment.release();
        }
        if (mainFragment != null) {
            mainFragment.resetToPreview();
        }
        if (slideLayout != null) {
            // Clearing the slide list disables sliding in a room entered this way, until
            // setAnchorsVisible restores the list.
            slideLayout.setAnchors(null);
        }
        enterRoom();
    }

    /**
     * While broadcasting, back goes through the exit event and its confirm logic. As a viewer, the
     * first back press ever (the preference defaults to true) only flips the preference and sends
     * overlay code 25; every later press exits.
     */
    @Override
    public void onBackPressed() {
        if (mobileRoom.isLive()) {
            EventBus.getDefault().post(new EventExitRoom());
        } else {
            if (PrefsUtil.getBoolean("PrefsFile_Slide", true)) {
                PrefsUtil.putBoolean("PrefsFile_Slide", false);
                notifyMainFragment(25, null);
            } else {
                EventBus.getDefault().post(new EventExitRoom());
            }
        }
    }

    /**
     * Full exit: socket leave and state reset, then an EventMonitor with action 6, then the player
     * is released and the activity finishes. The push fragment is only dereferenced here, not
     * removed.
     */
    public void exitRoom() {
        leaveRoomSocket();
        AppHolder.getInstance().setEnterRoom(false);
        EventMonitor monitor = new EventMonitor();
        monitor.setAction(6);
        EventBus.getDefault().post(monitor);
        if (videoFragment != null) {
            videoFragment.release();
            videoFragment = null;
        }
        if (liveFragment != null) {
            liveFragment = null;
        }
        finish();
    }

    /**
     * Shared leave step for exits and room switches. It leaves the socket room, closes dialogs,
     * clears room data in the model and in RoomMessageHandler, and sends overlay code 26. It also
     * resets liveOpening, so the next room's relay list can open a session again.
     */
    private void leaveRoomSocket() {
        BaseSocket.getInstance().exitRoom();
        dismissDialogs();
        if (mobileRoom != null) {
            mobileRoom.clearRoomData();
        }
        notifyMainFragment(26, null);
        // Room switches depend on this reset and then set intentRoom again. enterRoom treats a
        // null intentRoom as "this user opens their own live room".
        AppHolder.intentRoom = null;
        liveOpening = false;
        RoomMessageHandler.getInstance().clearRoomData();
    }

    /**
     * Handles messages posted as EventRoomMessage, and case 1232 reuses it to switch the main mic.
     * Content is a String or a Map of strings depending on the type; numeric strings must parse,
     * or Integer.valueOf throws NumberFormatException.
     */
    private void handleRoomMessageEvent(EventRoomMessage message) {
        final UserInfo info = AppHolder.getInstance().userInfo;
        switch (message.getMsgType()) {
            case 10021:
                exitRoom();
                break;
            // Switch request: it is ignored when the anchor is unknown or offline, or when no
            // overlay exists.
            case 20045: {
                int anchorId = Integer.valueOf((String) message.getMsgContent());
                RoomUser anchor = mobileRoom.getAnchorWithId(anchorId);
                if (anchor != null && anchor.getOnline() != 0) {
                    if (mainFragment != null) {
                        mainFragment.switchAnchor(anchor);
                    }
                }
                break;
            }
            case 20029: {
                // roomSecondParam holds the departing anchor's id; that anchor is removed from the
                // list and the overlay is refreshed with code 3.
                Map<String, String> offLineMap = (Map<String, String>) message.getMsgContent();
                int leaveAnchorId = Integer.valueOf(offLineMap.get("roomSecondParam"));
                RoomUser leave = mobileRoom.getAnchorWithId(leaveAnchorId);
                if (leave != null) {
                    mobileRoom.getAnchorList().remove(leave);
                    notifyMainFragment(3, null);
                }
                break;
            }
            case 20030: {
                // roomFirstParam names the anchor and roomSecondParam its audio state, where 1
                // means on; the list is then re-sorted and redrawn.
                Map<String, String> audioProviderMap = (Map<String, String>) message.getMsgContent();
                int anchorIdx = Integer.valueOf(audioProviderMap.get("roomFirstParam"));
                RoomUser anchor2 = mobileRoom.getAnchorWithId(anchorIdx);
                if (anchor2 != null) {
                    anchor2.setAudioOn(Integer.valueOf(audioProviderMap.get("roomSecondParam")) == 1);
                    mobileRoom.sortAnchorList();
                    notifyMainFragment(3, null);
                }
                break;
            }
            case 20037: {
                // Public-mic change to anchor toIdx; nothing happens when that anchor already
                // holds the public mic. The flag moves from the old holder to the new one, and the
                // overlay shows the new anchor unless it is already watched, in which case the
                // overlay resets to preview. Only mobile rooms record the new holder and re-sort.
                int toIdx = Integer.valueOf((String) message.getMsgContent());
                RoomUser toAnchor = mobileRoom.getAnchorWithId(toIdx);
                if (toAnchor != null) {
                    if (mobileRoom.getPublicAnchor() != null && toAnchor.getIdx() == mobileRoom.getPublicAnchor().getIdx())
                        break;
                    toAnchor.setPublicMic(true);
                    if (mobileRoom.getPublicAnchor() != null) {
                        mobileRoom.getPublicAnchor().setPublicMic(false);
                    }
                    if (toAnchor.getIdx() != mobileRoom.getWatchAnchorId()) {
                        if (mainFragment != null) {
                            mainFragment.showAnchor(toAnchor);
                        }
                    } else {
                        if (mainFragment != null) {
                            mainFragment.resetToPreview();
                        }
                    }
                    if (mobileRoom.getRoom().isMobileRoom()) {
                        mobileRoom.setPublicAnchor(toAnchor);
                        mobileRoom.sortAnchorList();
                    }
                    notifyMainFragment(3, null);
                }
                break;
            }
            case 20047: {
                // Level update for any room user; when that user is the current user, the level
                // and the current and next experience are also posted as EventExInfo.
                ExperienceInfo data = (ExperienceInfo) message.getMsgContent();
                final RoomUser roomUser = mobileRoom.getUserIndexMap().get("" + data.getUserIdx());
                if (roomUser != null) {
                    roomUser.setGrandLevel(data.getGradeLevel());
                    if (info.getIdx() == roomUser.getIdx()) {
                        //更新个人经验值
                        EventExInfo info1 = new EventExInfo();
                        info1.setGradeLevel(roomUser.getGrandLevel());
                        info1.setCurExp(data.getCurExp());
                        info1.setNextExp(data.getNextExp());
                        EventBus.getDefault().post(info1);
                    }
                }
                break;
            }
            case 20048:
                // Web content is forwarded to the overlay as code 13.
                notifyMainFragment(13, (RoomWeb) message.getMsgContent());
                break;
        }
    }

    /**
     * Exit request. chatClose closes any live session and exits at once. Otherwise: a broadcast
     * that never started exits after stopping the preview; isClose closes the live on the socket
     * and schedules message 1237 to exit after 3000 ms unless canCloseOnTimeout has been cleared;
     * a live room still marked as entered asks for confirmation; anything else exits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventExitRoom event) {
        if (event.isChatClose()) {
            if (mobileRoom.isLive()) {
                BaseSocket.getInstance().videoLiveClose();
            }
            exitRoom();
        } else {
            if (mobileRoom.isLive() && !liveStarted) {
                // The preview (or the permission request) may still be up, with no overlay or camera yet.
                if (mainFragment != null) mainFragment.hideCountView();
                if (liveFragment != null) liveFragment.stopStream();
                exitRoom();
            } else if (event.isClose()) {
                liveFragment.stopStream();
                // Clearing the in-room flag means a later exit event skips the confirm dialog and
                // exits directly.
                AppHolder.getInstance().setEnterRoom(false);
                BaseSocket.getInstance().videoLiveClose();
                Message message = handler.obtainMessage();
                message.what = 1237;
                handler.sendMessageDelayed(message, 3000);
            } else {
                if (mobileRoom.isLive() && AppHolder.getInstance().isEnterRoom()) {
                    EndLiveConfirmDialogFragment fragment = new EndLiveConfirmDialogFragment();
                    fragment.show(getSupportFragmentManager(), "EndLiveConfirmDialogFragment");
                } else {
                    exitRoom();
                }
            }
        }
    }


    /**
     * Asks the relay checker to test its addresses again; the checker exists only after case 1244
     * has run.
     */
    @Subscribe
    public void onEvent(EventIP eventIP) {
        transIpManager.recheck();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage msg) {
        handleRoomMessageEvent(msg);
    }

    /**
     * Room change from the room list: it is refused with a toast while broadcasting and ignored
     * when the target is the anchor already being watched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeRoom event) {
        if (mobileRoom.isLive()) {
            ToastUtil.show(getString(R.string.live_contact_service));
            return;
        }
        if (event.getRoomHome().getUserIdx() == mobileRoom.getWatchAnchorId()) {
            return;
        }
        enterHomeRoom(event.getRoomHome());
    }

    /**
     * Password dialog result: cancel leaves the room; otherwise the room is re-entered with the
     * typed password, taking the mobile and hide flags from AppHolder.intentRoom.
     */
    @Subscribe
    public void onEvent(EventPassword eventPassword) {
        if (eventPassword.isCancel()) {
            exitRoom();
        } else {
            Room room = mobileRoom.getRoom();
            room.setPassword(eventPassword.getPassword());
            BaseSocket.getInstance().enterRoom(room.getRoomId(), room.getPassword(), AppHolder.intentRoom.isMobileRoom(), AppHolder.intentRoom.isHide());
        }
    }

    /**
     * While a watermark is shown, the overlay's close control is disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWatermark event) {
        if (mainFragment != null) {
            if (event.isShow()) {
                mainFragment.disableClose();
            } else {
                mainFragment.enableClose();
            }
        }
    }

    /**
     * Broadcaster controls: 1 switches the camera, 2 sets the flash, 3 sets beauty, and 4 only
     * reports the chat filter state with a toast and a tracking event.
     */
    @Subscribe
    public void onEvent(EventLiveAction event) {
        if (event.getAction() == 1) {
            liveFragment.toggleCamera();
        } else if (event.getAction() == 2) {
            liveFragment.setFlashLight(event.isValue());
        } else if (event.getAction() == 3) {
            liveFragment.setBeauty(event.isValue());
        } else if (event.getAction() == 4) {
            if (event.isValue()) {
                EventTracker.getInstance().track(new ClickParamType("broadcast_talkMessageFilter", "me"));
                ToastUtil.show(getString(R.string.filter_on_tip));
            } else {
                ToastUtil.show(getString(R.string.filter_off_tip));
                EventTracker.getInstance().track(new ClickParamType("broadcast_talkMessageFilter", "all"));
            }
        }
    }

    @Subscribe
    public void onEvent(EventReadyLive event) {
        startLiveSession();
    }

    @Subscribe
    public void onEvent(EventChangeState event) {
        BaseSocket.getInstance().changeState(event.isBackground());
    }

    /**
     * Asks the socket to move the watched anchor's stream to a CDN of the given type.
     */
    @Subscribe
    public void onEvent(EventChangeTransIP event) {
        BaseSocket.getInstance().changeUserCDN(mobileRoom.getWatchAnchorId(), event.getType());
    }

    /**
     * No permission to broadcast: the preview closes, and a dialog that cannot be cancelled leads
     * to onNoPermissionOk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNoPermission event) {
        if (livePreviewFragment != null) {
            livePreviewFragment.dismiss();
            livePreviewFragment = null;
        }
        new AlertDialog.Builder(this).setMessage(getString(R.string.no_permission_live))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> onNoPermissionOk(dialog, which))
                .setCancelable(false)
                .create().show();
    }

    /**
     * Closes the live session on the socket when in live mode, then ends the same way as the
     * end-page leave button: the push fragment is removed and exitRoom runs.
     */
    private void onNoPermissionOk(DialogInterface dialog, int which) {
        if (mobileRoom.isLive()) {
            if (liveFragment != null) {
                liveFragment.stopStream();
            }
            BaseSocket.getInstance().videoLiveClose();
        }
        onEndLive();
    }

    /**
     * Guest prompts, skipped while in background: 1 shows the bind tip only when no overlay
     * exists, 3 starts third-party login, and 4 and 5 open PhoneActivity for binding or login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGuest event) {
        if (inBackground) return;

        if (guestManager == null) guestManager = new LoginHelper(this);
        int type = event.getType();
        if (type == 1 && mainFragment == null) {
            GuestBindTipDF df = GuestBindTipDF.newInstance();
            df.showIfAbsent(getSupportFragmentManager());
        } else if (type == 3) {
            guestManager.initThirdLogin();
        } else if (type == 4) {
            startActivity(new Intent(this, PhoneActivity.class).putExtra("phone_action", "bind"));
        } else if (type == 5) {
            startActivity(new Intent(this, PhoneActivity.class).putExtra("phone_action", "login"));
        }
    }

    /**
     * Preview choice: position 0 starts without sharing, and other positions share first and
     * continue on the next onResume. On the own-room path the choice is ignored until
     * requestUserRoom has loaded the id. An unselected state zeroes the location, so the live
     * opens with coordinates 0, 0.
     */
    @Override
    public void onItemChecked(int position, boolean selected) {
        if (!roomIdLoaded && !anchorMode) {
            return;
        }
        if (!selected && location != null) {
            location.setLatitude(0D);
            location.setLongitude(0D);
        }
        if (position == 0) {
            onPreviewClosed();
        } else {
            pendingVideoOpen = true;
            showShareOptions(position);
        }
    }

    /**
     * Builds one share message and sends it to the channel chosen by position 1 to 5. Other
     * positions share nothing, although pendingVideoOpen is already set. Each channel reports its
     * position minus one to StatisticsReporter and logs a click.
     */
    private void showShareOptions(int position) {
        int[] titles = {R.string.share_content1, R.string.share_content2,
                R.string.share_content3, R.string.share_content4,
                R.string.share_content5, R.string.share_content6,
                R.string.share_content7, R.string.share_content8,
                R.string.share_content9};
        int idx = AppHolder.getInstance().getUserIdx();
        String shareUrl = UrlUtil.getUrl("/Share/fenxiang.aspx") + "?useridx=" + idx + "&vediotype=1";
        String headImg = AppHolder.getInstance().userInfo.getHeadUrl();
        if (TextUtils.isEmpty(headImg)) {
            headImg = ShareConfig.DEFAULT_IMAGE;
        }
        String content;
        // Random title among the nine. Indices 1 and 4 take no format arguments and the others
        // take the nickname and user index; for example, nextInt returning 4 uses share_content5
        // with no arguments.
        int randomIndex = new Random().nextInt(titles.length);
        if (randomIndex == 1 || randomIndex == 4) {
            content = getString(titles[randomIndex]);
        } else {
            content = getString(titles[randomIndex], AppHolder.getInstance().userInfo.getNick(), idx);
        }
        if (position == 1) {
            //微信
            IWXAPI api = (IWXAPI) ShareConfig.getApi("weixin", this);
            if (api != null && api.isWXAppInstalled()) {
                WeChatShare wx = new WeChatShare(false);
                wx.share(this, "示例直播", content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", shareUrl, headImg);
                StatisticsReporter.reportEvent(0);
            } else {
                ToastUtil.show(R.string.register_weixin_fail);
            }
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "weixin"));
        } else if (position == 2) {
            //微信朋友圈
            IWXAPI api = (IWXAPI) ShareConfig.getApi("weixin", this);
            if (api != null && api.isWXAppInstalled()) {
                WeChatShare wx = new WeChatShare(true);
                wx.share(this, content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", shareUrl, headImg);
                StatisticsReporter.reportEvent(1);
            } else {
                ToastUtil.show(R.string.register_weixin_fail);
            }
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "timeline"));
        } else if (position == 3) {
            //QQ好友
            ShareConfig.getApi("qq", this);
            QQShare qfriend = new QQShare();
            qfriend.share(this, "示例直播", content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", shareUrl, headImg);
            StatisticsReporter.reportEvent(2);
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "qq"));
        } else if (position == 4) {
            //QQ空间
            ShareConfig.getApi("qq", this);
            QZoneShare qzone = new QZoneShare();
            qzone.share(this, "示例直播", content + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.app.example/mindex.html", shareUrl, headImg);
            StatisticsReporter.reportEvent(3);
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "qzone"));
        } else if (position == 5) {
            //新浪微博
            Intent intent = new Intent(this, WeiBoShareActivity.class);
            intent.putExtra("share_type", "wb_normal");
            intent.putExtra("share_room_title", AppHolder.getInstance().userInfo.getUserName());
            intent.putExtra("share_content", content);
            intent.putExtra("share_url", shareUrl);
            intent.putExtra("share_Image_url", headImg);
            startActivity(intent);
            StatisticsReporter.reportEvent(4);
            EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "weibo"));
        }
    }

    /**
     * Spaces out system chats. A call within 2000 ms of the previous call waits 2000 ms longer
     * than that one, and a larger gap resets the delay. Calls at 0, 500, 1200 and 5000 ms get
     * delays of 0, 2000, 4000 and 0 ms.
     */
    public void addChatMessageDelayed(final Chat chat) {
        final long now = System.currentTimeMillis();
        if (now - lastChatTime > 2000)
            chatDelayMs = 0;
        else
            chatDelayMs += 2000;
        // Stamped with the anchor watched now, so the delivery step can check whether the user has
        // moved on.
        chat.setSystemChatId(mobileRoom.getWatchAnchorId());
        lastChatTime = now;
        Observable.just(chat).delay(chatDelayMs, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .as(com.rxjava.rxlife.a_2.b(this))
                .b((Consumer<Chat>) delayed -> {
                    // In mobile rooms the chat goes through dispatchChat unless isNewRoom reports
                    // a change against the anchor watched at delivery; other rooms send only the
                    // text, as overlay code 15.
                    if (mobileRoom.getRoom().isMobileRoom()) {
                        if (!chat.isNewRoom(mobileRoom.getWatchAnchorId())) {
                            dispatchChat(chat);
                        }
                    } else {
                        notifyMainFragment(15, chat.getContent());
                    }
                });
    }

    /**
     * Callback that leaves the room through exitRoom.
     */
    @Override
    public void onCancel() {
        exitRoom();
    }

    /**
     * Red-packet rain finished. The socket is told and the rain closes. Only a packet from the
     * current room adds a chat and stores the sender name and photo, which showRedPacketRank reads
     * later. The next queued packet is shown afterwards.
     */
    @Override
    public void onRedPacketEnd(String name, int fromIdx, int index, String photo, int redPacketRoomId) {
        BaseSocket.getInstance().redPacketEnd(index);
        if (redPacketRainFragment != null) {
            redPacketRainFragment.stopRain();
            redPacketRainFragment.close();
            redPacketRainFragment = null;
        }
        if (redPacketRoomId != mobileRoom.getRoom().getRoomId()) {
            return;
        }
        Chat chat = new Chat();
        chat.setRedPacket(true);
        chat.setRedPacketIndex(index);
        chat.setFromUserIdx(fromIdx);
        mobileRoom.setRedPacketName(name);
        mobileRoom.setRedPacketPhoto(photo);
        chat.setFromHead(photo);
        chat.setContent(getString(R.string.packet_message, name));
        addChatMessage(chat);
        showNextRedPacket();
    }

    @Override
    public void onOpenRedPacket(int index) {
        BaseSocket.getInstance().openRedPacket(index);
    }

    /**
     * Receives share results from the SDK in onActivityResult. A completed share posts
     * EventShareSuccess with code 1 only when a share task is active and the count equals 1, then
     * resets the count; errors and cancels also reset it to 0.
     */
    private class ShareResultListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtil.show(R.string.share_success);
            if (ShareManager.getInstance().getShareTask() != null) {
                if (ShareManager.getInstance().getShareNum() == 1) {
                    EventShareSuccess event = new EventShareSuccess();
                    event.setCode(1);
                    EventBus.getDefault().post(event);
                    ShareManager.getInstance().setShareNum(0);
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show(R.string.share_fail);
            ShareManager.getInstance().setShareNum(0);
        }

        @Override
        public void onCancel() {
            ToastUtil.show(R.string.share_cancel);
            ShareManager.getInstance().setShareNum(0);
        }
    }


    /**
     * Holds the activity weakly, so a pending delayed message does not keep a finished activity
     * alive; a message arriving after the activity is collected is dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<RoomActivity> activityRef;

        public ActivityHandler(RoomActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RoomActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandlerMessage(msg);
            }
        }
    }

    /**
     * Only message 1237 is handled: the delayed exit after closing a live, which is skipped once
     * canCloseOnTimeout is false.
     */
    private void onHandlerMessage(Message message) {
        if (message.what == 1237) {
            if (canCloseOnTimeout) exitRoom();
        }
    }

    /**
     * After entering a room, a nonzero blockSysInfo forbids public chat. If startLiveSession has
     * already set up the live, the live is opened again with the same session id. A user watching
     * someone else's room also requests the anchor rank info.
     */
    @Subscribe
    public void onEvent(RoomEnterSuccess event) {
        boolean blocked = event.getBlockSysInfo() != 0;
        mobileRoom.setForbidPublicChat(blocked);
        if (mobileRoom.isUp()) {
            if (TextUtils.isEmpty(liveSessionId)) {
                liveSessionId = SignHelper.sign("" + (mobileRoom.getRoom().getRoomId() + AppHolder.getInstance().getUserIdx()) + System.currentTimeMillis());
            }
            BaseSocket.getInstance().videoLiveOpen(
                    location == null ? 0D : location.getLongitude(),
                    location == null ? 0D : location.getLatitude(),
                    liveParameter.getnID(),
                    liveSessionId.getBytes());
        }
        if (mobileRoom.getWatchAnchorId() != AppHolder.getInstance().getUserIdx()) {
            BaseSocket.getInstance().requestAnchorRankInfo(mobileRoom.getRoom().getRoomId(), mobileRoom.getWatchAnchorId());
        }
    }

    /**
     * Failed entry by code: 2 leaves the socket room and asks for a password, and EventPassword
     * continues from there. 6, 8, 10, 20, 35, 37, 38 and 100 show a matching message and finish,
     * except 38, which stays. 9 shows the end page, 12 finishes, and 11 resets and exits. Other
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEnterFail event) {
        int code = event.getCode();
        if (code == 2) {
            BaseSocket.getInstance().exitRoom();
            PasswordDialogFragment dialogFragment = new PasswordDialogFragment();
            FragmentTransaction fragment = getSupportFragmentManager().beginTransaction();
            fragment.add(dialogFragment, "PassWordDialogFragment");
            fragment.commitAllowingStateLoss();
        } else if (code == 6
                || code == 8
                || code == 10
                || code == 20
                || code == 35
                || code == 37
                || code == 38
                || code == 100) {
            // Code 100 has no text of its own and falls through to the generic message.
            ToastUtil.show(code == 6 ? getString(R.string.room_you_are_in_black_list) :
                    code == 8 ? getString(R.string.room_full_vip) :
                            code == 10 ? getString(R.string.remote_login) :
                                    code == 20 ? getString(R.string.room_num_reach_limit) :
                                            code == 35
                                                    ? getString(R.string.login_room_error_35)
                                                    : code == 37
                                                    ? getString(R.string.login_room_error_37)
                                                    : code == 38
                                                    ? getString(R.string.enter_room_error_38)
                                                    : getString(R.string.login_room_error));
            if (code != 38)
                finish();
        } else if (code == 9) {
            ToastUtil.show(getString(R.string.admin_close_room));
            showEndLive((LeaveInfo) null);
        } else if (code == 12) {
            ToastUtil.show(getString(R.string.is_kicked_out));
            // Finishes without exitRoom, so the socket leave and the EventMonitor post do not run
            // on this path.
            finish();
        } else if (code == 11) {
            if (mainFragment != null) {
                ActivityUtil.reset(RoomActivity.this);
            }
            String result = getString(R.string.room_kicked_by_admin_0);
            if (redPacketRainFragment != null) {
                redPacketRainFragment.stopRain();
                redPacketRainFragment.close();
                redPacketRainFragment = null;
            }
            ToastUtil.show(result, 1);
            exitRoom();
        }
    }


    /**
     * Dispatches socket messages by code on the main thread. Arguments are cast per code, so each
     * code must carry the types its case expects. Many cases look users up in the model's index
     * map by the user id as a string and skip when the user is absent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver event) {
        switch (event.getCode()) {
            case 1137:
                // 1137 carries a user id and an RTMP address; 1138 carries the id of an anchor
                // going offline.
                onRtmpAddressReceived((Integer) event.getArg1(), (String) event.getArg2());
                break;
            case 1138:
                onAnchorOffline((Integer) event.getArg1());
                break;
            case 1251:
                // The same event object is re-posted as 2975. Posted from the main thread to a
                // MAIN subscriber, it runs the 2975 case at once, before the lines below. Result:
                // sendMessage 2 gives only the chat line, 0 only the barrage (2975 skips it), and
                // any other value gives both.
                event.setCode(2975);
                EventBus.getDefault().post(event);
                if (((AdBarrage) event.getArg1()).getSendMessage() == 2)
                    break;
                handleBarrageMessage(event);
                break;
            case 1167:
            case 1233:
            case 1250:
                handleBarrageMessage(event);
                break;
            case 1124: {
                // Chat rejection codes: 1 means blocked, and -2 and -3 are length limits; any
                // other code adds nothing.
                int exCode = (Integer) event.getArg1();
                String exMessage = "";
                if (exCode == 1) {
                    exMessage = getString(R.string.room_talk_be_blocked);
                } else if (exCode == -2) {
                    exMessage = getString(R.string.room_talk_length_limit_5);
                } else if (exCode == -3) {
                    exMessage = getString(R.string.room_talk_length_limit_20);
                }
                if (exMessage.length() > 0) {
                    Chat chat = new Chat();
                    chat.setContent(exMessage);
                    addChatMessage(chat);
                }
                break;
            }
            case 1125:
            case 1126: {
                // Only code 1125 with argument 0 counts as public; 1126 is always private.
                boolean isPublic = event.getCode() == 1125 && ((Integer) event.getArg1()) == 0;
                handleChatMessage((ChatMessage) event.getArg2(), isPublic);
                break;
            }
            case 1127: {
                // 1127: the user list snapshot is copied only while the local list is empty, so
                // later snapshots do not overwrite joins and leaves handled one by one.
                if (mobileRoom == null)
                    break;
                if (mobileRoom.getRoomUserList().size() == 0) {
                    mobileRoom.copyUserList(RoomMessageHandler.getRoomInfo());
                    // A non-mobile room with no anchor watches the first positive entry of the
                    // three compere slots; slots 0, 55, 80 pick 55.
                    if (!mobileRoom.getRoom().isMobileRoom() && mobileRoom.getRoom().getAnchorIdx() == 0) {
                        for (int i = 0; i < 3; i++) {
                            if (RoomMessageHandler.getRoomInfo().compereID[i] > 0) {
                                mobileRoom.setWatchAnchorId(RoomMessageHandler.getRoomInfo().compereID[i]);
                                break;
                            }
                        }
                    }
                    // The current user's own entry in the list supplies the head image stored in
                    // userInfo.
                    RoomUser user = mobileRoom.getUserIndexMap().get(String.valueOf(AppHolder.getInstance().getUserIdx()));
                    if (user != null) {
                        if (AppHolder.getInstance().userInfo != null)
                            AppHolder.getInstance().userInfo.setHeadUrl(user.getPhoto());
                    }
                    // Codes 2, 3 and 9 refresh the user list, the anchor list and the user count.
                    notifyMainFragment(2, null);
                    notifyMainFragment(3, null);
                    notifyMainFragment(9, String.valueOf(mobileRoom.getRoomUserList().size()));
                }
                break;
            }
            case 1128:
                handleGiftMessage(event);
                break;
            case 1130: {
                //用户进入房间
                UserInfo userInfo = (UserInfo) event.getArg1();
                // The entry line is built for client types 3 and 4, and for every user in
                // non-mobile rooms.
                if (userInfo.getClientType() == 3 || userInfo.getClientType() == 4
                        || !mobileRoom.getRoom().isMobileRoom()) {
                    Chat chat = new Chat();
                    chat.setContent(getString(R.string.user_enter));
                    chat.setUserEnterMsg(true);
                    chat.setFromUserIdx(userInfo.getIdx());
                    chat.setFromUserName(userInfo.getNick());
                    chat.setFromLevel(userInfo.getLevel());
                    chat.setFromGrandLevel(userInfo.getIsVip());
                    // Consecutive entry lines collapse: an entry line at the end of the chat is
                    // removed before the new one is added.
                    if (chat.isUserEnterMsg()) {
                        Chat lastChat = mobileRoom.findLastChat();
                        if (lastChat != null && lastChat.isUserEnterMsg()) {
                            mobileRoom.removeChat(lastChat);
                        }
                    }
                    // Levels below 30 and exactly 31, 36 and 130 get a chat line. Every other
                    // level (30, 32 to 35, 37 to 129, above 130) goes to the VIP entry queue
                    // instead, refreshed with code 12. For example, level 45 is queued and level
                    // 31 gets a chat line.
                    if (userInfo.getLevel() < 30 || userInfo.getLevel() == 31 || userInfo.getLevel() == 36 || userInfo.getLevel() == 130) {
                        addChatMessage(chat);
                    } else {
                        RoomUser roomUser = new RoomUser();
                        roomUser.setNickname(userInfo.getNick());
                        roomUser.setIdx(userInfo.getIdx());
                        roomUser.setLevel(userInfo.getLevel());
                        roomUser.setGrandLevel(userInfo.getIsVip());
                        roomUser.setSex(userInfo.getSex());
                        roomUser.setEnterInfo(new UserEnterInfo());
                        mobileRoom.addVipUser(roomUser);
                        notifyMainFragment(12, null);
                    }
                }
                // The user is added to the list and the index map only when not already present,
                // and the list is then re-sorted.
                RoomUser roomUser = new RoomUser(userInfo);
                if (!mobileRoom.getUserIndexMap().containsKey("" + userInfo.getIdx())) {
                    mobileRoom.getRoomUserList().add(roomUser);
                    mobileRoom.getUserIndexMap().put("" + userInfo.getIdx(), roomUser);
                    mobileRoom.sortUserList();
                    notifyMainFragment(2, userInfo);
                    notifyMainFragment(9, String.valueOf(mobileRoom.getRoomUserList().size()));
                }
                break;
            }
            case 1131: {
                // 1131: user left. The shared room info is updated under RoomMessageHandler's
                // lock, then the local list and map.
                String userIdx = (String) event.getArg1();

                if (userIdx != null && mobileRoom.getUserIndexMap().containsKey(userIdx)) {
                    synchronized (RoomMessageHandler.getInstance().lock) {
                        int userId = Integer.valueOf(userIdx);
                        RoomMessageHandler.getRoomInfo().deleteUser(userId);
                        RoomMessageHandler.getRoomInfo().deleteAdmin(userId);
                        RoomMessageHandler.getRoomInfo().deleteSinger(userId);
                    }
                    RoomUser user = mobileRoom.getUserIndexMap().get(userIdx);
                    mobileRoom.getRoomUserList().remove(user);
                    mobileRoom.getUserIndexMap().remove(userIdx);
                    // In non-mobile rooms the player is given the leaving user's id through
                    // onMainAnchorChanged.
                    if (!mobileRoom.getRoom().isMobileRoom()) {
                        if (videoFragment != null) {
                            videoFragment.onMainAnchorChanged(Integer.valueOf(userIdx));
                        }
                    }
                    notifyMainFragment(2, null);
                    notifyMainFragment(9, String.valueOf(mobileRoom.getRoomUserList().size()));
                }
                break;
            }
            case 1132:
                handleShareError(event);
                break;
            case 1162: {
                // 1162: voice anchor. With anchors 5 and 7, the pair (7, 1) makes 7 the voice
                // anchor and the only one with audio. (7, 0) resets the voice anchor to 0 and
                // turns all audio off. (5, 0) while 7 is the voice anchor keeps 7 but still turns
                // every flag off.
                int anchorId = (Integer) event.getArg1();
                int audioOn = (Integer) event.getArg2();
                if (audioOn == 1) {
                    mobileRoom.setVoiceAnchorId(anchorId);
                } else if (mobileRoom.getVoiceAnchorId() == anchorId) {
                    mobileRoom.setVoiceAnchorId(0);
                }
                for (RoomUser anchor : mobileRoom.getAnchorList()) {
                    anchor.setAudioOn(anchor.getIdx() == anchorId && audioOn == 1);
                }
                notifyMainFragment(3, null);
                break;
            }
            case 1174: {
                // 1174: removal by an admin. Every kick type except 2 resets the overlay if
                // present, closes any red-packet rain, shows the text and calls exitRoom.
                int kickType = (Integer) event.getArg1();
                // kickType 2 finishes directly, so the socket exit and the EventMonitor post of
                // exitRoom do not run on this path.
                if (kickType == 2) {
                    ToastUtil.show(getString(R.string.is_kicked_out));
                    finish();
                    break;
                }
                if (mainFragment != null) {
                    ActivityUtil.reset(this);
                }
                String result;
                if (kickType == 0) {
                    result = getString(R.string.room_kicked_by_admin_0);
                } else if (kickType == 1) {
                    // Type 1 shows minutes when the duration reaches one minute and the raw value
                    // otherwise: 150 gives 2, and 45 gives 45. Other types show the raw value with
                    // the IP-block text.
                    int minutes = ((Integer) event.getArg2()) / 60;
                    result = getString(R.string.room_kicked_by_admin,
                            minutes == 0 ? ((Integer) event.getArg2()).intValue() : minutes);
                } else {
                    result = getString(R.string.room_kicked_block_ip_by_admin, ((Integer) event.getArg2()).intValue());
                }
                if (redPacketRainFragment != null) {
                    redPacketRainFragment.stopRain();
                    redPacketRainFragment.close();
                    redPacketRainFragment = null;
                }
                ToastUtil.show(result, 1);
                exitRoom();
                break;
            }
            case 1180:
                handleForbiddenTalk((ForbiddenTalk) event.getArg1());
                break;
            case 1211: {
                // 1211: admin request about user userIdx. When that user is the current user,
                // types 3 and 5 report a failed request and 1 a failed add. Type 0 about someone
                // else opens a confirm dialog, one at a time, whose buttons answer over the
                // socket.
                int userType = (Integer) event.getArg1();
                int userIdx = (Integer) event.getArg2();
                RoomUser anchorUser = mobileRoom.getUserIndexMap().get(String.valueOf(userIdx));
                if (anchorUser == null) break;
                if (AppHolder.getInstance().getUserIdx() == anchorUser.getIdx()) {
                    if (userType == 3 || userType == 5) {
                        ToastUtil.show(getString(R.string.request_admin_fail));
                        break;
                    } else if (userType == 1) {
                        ToastUtil.show(getString(R.string.add_admin_fail));
                        break;
                    }
                }
                if (userType == 0 && AppHolder.getInstance().getUserIdx() != anchorUser.getIdx()) {
                    if (adminRequestDialog != null && adminRequestDialog.isShowing())
                        break;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.request_admin, anchorUser.getNickname()));
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> rejectAdminRequest(userIdx, dialog, which));
                    builder.setPositiveButton(R.string.ok, (dialog, which) -> acceptAdminRequest(userIdx, dialog, which));
                    adminRequestDialog = builder.show();
                }
                break;
            }
            case 1212: {
                int req = (Integer) event.getArg1();
                int id = (Integer) event.getArg2();
                // Result of the current user's admin request: 0 means success, and any other value
                // means failure.
                if (id == RoomMessageHandler.getUserInfo().getIdx()) {
                    if (req == 0) {
                        ToastUtil.show(getString(R.string.add_admin_success));
                    } else {
                        ToastUtil.show(getString(R.string.add_admin_fail));
                    }
                }
                break;
            }
            case 1213: {
                // A like from a known user becomes a chat line; 1214 passes the sender and count
                // to the overlay as code 5.
                String anchor = String.valueOf(event.getArg1());
                RoomUser anchorUser = mobileRoom.getUserIndexMap().get(anchor);
                if (anchorUser != null) {
                    Chat like = new Chat();
                    like.setLikeMsg(true);
                    like.setFromLevel(anchorUser.getLevel());
                    like.setFromUserIdx(anchorUser.getIdx());
                    like.setFromUserName(anchorUser.getNickname());
                    like.setContent(getString(R.string.love_press));
                    like.setFromGrandLevel(anchorUser.getGrandLevel());
                    addChatMessage(like);
                }
                break;
            }
            case 1214: {
                Like like2 = new Like();
                like2.setFromUserIdx((Integer) event.getArg1());
                like2.setCount((Integer) event.getArg2());
                notifyMainFragment(5, like2);
                break;
            }
            case 1215: {
                PhoneLuckyWin luck = (PhoneLuckyWin) event.getArg1();
                LuckyWin luckyWin = new LuckyWin(luck);
                notifyMainFragment(1215, luckyWin);
                // Cash is refreshed only when the current user sent or received the lucky gift.
                if (luck.fromUserIdx == AppHolder.getInstance().getUserIdx() || luck.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
                }
                break;
            }
            case 1216: {
                int toIdx = (Integer) event.getArg1();
                RoomUser anchor1 = mobileRoom.getAnchorWithId(toIdx);
                if (anchor1 != null) {
                    // Anchor cash total; the overlay is refreshed with code 7 only for the watched
                    // anchor.
                    anchor1.setCashCount((Long) event.getArg2());
                    if (toIdx == mobileRoom.getWatchAnchorId()) {
                        notifyMainFragment(7, anchor1);
                    }
                }
                break;
            }
            case 1217: {
                // 1217: entry aimed at a target anchor; the entering user must be in the index.
                UserEnterRoom enterRoom = (UserEnterRoom) event.getArg1();
                final RoomUser enterUser = mobileRoom.getUserIndexMap().get(String.valueOf(enterRoom.getFromUserIdx()));
                if (enterUser == null) break;
                Chat enterChat = new Chat();
                // High-level users (same level rule as 1130) get their entry info recorded. They
                // go to the VIP queue when lastUserIdx is 0 or the target is the current user, and
                // otherwise fall through to the chat logic below.
                if (enterUser.getLevel() >= 30 && enterUser.getLevel() != 31 && enterUser.getLevel() != 36 && enterUser.getLevel() != 130) {
                    UserEnterInfo info = new UserEnterInfo();
                    info.setNextAnchorId(mobileRoom.getWatchAnchorId());
                    info.setToAnchorId(enterRoom.getToUserIdx());
                    info.setLastUserIdx(enterRoom.getLastUserIdx());
                    if (enterRoom.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                        info.setIsForYou(true);
                    } else {
                        info.setIsForYou(false);
                    }
                    enterUser.setEnterInfo(info);
                    if (enterRoom.getLastUserIdx() == 0) {
                        mobileRoom.addVipUser(enterUser);
                        notifyMainFragment(12, null);
                        break;
                    }
                    if (enterRoom.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                        info.setIsForYou(true);
                        mobileRoom.addVipUser(enterUser);
                        notifyMainFragment(12, null);
                        break;
                    }
                }
                // During the current user's own broadcast, entries aimed at them get the join
                // text. Otherwise a plain entry line is added only for lastUserIdx 0 in a mobile
                // room, replacing a type-45 line at the end of the chat.
                if (mobileRoom.isLive() && enterRoom.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    enterChat.setContent(getString(R.string.user_join));
                    enterChat.setUserEnterMsg(true);
                    enterChat.setEnterForYou(true);
                } else {
                    if (enterRoom.getLastUserIdx() != 0 || !mobileRoom.getRoom().isMobileRoom()) {
                        break;
                    }
                    enterChat.setContent(getString(R.string.user_enter));
                    enterChat.setUserEnterMsg(false);
                    enterChat.setEnterForYou(false);
                    enterChat.setType(45);
                    Chat last = mobileRoom.findLastChat();
                    if (last != null && last.getType() == enterChat.getType()) {
                        mobileRoom.removeChat(last);
                    }
                }
                enterChat.setFromUserIdx(enterUser.getIdx());
                enterChat.setFromUserName(enterUser.getNickname());
                enterChat.setFromLevel(enterUser.getLevel());
                enterChat.setFromGrandLevel(enterUser.getGrandLevel());
                if (enterChat.isUserEnterMsg()) {
                    Chat lastChat = mobileRoom.findLastChat();
                    if (lastChat != null && lastChat.isUserEnterMsg()) {
                        mobileRoom.removeChat(lastChat);
                    }
                }
                addChatMessage(enterChat);
                break;
            }
            case 1218: {
                // 1218: the watched anchor left (arg2 0) or came back; this is ignored while the
                // end page is up.
                if (endLiveFragment == null) {
                    if (((Integer) event.getArg1()) == mobileRoom.getWatchAnchorId()) {
                        if (((Integer) event.getArg2()) == 0) {
                            //主播离开房间
                            videoFragment.release();
                            videoFragment.showLoadingText(getString(R.string.anchor_leaving));
                        } else {
                            final RoomUser anchorw = mobileRoom.getAnchorWithId(mobileRoom.getWatchAnchorId());
                            if (anchorw == null) break;
                            videoFragment.playAnchor(anchorw.getIdx());
                        }
                    }
                }
                break;
            }
            case 1219: {
                // 1219 by type: 0 is ignored, 5 is a transport line (code 10), 200 a system chat,
                // 300 a task message (code 33), 301 sends code 30, and 302 shows the top layer.
                // Any other type is an error code passed to handleRoomError.
                int type = (Integer) event.getArg1();
                String content = (String) event.getArg2();
                if (type == 0)
                    break;
                if (type == 5) {
                    Chat transport = new Chat();
                    transport.setContent(content);
                    notifyMainFragment(10, transport);
                } else if (type == 200) {
                    Chat system = new Chat();
                    system.setFromUserIdx(-1);
                    system.setType(1);
                    system.setContent(content);
                    system.setSystemMsg(true);
                    system.setRewardMsg(false);
                    dispatchChat(system);
                } else if (type == 300) {
                    Chat task = new Chat();
                    task.setFromUserIdx(0);
                    task.setToUserIdx(0);
                    task.setType(1);
                    task.setContent(content);
                    task.setSystemMsg(true);
                    task.setRewardMsg(false);
                    notifyMainFragment(33, task);
                } else if (type == 301) {
                    notifyMainFragment(30, null);
                } else if (type == 302) {
                    if (mainFragment != null) {
                        mainFragment.showTopLayer();
                    }
                } else {
                    handleRoomError(type, content);
                }
                break;
            }
            case 1220: {
                // Lucky summary: counts for the first two tiers are added when positive, the third
                // tier's label depends on whether type is 0, and the total cash comes last. The
                // text becomes a system chat linked to the gift index.
                LuckyAllWinInfo luckyAllWinInfo = (LuckyAllWinInfo) event.getArg1();
                Chat sysChat = new Chat();
                sysChat.setFromUserName(getString(R.string.system_name));
                sysChat.setToUserIdx(AppHolder.getInstance().getUserIdx());
                StringBuilder sb = new StringBuilder("");
                if (luckyAllWinInfo.allNum1 > 0) {
                    sb.append("中10倍").append(luckyAllWinInfo.allNum1).append("次，");
                }
                if (luckyAllWinInfo.allNum2 > 0) {
                    sb.append("中50倍").append(luckyAllWinInfo.allNum2).append("次，");
                }
                if (luckyAllWinInfo.type == 0) {
                    if (luckyAllWinInfo.allNum3 > 0) {
                        sb.append("中500倍").append(luckyAllWinInfo.allNum3).append("次，");
                    }
                } else {
                    if (luckyAllWinInfo.allNum3 > 0) {
                        sb.append("中1000倍").append(luckyAllWinInfo.allNum3).append("次，");
                    }
                }
                sb.append("一共").append(luckyAllWinInfo.cash).append("币");
                sysChat.setContent(sb.toString());
                sysChat.setGiftId(luckyAllWinInfo.index);
                sysChat.setSysLucky(true);
                sysChat.setSystemMsg(true);
                dispatchChat(sysChat);
                break;
            }
            case 1221:
                if (!inBackground) showGiftAnimation((Gift) event.getArg1());
                break;
            case 1222: {
                // 1222: arg2 holds two addresses separated by ';', the relay address first and the
                // user address second. Both are looked up and shown through codes 27, 28 and 29.
                // The second part is read without a length check, so both parts must be present.
                String[] ips = String.valueOf(event.getArg2()).split(";");
                SuperManageBox box = new SuperManageBox();
                box.setIdx(String.valueOf(event.getArg1()));
                box.setClientType("3");
                box.setTransIP(ips[0]);
                box.setUserIP(ips[1]);
                resolveTransIpLocation(ips[0]);
                resolveUserIpLocation(ips[1]);
                notifyMainFragment(27, box);
                break;
            }
            case 1223: {
                if (RoomMessageHandler.getUserInfo() == null) break;
                // 1223: the current user's own entry, shown only in non-mobile rooms, with the
                // same level rule and collapsing as 1130.
                if (!mobileRoom.getRoom().isMobileRoom()) {
                    if (RoomMessageHandler.getUserInfo().getLevel() < 30 || RoomMessageHandler.getUserInfo().getLevel() == 31 || RoomMessageHandler.getUserInfo().getLevel() == 36 || RoomMessageHandler.getUserInfo().getLevel() == 130) {

                        Chat chat3 = new Chat();
                        chat3.setContent(getString(R.string.user_enter));
                        chat3.setUserEnterMsg(true);
                        chat3.setFromUserIdx(RoomMessageHandler.getUserInfo().getIdx());
                        chat3.setFromUserName(RoomMessageHandler.getUserInfo().getNick());
                        chat3.setFromLevel(RoomMessageHandler.getUserInfo().getLevel());
                        chat3.setFromGrandLevel(RoomMessageHandler.getUserInfo().getIsVip());
                        if (chat3.isUserEnterMsg()) {
                            Chat lastChat = mobileRoom.findLastChat();
                            if (lastChat != null && lastChat.isUserEnterMsg()) {
                                mobileRoom.removeChat(lastChat);
                            }
                        }
                        addChatMessage(chat3);
                    } else {
                        UserEnterInfo enterInfo = new UserEnterInfo();
                        RoomUser user1 = new RoomUser(RoomMessageHandler.getUserInfo());
                        user1.setEnterInfo(enterInfo);
                        mobileRoom.addVipUser(user1);
                        notifyMainFragment(12, null);
                    }
                }

                break;
            }
            case 1244:
                // 1244: relay list. The first relay is used and copied into intentRoom so that a
                // re-entry uses it. The live session opens here unless it is already opening, and
                // a new checker starts on the list.
                if (RoomMessageHandler.getRoomInfo().transIpListWithPort != null && RoomMessageHandler.getRoomInfo().transIpListWithPort.size() != 0) {
                    mobileRoom.setTransIpList(RoomMessageHandler.getRoomInfo().transIpListWithPort);
                    if (mobileRoom.getTransIpList().size() > 0) {
                        mobileRoom.setTransIP(mobileRoom.getTransIpList().get(0));
                        if (AppHolder.intentRoom != null) {
                            AppHolder.intentRoom.setTransIpWithPort(mobileRoom.getTransIP());
                        }
                    }
                    if (!liveOpening) startLiveSession();

                    transIpManager = new TransIpChecker(RoomMessageHandler.getRoomInfo().transIpListWithPort);
                    transIpManager.start();
                }
                break;
            case 1253: {
                // A gift carrying only ids: names, heads and levels are filled from the user
                // index, and the gift is dropped when either user is unknown.
                Gift gift2 = (Gift) event.getArg1();
                RoomUser roomUserf2 = mobileRoom.getRoomUserWithId(gift2.getFromUserIdx());
                RoomUser roomUserto2 = mobileRoom.getRoomUserWithId(gift2.getToUserIdx());
                if (roomUserf2 == null || roomUserto2 == null) break;
                gift2.setFromName(roomUserf2.getNickname());
                gift2.setHeadUrl(roomUserf2.getPhoto());
                gift2.setFromLevel(roomUserf2.getLevel());
                gift2.setFromGrandLevel(roomUserf2.getGrandLevel());
                gift2.setToName(roomUserto2.getNickname());
                gift2.setToHeadUrl(roomUserto2.getPhoto());
                if (!inBackground) showGiftAnimation(gift2);
                break;
            }
            case 2975: {
                // 2975: a system message or an advertisement re-posted by 1251. An advertisement
                // with sendMessage 0 gives no chat. The chat is queued through
                // addChatMessageDelayed only when ChannelUtils allows its package limit.
                NewSystemMsg sysMsg = (NewSystemMsg) event.getData();
                Chat chat = new Chat();
                String limit;
                if (event.getArg1() instanceof AdBarrage) {
                    AdBarrage ad = (AdBarrage) event.getArg1();
                    if (ad.getSendMessage() == 0) {
                        break;
                    }
                    chat.setContent(ad.getContent());
                    chat.setUrl(ad.getLinkAddress());
                    limit = ad.getPackagelimit();
                    chat.setAdBarrage(true);
                } else {
                    chat.setContent(sysMsg.getContent());
                    chat.setUrl(sysMsg.getUrl());
                    limit = sysMsg.getPackagelimit();
                    chat.setFromUserName(getString(R.string.system_name));
                }
                chat.setSystemMsg(true);
                chat.setToUserIdx(AppHolder.getInstance().getUserIdx());
                if (ChannelUtils.isAllowed(limit)) {
                    addChatMessageDelayed(chat);
                }
                break;
            }
            case 268539416: {
                ThreeHourRank rankData = (ThreeHourRank) event.getArg1();
                notifyMainFragment(35, rankData);
                break;
            }
            case 268539429: {
                // Welcome line from a known anchor, added only when it is addressed to the current
                // user.
                WelcomeMsg data2 = (WelcomeMsg) event.getData();
                RoomUser roomUser = mobileRoom.getAnchorWithId(data2.getnAnchoridx());
                if (roomUser == null) break;
                if (data2.getnUseridx() != AppHolder.getInstance().getUserIdx()) {
                    break;
                }
                data2.setFromName(roomUser.getNickname());
                Chat chat2 = new Chat(data2);
                chat2.setFromLevel(roomUser.getLevel());
                chat2.setFromGrandLevel(roomUser.getGrandLevel());
                addChatMessage(chat2);
                break;
            }
            case 1203:
            case 1204:
                notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
                break;
            case 1205: {
                // 1205: mic list. Each listed user found in the index becomes an online anchor
                // with audio on and its main-mic flag, cash and RTMP address, and is added to the
                // anchor list once.
                if (RoomMessageHandler.getRoomInfo().roomName == null) break;
                for (int i = 0; i < RoomMessageHandler.getRoomInfo().listMicList.size(); i++) {
                    UserInfo anchorInfo = RoomMessageHandler.getRoomInfo().listMicList.get(i);
                    final RoomUser anchorUser = mobileRoom.getUserIndexMap().get(String.valueOf(anchorInfo.getIdx()));
                    if (anchorUser == null) {
                        continue;
                    }
                    anchorUser.setOnline(1);
                    anchorUser.setUserType(1);
                    anchorUser.setAudioOn(true);
                    anchorUser.setMainMic(anchorInfo.isMainMic());
                    anchorUser.setCashCount(anchorInfo.getIntimacy());
                    anchorUser.setRtmpAddress(anchorInfo.getRtmpAddress());
                    if (!mobileRoom.getAnchorList().contains(anchorUser)) {
                        mobileRoom.getAnchorList().add(anchorUser);
                    }
                }
                // A viewer of a mobile room with no anchors left gets the end page through
                // handleLeaveMessage, where leaveInfo stays null for this code. Otherwise the end
                // page closes and a watched anchor is chosen.
                if (mobileRoom.getRoom().isMobileRoom() && !mobileRoom.isLive()) {
                    if (mobileRoom.getAnchorList().size() == 0) {
                        handleLeaveMessage(event);
                        break;
                    }
                    dismissEndLive();
                    selectWatchAnchor();
                }
                notifyMainFragment(3, null);
                // Enter type 1 shows the room's own anchor automatically; a viewer of a mobile
                // room then plays the watched anchor.
                if (mobileRoom.getRoom().getEnterType() == 1) {
                    autoShowAnchorVideo();
                }
                if (mobileRoom.getRoom().isMobileRoom() && !mobileRoom.isLive() && videoFragment != null) {
                    videoFragment.playAnchor(mobileRoom.getWatchAnchorId());
                }
                break;
            }
            case 1206:
                onBeginShow((BeginShow) event.getArg1());
                break;
            case 1207:
                handleLeaveMessage(event);
                break;
            case 1208: {
                PhoneChatInfo phoneChat = (PhoneChatInfo) event.getArg2();
                // 1208: a failed message from the current user shows its text. Type 2 becomes a
                // barrage, and type 1 from -1 is a system reward line. Anything else is a chat;
                // type 0 is public and gets the target's name, or the for-you text when the target
                // is the current user and the sender is not.
                if (phoneChat.result != 0 && phoneChat.fromUserIdx == AppHolder.getInstance().getUserIdx()) {
                    ToastUtil.show(phoneChat.text);
                } else {
                    if (phoneChat.type == 2) {
                        handleBarrageMessage(event);
                    } else {
                        if (phoneChat.type == 1 && phoneChat.fromUserIdx == -1) {
                            //系统消息
                            Chat systemNewChat = new Chat();
                            systemNewChat.setType(phoneChat.type);
                            systemNewChat.setFromUserIdx(phoneChat.fromUserIdx);
                            systemNewChat.setContent(phoneChat.message);
                            systemNewChat.setRewardMsg(true);
                            dispatchChat(systemNewChat);
                            break;
                        }
                        Chat chat = new Chat();
                        chat.setFromUserIdx(phoneChat.fromUserIdx);
                        chat.setToUserIdx(phoneChat.toUserIdx);
                        chat.setType(phoneChat.type);
                        RoomUser toUser = mobileRoom.getUserIndexMap().get("" + chat.getToUserIdx());
                        chat.setContent(phoneChat.message);
                        if (toUser != null && phoneChat.type == 0) {
                            if (toUser.getIdx() == AppHolder.getInstance().getUserIdx()
                                    && chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                                chat.setContent(getString(R.string.at_for_you, chat.getContent()));
                            } else {
                                chat.setContent(getString(R.string.at_user_content, toUser.getNickname(), chat.getContent()));
                            }
                        }
                        if (chat.getType() == 0) {
                            chat.setPublicChat(true);
                        }
                        dispatchChat(chat);
                    }
                }
                break;
            }
            case 1209:
                handleAttentionMessage((Integer) event.getArg1(), (Integer) event.getArg2());
                break;
            case 1229:
                notifyMainFragment(20, event.getArg1());
                break;
            case 1230: {
                //请求上麦结果
                int result = (Integer) event.getArg1();
                // Invite result: 0 means success, 1 failure, and other values show nothing.
                if (result == 0) {
                    ToastUtil.show(getString(R.string.live_invite_success));
                } else if (result == 1) {
                    ToastUtil.show(getString(R.string.live_invite_fail));
                }
                break;
            }
            case 1231: {
                OffLiveResponse response = (OffLiveResponse) event.getArg1();
                // 1231: off-mic (operation 0) or close (1), where both users must be in the index.
                // The operator sees the success text or the fail reason; the target sees a notice
                // only on success.
                int fUserIdx = response.fromIdx;
                int tUserIdx = response.toIdx;
                int type = response.operation;
                //0是下麦;1是关闭
                final RoomUser tUser = mobileRoom.getUserIndexMap().get(String.valueOf(tUserIdx));
                final RoomUser fUser = mobileRoom.getUserIndexMap().get(String.valueOf(fUserIdx));
                if (tUser == null || fUser == null) break;
                if (fUserIdx == AppHolder.getInstance().getUserIdx()) {
                    if (response.result == 0) {
                        ToastUtil.show(type == 0 ?
                                getString(R.string.off_live_success, tUser.getNickname()) :
                                getString(R.string.close_live_success, tUser.getNickname()));
                    } else {
                        ToastUtil.show(response.failReason);
                    }
                }
                if (tUserIdx == AppHolder.getInstance().getUserIdx() && response.result == 0) {
                    ToastUtil.show(type == 0 ?
                            getString(R.string.be_off_live_success, fUser.getNickname()) :
                            getString(R.string.be_close_live_success, fUser.getNickname()));
                }
                break;
            }
            case 1232: {
                //切换主麦
                ChangeMainMic changeMainMic = (ChangeMainMic) event.getArg1();
                // Reuses the 20037 handling of handleRoomMessageEvent, only when an overlay
                // exists, then passes the change on as code 22.
                if (mainFragment != null) {
                    handleRoomMessageEvent(new EventRoomMessage(20037, String.valueOf(changeMainMic.getToIdx())));
                    notifyMainFragment(22, changeMainMic);
                }
                break;
            }
            case 1234: {
                // Share reward line; the current user's own reward also sends code 11.
                ShareTask task = (ShareTask) event.getArg1();
                RoomUser user = mobileRoom.getUserIndexMap().get("" + task.getUserIdx());
                String content = getString(R.string.share_cash, task.getAddCash());
                Chat chat = new Chat();
                chat.setShareCash(true);
                chat.setFromUserIdx(task.getUserIdx());
                if (user != null) {
                    chat.setFromUserName(user.getNickname());
                }
                chat.setContent(content);
                addChatMessage(chat);
                if (task.getUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    notifyMainFragment(11, null);
                }
                break;
            }
            case 1235: {
                //邀请上麦请求
                int fId = (Integer) event.getArg1();
                int tId = (Integer) event.getArg2();
                // 1235: invitation to the mic, considered only while watching with no visible end
                // page. The dialog appears only when the invitation targets the current user and
                // none is already showing, and the slide layout is reset either way. While
                // broadcasting or on the end page the invitation is declined automatically.
                if (!mobileRoom.isLive() && (endLiveFragment == null || !endLiveFragment.isVisible())) {
                    RoomUser fUser = mobileRoom.getUserIndexMap().get(String.valueOf(fId));
                    if (fUser == null) break;
                    if (AppHolder.getInstance().getUserIdx() == tId) {
                        if (inviteLiveDialog != null && inviteLiveDialog.isShowing()) {
                            break;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.request_invite_live, fUser.getNickname()));
                        builder.setNegativeButton(R.string.live_invite_ignore, (dialog, which) -> rejectInvite(fId, tId, dialog, which));
                        builder.setPositiveButton(R.string.live_invite_accept, (dialog, which) -> onInviteAccepted(fId, tId, dialog, which));
                        inviteLiveDialog = builder.show();
                    }
                    slideLayout.reset();
                    break;
                }
                BaseSocket.getInstance().responseInviteLiveRequest(false, fId, tId);
                break;
            }
            case 1236:
                notifyMainFragment(23, (AdminToUserMsg) event.getArg1());
                break;
            case 1238: {
                // 1238: like 1222, but both addresses come from a parsed SuperManageBox and the
                // overlay code is 24.
                SuperManageBox entity = SuperManageBox.getEntity((String) event.getArg1());
                resolveTransIpLocation(entity.getTransIP());
                resolveUserIpLocation(entity.getUserIP());
                notifyMainFragment(24, entity);
                break;
            }
            case 1239: {
                // The red packet is queued with the current room id and shown at once unless
                // something blocks it.
                EventRedPacket data = (EventRedPacket) event.getArg1();
                data.setCurRoomId(mobileRoom.getRoom().getRoomId());
                mobileRoom.addRedPacket(data);
                showNextRedPacket();
                break;
            }
            case 1240:
                showRedPacketRank((RedPacketRanks) event.getArg1());
                break;
            case 1241: {
                int index = (Integer) event.getArg1();
                if (redPacketRainFragment != null)
                    redPacketRainFragment.onOpenResult(index);
                break;
            }
            case 60209: {
                Emoji emoji = (Emoji) event.getArg1();
                addEmojiChat(emoji);
                break;
            }
            case 60210:
                addChatMessage((Chat) event.getArg1());
                break;
            case 268539424: {
                // CDN change for the current user's own push, only while broadcasting: pushing
                // restarts on the new push address and the full result is echoed to the socket as
                // bytes.
                ChangeUserCDNResult user = (ChangeUserCDNResult) event.getData();
                if (user.getnUseridx() != AppHolder.getInstance().getUserIdx() || !mobileRoom.isLive())
                    break;
                if (liveFragment != null) {
                    liveFragment.startStreamDelayed(user.getSzPush());
                    BaseSocket.getInstance().changeUserCDNResult(
                            user.getnRet(),
                            user.getnUseridx(),
                            user.getnRTMPID(),
                            user.getnPos(),
                            user.getSzFLV().getBytes(),
                            user.getSzRTMP().getBytes(),
                            user.getSzPush().getBytes());
                }
                break;
            }
            case 268539425: {
                // New RTMP address for another anchor; the player reloads only when that anchor is
                // being watched.
                int anchorId = (Integer) event.getArg1();
                if (anchorId != AppHolder.getInstance().getUserIdx()) {
                    RoomUser anchor = mobileRoom.getAnchorWithId(anchorId);
                    if (anchor == null) break;
                    anchor.setRtmpAddress((String) event.getData());
                    if (videoFragment != null && anchorId == mobileRoom.getWatchAnchorId()) {
                        videoFragment.refreshAnchorStream(anchorId);
                    }
                }
                break;
            }
            case 268539426: {
                // Arg1 equal to 1 sends the data as code 36, and anything else as 37.
                if ((Integer) event.getArg1() == 1)
                    notifyMainFragment(36, event.getData());
                else
                    notifyMainFragment(37, event.getData());
                break;
            }
        }
    }

    /**
     * The dialog buttons answer the admin request over the socket.
     */
    private static void rejectAdminRequest(int userIdx, DialogInterface dialog, int which) {
        BaseSocket.getInstance().responseAdminRequest(false, userIdx);
    }

    private static void acceptAdminRequest(int userIdx, DialogInterface dialog, int which) {
        BaseSocket.getInstance().responseAdminRequest(true, userIdx);
    }

    private static void rejectInvite(int fId, int tId, DialogInterface dialog, int which) {
        BaseSocket.getInstance().responseInviteLiveRequest(false, fId, tId);
    }

    /**
     * checkLiveSupport returns two flags: index 0 for device support and index 1 for enough
     * memory. Either failing declines the invitation with a toast. Accepting closes other windows
     * and starts the broadcast.
     */
    private void onInviteAccepted(final int fId, final int tId, DialogInterface dialog, int which) {
        boolean[] s = DensityUtil.checkLiveSupport(this);
        if (!s[0]) {
            BaseSocket.getInstance().responseInviteLiveRequest(false, fId, tId);
            ToastUtil.show(getString(R.string.live_not_support));
            return;
        }
        if (!s[1]) {
            BaseSocket.getInstance().responseInviteLiveRequest(false, fId, tId);
            ToastUtil.show(getString(R.string.live_memory_not_enough));
            return;
        }
        BaseSocket.getInstance().responseInviteLiveRequest(true, fId, tId);
        EventBus.getDefault().post(new EventDismissWindow());
        startLiveBroadcast();
    }

    /**
     * Single gateway to the overlay: what is a numeric code and arg its payload. Everything is
     * dropped while no overlay exists.
     */
    private void notifyMainFragment(int what, Object arg) {
        if (mainFragment == null) {
            return;
        }
        mainFragment.handleMessage(what, arg);
    }

    /**
     * Emoji from a known user. Types 1 and 3 use the first animation; other types use the one at
     * nums[0] when in range. With three animations, nums[0] = 2 picks the third, and nums[0] = 5
     * sets none but the chat is still added.
     */
    private void addEmojiChat(Emoji emoji) {
        Chat chat = new Chat();
        final RoomUser fromuser = mobileRoom.getUserIndexMap().get(String.valueOf(emoji.getFromidx()));
        if (fromuser == null) return;
        List<String> list = EmojiManager.getInstance().getEmojiById(emoji.getEmojidx()).getSvgalist();
        if (list == null || list.size() < 1) return;
        if (emoji.getType() == 3 || emoji.getType() == 1) {
            emoji.setEmojiSvga(list.get(0));
        } else {
            int[] nums = emoji.getNums();
            if (list.size() > nums[0])
                emoji.setEmojiSvga(list.get(nums[0]));
        }
        chat.setEmoji(emoji);
        chat.setEmoji(true);
        chat.setFromUserIdx(fromuser.getIdx());
        chat.setFromUserName(fromuser.getNickname());
        chat.setFromHead(fromuser.getPhoto());
        chat.setFromSex(fromuser.getSex());
        chat.setFromLevel(fromuser.getLevel());
        chat.setFromGrandLevel(fromuser.getGrandLevel());
        // Added directly to the model and announced with code 4 and no payload, unlike
        // addChatMessage.
        mobileRoom.addChat(chat);
        notifyMainFragment(4, null);
    }


    /**
     * Ranks are sorted in place even when the dialog is already showing and the method returns.
     * Each rank then gets its photo from the index or an empty string; the name and photo come
     * from onRedPacketEnd.
     */
    private void showRedPacketRank(RedPacketRanks data) {
        int curRoomPacketIdx = data.getIndex();
        int ownCash = data.getOwnCash();
        List<RedPacketRank> ranks = data.getRanks();
        Collections.sort(ranks);
        String name = mobileRoom.getRedPacketName();
        String photo = mobileRoom.getRedPacketPhoto();

        if (redPacketRankFragment != null && redPacketRankFragment.getDialog() != null
                && redPacketRankFragment.getDialog().isShowing()) {
            return;
        }
        redPacketRankFragment = new RedPacketRankDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickname", name);
        bundle.putString("photo", photo);
        bundle.putInt("red_packet_own_cash", ownCash);
        bundle.putInt("red_packet_index", curRoomPacketIdx);
        for (int i = 0; i < ranks.size(); i++) {
            RedPacketRank rank = ranks.get(i);
            RoomUser user = mobileRoom.getUserIndexMap().get(String.valueOf(rank.getUserIdx()));
            if (user != null) {
                rank.setPhoto(user.getPhoto());
            } else {
                rank.setPhoto("");
            }
        }
        ArrayList rankList = new ArrayList<>();
        rankList.add(ranks);
        bundle.putParcelableArrayList("red_packet_rank_list", rankList);
        redPacketRankFragment.setArguments(bundle);
        redPacketRankFragment.show(getSupportFragmentManager(), "RedPacketRankDialogFragment");
    }

    /**
     * The overlay is notified only when the model accepts the chat.
     */
    public void addChatMessage(Chat chat) {

        if (mobileRoom.addChat(chat)) {
            notifyMainFragment(4, chat);
        }
    }

    /**
     * Only gifts with an animation play. A gift with from other than 1 needs a catalogue gift with
     * a non-empty cartoon list, and from 1 needs a property with SVGA files. Nothing plays behind
     * the end page, and one SVGAAnimFragment, found by tag, queues any further gifts.
     */
    public void showGiftAnimation(Gift gift) {
        if (gift.getFrom() != 1) {
            Gift gift2 = GiftManager.getInstance().findGiftById(gift.getGiftId());
            if (gift2 != null && gift2.isCocosGift()) {
                if (ListUtil.isEmpty(gift2.getGiftCartoon())) return;
                gift.setUnit(gift2.getUnit());
                gift.setName(gift2.getName());
                gift.setGiftCartoon(gift2.getGiftCartoon());
            } else {
                return;
            }
        } else {
            final PropertyInfo info = PropertyManager.getInstance().getPropertyInfo(gift.getGiftId());
            if (info == null || ListUtil.isEmpty(info.getSvga())) return;
            gift.setPropertyInfo(info);
        }

        FragmentManager manager = getSupportFragmentManager();
        Fragment entry = manager.findFragmentByTag(EndLiveFragment.class.getSimpleName());
        if (entry != null) return;
        Fragment fragment = manager.findFragmentByTag(SVGAAnimFragment.class.getSimpleName());
        if (fragment instanceof SVGAAnimFragment) {
            ((SVGAAnimFragment) fragment).addGift(gift);
        } else {
            SVGAAnimFragment animFragment = SVGAAnimFragment.newInstance(gift);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.main_container, animFragment, SVGAAnimFragment.class.getSimpleName());
            // Committed immediately so the next call finds the fragment by its tag instead of
            // adding a second one.
            transaction.commitNowAllowingStateLoss();
        }
    }


    /**
     * Shows one queued red packet at a time. It is skipped on the end page, during a rain or in
     * background, so the next packet waits for onRedPacketEnd or a new arrival. A packet from a
     * user not in the index is skipped by recursing to the next one until the queue returns null.
     */
    private void showNextRedPacket() {
        if (endLiveFragment != null) return;
        if (redPacketRainFragment != null || inBackground) return;
        EventRedPacket data = mobileRoom.getNextRedPacket();
        if (data == null) return;
        if (mainFragment != null) {
            mainFragment.refreshTopLayer();
        }
        final RoomUser user = mobileRoom.getUserIndexMap().get(String.valueOf(data.getFromIdx()));
        if (user != null) {
            String name = user.getNickname();
            String photo = user.getPhoto();
            redPacketRainFragment = new RedPacketRainDialogFragment();
            redPacketRainFragment.setListener(this);
            Bundle bundle = new Bundle();
            bundle.putInt("idx", data.getFromIdx());
            bundle.putString("nickname", name);
            bundle.putString("photo", photo);
            bundle.putInt("red_packet_index", data.getIndex());
            bundle.putInt("red_packet_room_id", data.getCurRoomId());
            redPacketRainFragment.setArguments(bundle);
            redPacketRainFragment.show(getSupportFragmentManager(), "RedPacketRainDialogFragment");
        } else {
            showNextRedPacket();
        }
    }

    /**
     * A host:port address keeps only the host before the first colon. The region, city and ISP
     * from the lookup are joined without separators and sent as code 28.
     */
    private void resolveTransIpLocation(String ip) {
        if (ip.contains(":")) {
            ip = ip.substring(0, ip.indexOf(":"));
        }
        ApiClient.getIpLocation(ip)
                .as(com.rxjava.rxlife.a_2.a(this))
                .a((Consumer<IPLocation>) b -> {
                    notifyMainFragment(28, b.getRegion() + b.getCity() + b.getIsp());
                }, Throwable::printStackTrace);

    }

    /**
     * The user address is looked up as given and the result is sent as code 29.
     */
    private void resolveUserIpLocation(String userIp) {
        ApiClient.getIpLocation(userIp)
                .as(com.rxjava.rxlife.a_2.a(this))
                .a((Consumer<IPLocation>) b -> {
                    notifyMainFragment(29, b.getRegion() + b.getCity() + b.getIsp());
                }, Throwable::printStackTrace);
    }

    /**
     * 1137: stores the user's RTMP address and rebuilds the PC anchor list. In non-mobile rooms,
     * when exactly one anchor has user type 0 and a positive id, this user becomes the watched
     * anchor and plays.
     */
    private void onRtmpAddressReceived(int userId, String rtmpAddress) {
        RoomUser user = mobileRoom.getUserIndexMap().get(String.valueOf(userId));
        if (user != null) {
            user.setRtmpAddress(rtmpAddress);
            mobileRoom.resetPcList(RoomMessageHandler.getRoomInfo());
            if (!mobileRoom.getRoom().isMobileRoom()) {
                int userCount = 0;
                for (int i = 0; i < mobileRoom.getAnchorList().size(); i++) {
                    if (mobileRoom.getAnchorList().get(i).getUserType() == 0 && mobileRoom.getAnchorList().get(i).getIdx() > 0) {
                        userCount++;
                    }
                }
                if (userCount == 1) {
                    mobileRoom.setWatchAnchorId(user.getIdx());
                    videoFragment.playAnchor(user.getIdx());
                }
            }
            notifyMainFragment(3, null);
        }
    }


    /**
     * 1138: rebuilds the PC list. In non-mobile rooms, losing the watched anchor plays the first
     * remaining type-0 anchor with a positive id; if there is none, the PC room stops. When any
     * other anchor leaves, playback continues. An offline id of 0 never counts as the watched
     * anchor.
     */
    public void onAnchorOffline(int anchorId) {
        mobileRoom.resetPcList(RoomMessageHandler.getRoomInfo());
        if (!mobileRoom.getRoom().isMobileRoom()) {
            boolean canReplay = false;
            if (anchorId == mobileRoom.getWatchAnchorId() && anchorId != 0) {
                ToastUtil.show(R.string.pc_anchor_off);
                for (RoomUser anchor : mobileRoom.getAnchorList()) {
                    if (anchor.getUserType() != 0 || anchor.getIdx() <= 0) continue;
                    canReplay = true;
                    videoFragment.playAnchor(anchor.getIdx());
                    mobileRoom.setWatchAnchorId(anchor.getIdx());
                    break;
                }
            } else {
                canReplay = true;
            }
            // If the anchor going offline was the voice anchor, the video stops and the small
            // close button is hidden.
            if (anchorId == mobileRoom.getVoiceAnchorId()) {
                stopVideoFragment();
                mobileRoom.setVoiceAnchorId(0);
                setSmallCloseHidden(true);
            }
            if (!canReplay && videoFragment != null) {
                videoFragment.stopPcRoom();
            }
        }
        notifyMainFragment(3, null);
    }

    /**
     * Keeps the watched anchor when it is listed and online; the last match wins. Otherwise
     * onContinueLive picks the first online anchor, and a toast says the previous one left, but
     * only when an anchor was watched (id above 0, read before the switch).
     */
    private void selectWatchAnchor() {
        RoomUser selected = null;
        for (RoomUser anchor : mobileRoom.getAnchorList()) {
            if (anchor.getIdx() == mobileRoom.getWatchAnchorId() && (anchor.getOnline() != 0)) {
                selected = anchor;
            }
        }
        mobileRoom.sortAnchorList();
        if (selected == null) {
            int watchId = mobileRoom.getWatchAnchorId();
            onContinueLive(mobileRoom);
            if (watchId > 0) {
                ToastUtil.show(getString(R.string.anchor_left));
            }
        } else {
            mobileRoom.setWatchAnchorId(selected.getIdx());
            if (mainFragment != null) {
                mainFragment.updateRoomInfo();
            }
            BaseSocket.getInstance().enterLiveRoom(selected.getIdx(), -1);
        }
    }

    /**
     * 1206: an anchor starts. A failure (-1) for the current user shows the text and exits. A room
     * user not yet an anchor is made one, at the front in mobile rooms and at the end otherwise.
     * The anchor is marked online with audio on and no public mic, and LED defaults to 50 when
     * zero unless broadcasting by invitation.
     */
    private void onBeginShow(BeginShow beginShow) {
        int anchorId = beginShow.nUserIdx;
        if (beginShow.nResult == -1 && anchorId == AppHolder.getInstance().userInfo.getIdx()) {
            ToastUtil.show(beginShow.szText);
            exitRoom();
            return;
        }
        RoomUser anchor = mobileRoom.getAnchorWithId(anchorId);
        RoomUser user = mobileRoom.getUserIndexMap().get("" + anchorId);
        if (user != null) {
            user.setRtmpAddress(beginShow.szAddress);
            if (anchor != null) {
                anchor.setLed(user.getLed());
            } else {
                user.setOnline(1);
                user.setUserType(1);
                if (mobileRoom.getRoom().isMobileRoom()) {
                    mobileRoom.getAnchorList().add(0, user);
                } else {
                    mobileRoom.getAnchorList().add(user);
                }
                anchor = user;
            }
        }
        if (anchor != null) {
            anchor.setRtmpAddress(beginShow.szAddress);
            anchor.setOnline(1);
            anchor.setAudioOn(true);
            if (anchor.getLed() == 0 && !anchorMode) {
                anchor.setLed(50);
            } else if (user != null) {
                anchor.setLed(user.getLed());
            }

            anchor.setPublicMic(false);
            if (mobileRoom.getRoom().isMobileRoom()) {
                mobileRoom.sortAnchorList();
            }
            notifyMainFragment(3, null);
        }
    }

    /**
     * Code 1207 gives the anchor id in arg2 when present and in arg1 otherwise; any other code
     * (1205) leaves leaveInfo null, which is treated as the whole room ending.
     */
    private void handleLeaveMessage(RoomMessageDeliver event) {
        LeaveInfo leaveInfo = null;
        if (event.getCode() == 1207) {
            if (event.getArg2() == null) {
                leaveInfo = new LeaveInfo((Integer) event.getArg1());
            } else {
                leaveInfo = new LeaveInfo((Integer) event.getArg2());
            }

            for (RoomUser anchor : mobileRoom.getAnchorList()) {
                if (leaveInfo.getAnchorId() != anchor.getIdx()) {
                    continue;
                }
                // The watched anchor stays in the list marked offline, while any other anchor is
                // removed.
                anchor.setOnline(0);
                anchor.setAudioOn(false);
                if (leaveInfo.getAnchorId() != mobileRoom.getWatchAnchorId()) {
                    mobileRoom.getAnchorList().remove(anchor);
                }
                if (mobileRoom.getRoom().isMobileRoom()) {
                    mobileRoom.sortAnchorList();
                }
                notifyMainFragment(3, null);
                break;
            }

            if (mobileRoom.getPublicAnchor() != null &&
                    mobileRoom.getPublicAnchor().getIdx() == leaveInfo.getAnchorId()) {
                mobileRoom.getPublicAnchor().setPublicMic(false);
                mobileRoom.setPublicAnchor(null);
                mobileRoom.sortAnchorList();
                if (mainFragment != null) {
                    mainFragment.resetToPreview();
                }
            }
        }
        // The end page appears when the room ended or the watched anchor left, and the timeout
        // exit is disabled first. With no anchors left and a leader level of 50 or more, the user
        // stays without the page.
        if (leaveInfo == null || leaveInfo.getAnchorId() == mobileRoom.getWatchAnchorId()) {
            canCloseOnTimeout = false;
            if (mobileRoom.getAnchorList().size() == 0 &&
                    AppHolder.getInstance().userInfo.getLeader() >= 50) {
                return;
            }
            showEndLive(leaveInfo);
        }
    }

    /**
     * Routes a chat by type. For type 1, blocked senders are dropped, sender -1 becomes a system
     * message to the current user, other senders get details from the index (unknown ones are
     * dropped), and the current user's own messages get recipient details; non-PC type 1 chats go
     * out as code 6. For other types, public chats need a known sender, reward messages go to code
     * 10 and the rest into the chat list.
     */
    private void dispatchChat(Chat chat) {
        if (chat.getType() == 1) {
            if (BlacklistManager.getInstance().isBlocked(chat.getFromUserIdx())) {
                return;
            }
            if (chat.getFromUserIdx() == -1) {
                chat.setFromUserName(getString(R.string.system_name));
                chat.setToUserIdx(AppHolder.getInstance().getUserIdx());
            } else {
                if (chat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                    final RoomUser fromUser = mobileRoom.getUserIndexMap().get("" + chat.getFromUserIdx());
                    if (fromUser == null) {
                        return;
                    }
                    chat.setFromUserName(fromUser.getNickname());
                    chat.setFromHead(fromUser.getPhoto());
                    chat.setFromSex(fromUser.getSex());
                    chat.setFromLevel(fromUser.getLevel());
                    chat.setFromGrandLevel(fromUser.getGrandLevel());
                    chat.setToUserIdx(RoomMessageHandler.getUserInfo().getIdx());

                    if (mainFragment != null) {
                        // PC chats are sent as code 6 first, then prefixed with the for-you text
                        // or the user's nick and also added to the chat list; all of this is
                        // skipped while no overlay exists.
                        if (chat.isPcChat()) {
                            chat.setPublicChat(true);
                            chat.setContent(chat.getContent());
                            notifyMainFragment(6, chat);
                            if (chat.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                                chat.setContent(getString(R.string.at_for_you, chat.getContent()));
                            } else {
                                chat.setContent(getString(R.string.at_user_content, RoomMessageHandler.getUserInfo().getNick(), chat.getContent()));
                            }
                            addChatMessage(chat);
                        } else {
                            chat.setContent(chat.getContent());
                        }
                    }
                } else {
                    final RoomUser toUser = mobileRoom.getUserIndexMap().get("" + chat.getToUserIdx());
                    if (toUser == null) {
                        return;
                    }
                    chat.setToUserName(toUser.getNickname());
                    chat.setToHead(toUser.getPhoto());
                    chat.setToSex(toUser.getSex());
                    chat.setToLevel(toUser.getLevel());
                    chat.setFromGrandLevel(toUser.getGrandLevel());
                }
            }
            if (!chat.isPcChat()) {
                notifyMainFragment(6, chat);
            }
        } else {
            if (chat.isPublicChat()) {
                final RoomUser userPublic = mobileRoom.getUserIndexMap().get("" + chat.getFromUserIdx());
                if (userPublic == null) {
                    return;
                }
                chat.setFromUserName(userPublic.getNickname());
                chat.setFromLevel(userPublic.getLevel());
                chat.setFromGrandLevel(userPublic.getGrandLevel());
            }
            if (chat.isRewardMsg()) {
                notifyMainFragment(10, chat);
            } else {
                addChatMessage(chat);
            }
        }
    }

    /**
     * Image names in the text are converted first, and an empty result is dropped. Public chats
     * are marked as PC chats; private ones get a prefix chosen by their target.
     */
    private void handleChatMessage(ChatMessage ent, boolean publicChat) {
        Chat chat = new Chat(ent, publicChat);
        String content = ImageNameUtil.convert(chat.getContent());
        chat.setContent(content);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (publicChat) {
            chat.setPcChat(true);
        }
        if (!publicChat) {
            final RoomUser toUser = mobileRoom.getUserIndexMap().get("" + chat.getToUserIdx());
            if (toUser != null) {
                if (toUser.getIdx() == AppHolder.getInstance().getUserIdx()) {
                    chat.setContent(getString(R.string.at_for_you, chat.getContent()));
                } else {
                    chat.setContent(getString(R.string.at_user_content, toUser.getNickname(), chat.getContent()));
                }
            }
        }
        dispatchChat(chat);
    }

    /**
     * One recharge dialog at a time: cancel does nothing, and the recharge button leads to
     * onRechargeClick.
     */
    private void showRechargeDialog() {
        if (noMoneyDialog != null && noMoneyDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.live_no_enough_currency));
        builder.setNegativeButton(R.string.live_no_money, (dialog, which) -> onDialogDismissed(dialog, which));
        builder.setPositiveButton(R.string.live_go_charge, (dialog, which) -> onRechargeClick(dialog, which));
        noMoneyDialog = builder.show();
    }

    /**
     * Needs an overlay. When recharge binding is required (flag 1) and the phone is not verified,
     * the bind dialog appears and its listener hides the top layer afterwards; otherwise the top
     * layer is hidden right away.
     */
    private void onRechargeClick(DialogInterface dialog, int which) {
        if (mainFragment == null) return;
        if (AppHolder.getInstance().getRechargebind() == 1 &&
                !AppHolder.getInstance().userInfo.isPhoneVerification()) {
            RechargeBindDF df = RechargeBindDF.newInstance();
            df.showIfAbsent(getSupportFragmentManager());
            df.setListener(() -> closeMainAfterBind());
        } else {
            mainFragment.hideTopLayer();
        }
    }

    private void closeMainAfterBind() {
        mainFragment.hideTopLayer();
    }


    /**
     * 1132: -1 means not enough money and opens the recharge dialog with a cash refresh; any other
     * value shows arg2 as text.
     */
    private void handleShareError(RoomMessageDeliver message) {
        int error = (Integer) message.getArg1();
        if (error == -1) {
            showRechargeDialog();
            notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
        } else {
            ToastUtil.show((String) message.getArg2());
        }
    }

    /**
     * 102 and 2 open the recharge dialog, 129 goes to the overlay as code 14, 1000 exits and then
     * shows the text, and anything else just shows the text.
     */
    private void handleRoomError(int code, String error) {
        if (code == 102) {//余额不足
            showRechargeDialog();
        } else if (code == 2) {
            showRechargeDialog();
        } else if (code == 129) {
            notifyMainFragment(14, error);
        } else if (code == 1000) {
            exitRoom();
            ToastUtil.show(error);
        } else {
            ToastUtil.show(error);
        }
    }

    /**
     * Adds a chat from user users only when usere is the current user and users is found in the
     * index.
     */
    private void handleAttentionMessage(int users, int usere) {
        if (usere == RoomMessageHandler.getUserInfo().getIdx()) {
            final RoomUser user = mobileRoom.getUserIndexMap().get("" + users);
            if (user == null) {
                return;
            }
            Chat statChat = new Chat();
            statChat.setFromUserIdx(users);
            statChat.setFromUserName(user.getNickname());
            statChat.setFromLevel(user.getLevel());
            statChat.setFromGrandLevel(user.getGrandLevel());
            statChat.setContent(getString(R.string.attention_you));
            statChat.setToUserIdx(usere);
            addChatMessage(statChat);
        }
    }


    /**
     * 1128: nothing happens while the gift catalogue is empty. Type 0 uses a catalogue gift and
     * other types a property. Cash is refreshed for the current user before the gift check. The
     * shown gift is a new Gift whose count and end count are both sendNum; it is dropped when
     * either user is unknown and otherwise sent as code 1128.
     */
    private void handleGiftMessage(RoomMessageDeliver event) {
        if (GiftManager.getInstance().getGifts().size() == 0) {
            return;
        }
        GiftItem item = (GiftItem) event.getArg2();
        Gift gift = null;
        if (item.fromType == 0) {//普通礼物
            gift = GiftManager.getInstance().findGiftById(item.itemIndex);
        } else {//资源礼物
            PropertyInfo info = PropertyManager.getInstance().getPropertyInfo(item.itemIndex);
            gift = new Gift(info);
        }
        if (item.fromUserID == AppHolder.getInstance().getUserIdx() ||
                item.toUserID == AppHolder.getInstance().getUserIdx()) {
            notifyMainFragment(8, String.valueOf(AppHolder.getInstance().getCash()));
        }
        if (gift == null) {
            return;
        }
        Gift newGift = new Gift();
        newGift.setFrom(item.fromType == 0 ? 0 : 1);
        newGift.setGiftId(gift.getGiftId());
        newGift.setName(gift.getName());
        newGift.setCount(item.sendNum);
        newGift.setEndNum(newGift.getCount());
        newGift.setUnit(gift.getUnit());

        RoomUser userf = mobileRoom.getUserIndexMap().get(String.valueOf(item.fromUserID));
        RoomUser usert = mobileRoom.getUserIndexMap().get(String.valueOf(item.toUserID));
        if (userf == null || usert == null) return;
        newGift.setFromUserIdx(userf.getIdx());
        newGift.setFromName(userf.getNickname());
        newGift.setFromLevel(userf.getLevel());
        newGift.setHeadUrl(userf.getPhoto());
        newGift.setFromGrandLevel(userf.getGrandLevel());
        newGift.setToUserIdx(usert.getIdx());
        newGift.setToName(usert.getNickname());
        newGift.setToHeadUrl(usert.getPhoto());
        notifyMainFragment(1128, newGift);
    }

    /**
     * Builds a barrage from one of several payloads. Advertisements go straight to code 34.
     * PhoneChatInfo is room-local, and types 6, 8, 9 and 11 are full-server. ChatMessage types 1,
     * 3 and 7 are full-server: 1 and 7 carry a room id and become barrage type 3, and 3 becomes
     * type 1. Any other type is dropped.
     */
    private void handleBarrageMessage(RoomMessageDeliver event) {
        if (event.getArg1() instanceof AdBarrage) {
            notifyMainFragment(34, event.getArg1());
            return;
        }
        int type = (Integer) event.getArg1();
        Barrage barrage = new Barrage();
        if (event.getArg2() instanceof PhoneChatInfo) {
            PhoneChatInfo phoneChat = (PhoneChatInfo) event.getArg2();
            barrage.setFromIdx(phoneChat.fromUserIdx);
            barrage.setToIdx(phoneChat.toUserIdx);
            barrage.setIsFullServer(false);
            // The lookup uses toUserIdx; that user's nick prefixes the text unless the message
            // goes to its own sender.
            RoomUser fromUser = mobileRoom.getUserIndexMap().get("" + phoneChat.toUserIdx);
            if (fromUser != null && phoneChat.fromUserIdx != phoneChat.toUserIdx) {
                barrage.setContent(getString(R.string.at_user_content, fromUser.getNickname(), phoneChat.message));
            } else {
                barrage.setContent(phoneChat.message);
            }
        } else {
            if (type == 6) {
                String content = (String) event.getArg2();
                barrage.setIsFullServer(true);
                barrage.setType(2);
                barrage.setContent(content);
            } else if (type == 9) {
                GameLucky lucky = (GameLucky) event.getArg2();
                barrage.setIsFullServer(true);
                barrage.setType(4);
                barrage.setGameId(lucky.getType());
                barrage.setContent(lucky.getContent());
            } else if (type == 8) {
                barrage = (Barrage) event.getArg2();
            } else if (type == 11) {
                Download1V1 dvd = (Download1V1) event.getArg2();
                barrage.setContent(dvd.getContent());
                barrage.setUrl(dvd.getDownUrl());
                barrage.setTitle(dvd.getTitle());
                barrage.setIsFullServer(true);
                barrage.setType(11);
            } else {
                ChatMessage chatMessage = (ChatMessage) event.getArg2();
                if (type == 1 || type == 3 || type == 7) {
                    barrage.setFromIdx(chatMessage.fromUserIdx);
                    barrage.setFromName(chatMessage.fromName);
                    barrage.setFromHead(chatMessage.fromHead);
                    RoomUser atUser = mobileRoom.getUserIndexMap().get("" + chatMessage.toUserIdx);
                    if (atUser != null) {
                        barrage.setContent(getString(R.string.at_user_content, atUser.getNickname(), chatMessage.content));
                    } else {
                        barrage.setContent(chatMessage.content);
                    }
                    // The sender level falls back to 1 when it is zero or negative.
                    if (chatMessage.fromLevel > 0) {
                        barrage.setFromLevel(chatMessage.fromLevel);
                    } else {
                        barrage.setFromLevel(1);
                    }
                    barrage.setFromGrandLevel(0);
                    barrage.setToIdx(chatMessage.toUserIdx);
                    barrage.setIsFullServer(true);
                    if (type == 1 || type == 7) {
                        barrage.setRoomId(chatMessage.roomId);
                        barrage.setType(3);
                    } else {
                        barrage.setType(1);
                    }
                } else {
                    return;
                }
            }
        }
        RoomUser fromUser = mobileRoom.getUserIndexMap().get("" + barrage.getFromIdx());
        RoomUser toUser = mobileRoom.getUserIndexMap().get("" + barrage.getToIdx());
        // Needs a known sender or a full-server barrage, and known senders override name, level,
        // head and sex. Room-local barrages also enter the chat list, marked public only when the
        // target is known.
        if (fromUser != null || barrage.isFullServer()) {
            if (fromUser != null) {
                barrage.setFromLevel(fromUser.getLevel());
                barrage.setFromName(fromUser.getNickname());
                barrage.setFromGrandLevel(fromUser.getGrandLevel());
                barrage.setFromHead(fromUser.getPhoto());
                barrage.setSex(fromUser.getSex());
                if (toUser != null) {
                    barrage.setToName(toUser.getNickname());
                }
            }

            notifyMainFragment(34, barrage);
            if (!barrage.isFullServer()) {
                Chat fullChat = new Chat();
                fullChat.setContent(barrage.getContent());
                fullChat.setFromUserIdx(barrage.getFromIdx());
                fullChat.setFromGrandLevel(barrage.getFromGrandLevel());
                if (toUser != null) {
                    fullChat.setToUserIdx(barrage.getToIdx());
                    fullChat.setPublicChat(true);
                }
                if (fromUser != null) {
                    fullChat.setFromUserName(fromUser.getNickname());
                    fullChat.setFromLevel(fromUser.getLevel());
                    fullChat.setFromGrandLevel(fromUser.getGrandLevel());
                }
                addChatMessage(fullChat);
            }
        }
    }


    /**
     * Ban results. The operator gets a success or failure toast. A target that is the current user
     * is told on success, by code 31 with the operator's info or by a toast, and its own flag is
     * set. Other users with leader level 50 or more see a toast and update the target's flag.
     * Exceptions are printed and ignored.
     */
    private void handleForbiddenTalk(ForbiddenTalk talk) {
        try {
            UserInfo userInfo = RoomMessageHandler.getUserInfo();
            if (talk.fromUserIdx == userInfo.getIdx()) {
                if (talk.isForbidden) {
                    if (talk.res > 0) {
                        ToastUtil.show(getString(R.string.room_stop_talk_success));
                    } else {
                        ToastUtil.show(getString(R.string.room_stop_talk_fail));
                    }
                } else {
                    if (talk.res > 0) {
                        ToastUtil.show(getString(R.string.room_cancel_stop_talk_success));
                    } else {
                        ToastUtil.show(getString(R.string.room_cancel_stop_talk_fail));
                    }
                }
            }
            if (talk.toUserIdx == userInfo.getIdx() && talk.res > 0) {
                UserInfo user = RoomMessageHandler.getRoomInfo().mapUserList.get(String.valueOf(talk.fromUserIdx));
                if (talk.isForbidden) {
                    notifyMainFragment(31, user);
                    userInfo.setStopTextTalk(true);
                } else {
                    ToastUtil.show(getString(R.string.room_be_allow_talk));
                    userInfo.setStopTextTalk(false);
                }
            } else if (talk.toUserIdx != userInfo.getIdx() && userInfo.getLeader() >= 50) {
                UserInfo user = RoomMessageHandler.getRoomInfo().mapUserList.get(String.valueOf(talk.toUserIdx));
                user.setStopTextTalk(talk.isForbidden);
                ToastUtil.show(talk.isForbidden ? getString(R.string.room_user_be_stop_talk, user.getNick())
                        : getString(R.string.room_user_be_allow_talk, user.getNick()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to another room from the list or a slide, and is refused while broadcasting. It
     * sends code 38 before resetting the overlay and clears the gift bag.
     */
    public void enterHomeRoom(RoomHome room) {
        if (mobileRoom.isLive()) return;
        stopVideoFragment();
        leaveRoomSocket();
        // Same order as the EventRoom handler: leaveRoomSocket clears intentRoom, so the new room
        // is set after it and before enterRoom reads it.
        AppHolder.intentRoom = new Room(room);
        if (videoFragment != null) {
            videoFragment.release();
        }
        if (mainFragment != null) {
            mainFragment.handleMessage(38, null);
            mainFragment.resetToPreview();
        }
        GiftBag.getInstance().clearGifts();
        enterRoom();
    }

    /**
     * 判断是否需要传送
     */

    public void onBarrageTransport(final Barrage barrage) {
        // Only full-server barrages of type 3 with a positive room id are handled, and never while
        // broadcasting. In the same room it shows a toast when the barrage targets the watched
        // anchor and otherwise posts EventChangeAnchor for the matching anchor; another room gets
        // a confirm dialog.
        if (mobileRoom.isLive() || !barrage.isFullServer() ||
                barrage.getType() != 3 ||
                barrage.getRoomId() <= 0) return;
        if (barrage.getRoomId() == mobileRoom.getRoom().getRoomId()) {
            if (barrage.getToIdx() == mobileRoom.getWatchAnchorId()) {
                ToastUtil.show(getString(R.string.live_already_in));
            } else {
                for (RoomUser anchor : mobileRoom.getAnchorList()) {
                    if (anchor.getIdx() != barrage.getToIdx()) continue;
                    EventChangeAnchor event = new EventChangeAnchor();
                    event.setRoomUser(anchor);
                    EventBus.getDefault().post(event);
                }
            }
        } else {
            //弹出传送弹窗
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.transport));
            builder.setMessage(getString(R.string.transport_msg, barrage.getFromName()));
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> onDialogIgnored(dialog, which));
            builder.setPositiveButton(R.string.transport_go, (dialog, which) -> onTransportConfirmed(barrage, dialog, which));
            builder.show();
        }
    }

    /**
     * Message type 10 leaves this activity and opens the target through RoomNavigator; anything
     * else switches in place with a RoomHome built from the barrage.
     */
    private void onTransportConfirmed(Barrage barrage, DialogInterface dialog, int which) {
        if (barrage.getMsgType() != 10) {
            RoomHome room = new RoomHome();
            room.setRoomId(barrage.getRoomId());
            room.setNickname("");
            room.setHeadImg("");
            room.setVideoType(barrage.getVideoType());
            room.setUserIdx(barrage.getToIdx());
            enterHomeRoom(room);
            EventTracker.getInstance().track(new ClickParam("room_transportDanmaku_click"));
        } else {
            exitRoom();
            RoomNavigator.enterRoom(this, barrage);
        }
    }

    private static void onDialogIgnored(DialogInterface dialog, int which) {
    }

    private static void onDialogDismissed(DialogInterface dialog, int which) {
        //NOOP
    }

    @Override
    public void onDismiss() {
    }

    /**
     * Restores the shared anchor list for sliding, or clears it to disable sliding.
     */
    public void setAnchorsVisible(boolean visible) {
        if (slideLayout != null) {
            slideLayout.setAnchors(visible ? AppHolder.anchorList : null);
        }
    }

    /**
     * Switch built from a MobileRoom, with video type 1 for mobile rooms and 0 otherwise.
     */
    public void enterRoomFromSlide(MobileRoom room2) {
        RoomHome toEnter = new RoomHome();
        toEnter.setRoomId(room2.getRoom().getRoomId());
        toEnter.setNickname("");
        toEnter.setHeadImg("");
        toEnter.setRoomName(room2.getRoom().getRoomName());
        toEnter.setVideoType(room2.getRoom().isMobileRoom() ? 1 : 0);
        toEnter.setUserIdx(room2.getRoom().getAnchorIdx());
        enterHomeRoom(toEnter);
    }

    /**
     * Only calls clearVoiceAnchor on the player, when one exists.
     */
    public void stopVideoFragment() {
        if (videoFragment != null) {
            videoFragment.clearVoiceAnchor();
        }
    }


    public void playAudioAnchor(int anchorId) {
        if (videoFragment != null) {
            videoFragment.unmuteAnchor(anchorId);
        }
    }

    /**
     * Mutes the anchor in the player and also calls toggleMute on the push fragment when one
     * exists.
     */
    public void stopAudioAnchor(int anchorId) {
        if (videoFragment != null) {
            videoFragment.muteAnchor(anchorId);
        }
        if (liveFragment != null) {
            liveFragment.toggleMute();
        }
    }


    /**
     * Audio type 0 unmutes the watched anchor, 1 mutes it, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioSwitch as) {
        int type = as.getAudioType();
        if (type == 0) {
            playAudioAnchor(mobileRoom.getWatchAnchorId());
        } else if (type == 1) {
            stopAudioAnchor(mobileRoom.getWatchAnchorId());
        }
    }

    /**
     * Own-room setup: the response string is parsed with Integer.valueOf on the main thread. On
     * success, a mobile room with that id, with the current user as anchor and watched anchor, is
     * stored and roomIdLoaded is set, which unblocks onItemChecked. The failure consumer clears
     * the flag and shows a toast.
     */
    private void requestUserRoom() {
        b.a.d.r.a("/live/get_userroom.aspx")
                .b()
                .a("user", AppHolder.getInstance().getUserIdx())
                .a("time", System.currentTimeMillis())
                .f()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map((Function<String, Integer>) Integer::valueOf)
                .as(com.rxjava.rxlife.a_2.a(this))
                .a((Consumer<Integer>) roomId -> {
                    Room room = new Room();
                    this.roomId = roomId;
                    room.setRoomId(this.roomId);
                    room.setAnchorIdx(AppHolder.getInstance().getUserIdx());
                    room.setMobileRoom(true);
                    mobileRoom.setWatchAnchorId(AppHolder.getInstance().getUserIdx());
                    mobileRoom.setRoomVideoTransIp(room);
                    roomIdLoaded = true;
                }, (Consumer<Throwable>) throwable -> {
                    roomIdLoaded = false;
                    ToastUtil.show(R.string.live_room_id_fail);
                });
    }

    /**
     * Enter type 1: with no anchors the overlay shows the room id. Otherwise the anchor matching
     * the room's anchor idx becomes watched, with quick-show on, and plays, creating the player if
     * needed. With no match, nothing changes.
     */
    private void autoShowAnchorVideo() {
        if (mobileRoom.getAnchorList().size() == 0) {
            if (mainFragment != null) {
                mainFragment.showRoomIdx();
            }
            return;
        }
        for (RoomUser anchor : mobileRoom.getAnchorList()) {
            if (mobileRoom.getRoom().getAnchorIdx() != anchor.getIdx()) {
                continue;
            }
            mobileRoom.getRoom().setQuickShowVideo(true);
            mobileRoom.setWatchAnchorId(anchor.getIdx());
            if (videoFragment == null) {
                videoFragment = new RtmpVideoFragment();
                videoFragment.setStateListener(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("anchor", mobileRoom);
                videoFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.video_container, videoFragment).commitAllowingStateLoss();
                if (mainFragment != null) {
                    mainFragment.showAnchorIdx();
                }
            } else {
                videoFragment.playAnchor(mobileRoom.getWatchAnchorId());
                if (mainFragment != null) {
                    mainFragment.showAnchorIdx();
                }
            }
            break;
        }
    }

    /**
     * Asks for camera, microphone and fine location with request code 103 and a rationale; a grant
     * leads to startPermissionLive and a denial to the settings explanation.
     */
    private void requestPermissions() {
        PermissionRequest.with(this)
                .rationale(true)
                .requestCode(103)
                .permission("android.permission.CAMERA")
                .permission("android.permission.RECORD_AUDIO")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .onGranted(list -> onPermissionsGranted(list))
                .onDenied(list -> onPermissionsDenied(list))
                .request();
    }

    private void onPermissionsGranted(List list) {
        startPermissionLive();
    }

    private void onPermissionsDenied(List list) {
        showPermissionExplanation();
    }

    /**
     * Results go to guest login and to the SDK with an empty listener every time; request codes
     * 10104 and 10103 with data are passed again with ShareResultListener. Code 16062 re-checks
     * the three permissions: a grant continues to startPermissionLive, and otherwise the activity
     * finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (guestManager != null) {
            guestManager.onThirdLoginResult(requestCode, resultCode, data);
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
        if (requestCode == 10104 && data != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareResultListener());
        }
        if (requestCode == 10103 && data != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareResultListener());
        }
        if (requestCode == 16062) {
            if (PermissionRequest.hasPermissions(this, "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_FINE_LOCATION")) {
                startPermissionLive();
            } else {
                ToastUtil.show(R.string.setting_permission_fail);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the settings dialog; its supplied listener finishes the activity and shows a toast.
     */
    private void showPermissionExplanation() {
        PermissionRequest.showSettingsDialog(this, R.string.live_permission_explanation, R.string.setting,
                R.string.cancel, (dialog, which) -> onPermissionExplanationOk(dialog, which));
    }

    private void onPermissionExplanationOk(DialogInterface dialog, int which) {
        finish();
        ToastUtil.show(R.string.no_permission);
    }

    /**
     * Marks permissions as granted, starts location and reads the position at once, which may
     * still be null; the preview starts only in live mode, which covers the own-room and invited
     * paths.
     */
    private void startPermissionLive() {
        permissionsGranted = true;
        LocationHelper helper = new LocationHelper(this);
        helper.start();
        location = helper.getLocation();
        if (mobileRoom.isLive()) {
            startLivePreview();
        }
    }

    /**
     * Player callback: playing the last video closes the end page.
     */
    @Override
    public void onPlayerHidden(boolean isPlayLastVideo) {
        if (isPlayLastVideo) {
            dismissEndLive();
        }
    }

    /**
     * Adds or clears the window's fullscreen flag.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
