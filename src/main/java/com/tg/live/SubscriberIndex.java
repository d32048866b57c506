/*
 * Maps 27 subscriber classes, each to a prebuilt description of its onEvent handlers, so EventBus
 * can learn which event types a class receives, and on which thread, without scanning that class's
 * methods when it registers. The static initializer builds every SimpleSubscriberInfo once and
 * stores it through putIndex into one shared map, which getSubscriberInfo then only reads. Every
 * handler is named onEvent, and handlers are told apart only by their parameter class, so each
 * line below pairs that one name with a single event type. EventBus consults this table only when
 * it has been added to a bus through the bus builder.
 */
package com.tg.live;

import com.tg.live.entity.AudioSwitch;
import com.tg.live.entity.PhoneAction;
import com.tg.live.entity.SignTask;
import com.tg.live.entity.event.ChatTop;
import com.tg.live.entity.event.EventAccountDestroy;
import com.tg.live.entity.event.EventAction;
import com.tg.live.entity.event.EventActivation;
import com.tg.live.entity.event.EventAuthAction;
import com.tg.live.entity.event.EventBindPhone;
import com.tg.live.entity.event.EventChangeAnchor;
import com.tg.live.entity.event.EventChangeRoom;
import com.tg.live.entity.event.EventChangeState;
import com.tg.live.entity.event.EventChangeTransIP;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventCloseRoom;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.entity.event.EventEditNick;
import com.tg.live.entity.event.EventEditSign;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.entity.event.EventFinish;
import com.tg.live.entity.event.EventFragment;
import com.tg.live.entity.event.EventGift;
import com.tg.live.entity.event.EventGuest;
import com.tg.live.entity.event.EventHeadPoint;
import com.tg.live.entity.event.EventHeadStatus;
import com.tg.live.entity.event.EventIP;
import com.tg.live.entity.event.EventLiveAction;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventLogout;
import com.tg.live.entity.event.EventNoPermission;
import com.tg.live.entity.event.EventPassword;
import com.tg.live.entity.event.EventPay;
import com.tg.live.entity.event.EventPrivateDel;
import com.tg.live.entity.event.EventPushTip;
import com.tg.live.entity.event.EventQuickRecharge;
import com.tg.live.entity.event.EventReadyLive;
import com.tg.live.entity.event.EventRedPacketCash;
import com.tg.live.entity.event.EventRoom;
import com.tg.live.entity.event.EventRoomMessage;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.entity.event.EventShareSuccess;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.entity.event.EventTab;
import com.tg.live.entity.event.EventUpdateMeUI;
import com.tg.live.entity.event.EventUpdateProfile;
import com.tg.live.entity.event.EventUserLogin;
import com.tg.live.entity.event.EventWatermark;
import com.tg.live.entity.event.TakeEvent;
import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.OneByOnePassMessage;
import com.tg.live.entity.socket.RoomEnterFail;
import com.tg.live.entity.socket.RoomEnterSuccess;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.activity.SystemNoticeActivity;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.entity.event.CardJumpEvent;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.im.fragment.MessageFragment;
import com.tg.live.ui.activity.EditProfileActivity;
import com.tg.live.ui.activity.HomeActivity;
import com.tg.live.ui.activity.LoginActivity;
import com.tg.live.ui.activity.MeFansActivity;
import com.tg.live.ui.activity.MeFollowActivity;
import com.tg.live.ui.activity.PhoneActivity;
import com.tg.live.ui.activity.RegisterResultActivity;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.SearchActivity;
import com.tg.live.ui.activity.SettingActivity;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.ui.activity.TaskActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.fragment.HomeFragment;
import com.tg.live.ui.fragment.MainDialogFragment;
import com.tg.live.ui.fragment.MeFragment;
import com.tg.live.ui.fragment.RedPacketRainDialogFragment;
import com.tg.live.ui.fragment.RtmpVideoFragment;
import com.tg.live.ui.fragment.SearchAnchorDefaultFragment;
import com.tg.live.ui.fragment.SearchRoomDefaultFragment;
import com.tg.live.ui.fragment.TaskListDialogFragment;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.module.voice.activity.VoiceActivity;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.module.voice.fragment.VoiceTalkFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index.
 */
public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object. It is written only while the class initializes
     * and is read afterwards by getSubscriberInfo.
     */
    private static final Map<Class<?>, SubscriberInfo>SUBSCRIBER_INDEX;

    static {//存储订阅信息键值对（订阅回调类—>信息对象）
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // RoomMessageDeliver is also indexed for RoomActivity, VoiceActivity and TaskActivity. One
        // posted RoomMessageDeliver therefore reaches registered instances of all four classes,
        // each on the main thread.
        putIndex(new SimpleSubscriberInfo(RtmpVideoFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
        }));

        // EventBus resolves each line to a handler by method name and event class. The class given
        // here must match the parameter of an onEvent method declared in the subscriber, so
        // renaming a handler or changing its parameter means changing the matching line.
        // EventHeadStatus is shared with HomeActivity.
        putIndex(new SimpleSubscriberInfo(EditProfileActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventEditSign.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventEditNick.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventAuthAction.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventBindPhone.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventHeadStatus.class, ThreadMode.MAIN),
        }));

        // EventFansList is also indexed for MeFollowActivity. A single post is delivered to
        // whichever of the two classes has a registered instance.
        putIndex(new SimpleSubscriberInfo(MeFansActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventFansList.class, ThreadMode.MAIN),
        }));

        // The two-argument constructor leaves the thread mode at the EventBus default, POSTING.
        // This handler therefore runs on whatever thread posts EventCloseRoom, which need not be
        // the main thread.
        putIndex(new SimpleSubscriberInfo(MainDialogFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventCloseRoom.class),
        }));

        // Several of these event types have other subscribers in this table: EventGuest,
        // EventHeadStatus, EventHeadPoint and MessageRedHotEvent. Posting one of them reaches more
        // than this activity.
        putIndex(new SimpleSubscriberInfo(HomeActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventFinish.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventFragment.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", SignTask.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventPushTip.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventHeadStatus.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventHeadPoint.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventElectronic.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", CardJumpEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventAccountDestroy.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", MessageRedHotEvent.class, ThreadMode.MAIN),
        }));

        // EventSearch is indexed for three classes: this fragment, SearchAnchorDefaultFragment and
        // SearchActivity.
        putIndex(new SimpleSubscriberInfo(SearchRoomDefaultFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventSearch.class, ThreadMode.MAIN),
        }));

        // The thread modes are mixed here. EventLogin is delivered on the main thread, while
        // EventUserLogin and EventActivation run on the posting thread. When those two are posted
        // from a background thread, their handlers run off the main thread.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventLogin.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventUserLogin.class),
                new SubscriberMethodInfo("onEvent", EventActivation.class),
        }));

        putIndex(new SimpleSubscriberInfo(MeFollowActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventFansList.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SystemNoticeActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", SystemNotice.class, ThreadMode.MAIN),
        }));

        // Both Reward and TaskChangeNotifyEvent are indexed only for this dialog, so no other
        // class in this table receives them.
        putIndex(new SimpleSubscriberInfo(TaskListDialogFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", Reward.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", TaskChangeNotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RedPacketRainDialogFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventRedPacketCash.class, ThreadMode.MAIN),
        }));

        // Eight of these 17 handlers omit a thread mode and run on the posting thread: EventRoom,
        // EventIP, EventPassword, EventLiveAction, EventReadyLive, EventChangeState,
        // EventChangeTransIP and RoomEnterSuccess. Its counterpart RoomEnterFail is delivered on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(RoomActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventRoom.class),
                new SubscriberMethodInfo("onEvent", EventExitRoom.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventIP.class),
                new SubscriberMethodInfo("onEvent", EventRoomMessage.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventChangeRoom.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventPassword.class),
                new SubscriberMethodInfo("onEvent", EventWatermark.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventLiveAction.class),
                new SubscriberMethodInfo("onEvent", EventReadyLive.class),
                new SubscriberMethodInfo("onEvent", EventChangeState.class),
                new SubscriberMethodInfo("onEvent", EventChangeTransIP.class),
                new SubscriberMethodInfo("onEvent", EventNoPermission.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", RoomEnterSuccess.class),
                new SubscriberMethodInfo("onEvent", RoomEnterFail.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", AudioSwitch.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PhoneActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", PhoneAction.class, ThreadMode.MAIN),
        }));

        // OneByOnePassMessage uses the five-argument form, with priority 0 and sticky set to true.
        // When this fragment registers, EventBus hands it the last OneByOnePassMessage posted with
        // postSticky, and it also receives any posted afterwards.
        putIndex(new SimpleSubscriberInfo(MeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventUpdateMeUI.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventUpdateProfile.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", OneByOnePassMessage.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEvent", EventHeadPoint.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", MessageRedHotEvent.class, ThreadMode.MAIN),
        }));

        // ChatTop is sticky with priority 0, the same as OneByOnePassMessage in MeFragment. The
        // other three handlers see only events posted after this fragment registers. EventShowCard
        // is shared with TopLayerFragment.
        putIndex(new SimpleSubscriberInfo(VoiceMainFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", ChatTop.class, ThreadMode.MAIN, 0, true),
                new SubscriberMethodInfo("onEvent", EventChatNoCoin.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventShowCard.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
        }));

        // EventPay is indexed only for this activity. EventGuest also arrives here on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(WebActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventPay.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MessageFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", RecentlyEvent.class, ThreadMode.MAIN),
        }));

        // This fragment is the second of the three EventSearch subscribers.
        putIndex(new SimpleSubscriberInfo(SearchAnchorDefaultFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventSearch.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SearchActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventSearch.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
        }));

        // EventLogin is indexed for LoginActivity, this activity and SplashActivity, so one post
        // can reach all three.
        putIndex(new SimpleSubscriberInfo(RegisterResultActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventLogin.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VoiceTalkFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", TakeEvent.class, ThreadMode.MAIN),
        }));

        // VoiceActivity is the third of the four RoomMessageDeliver subscribers.
        putIndex(new SimpleSubscriberInfo(VoiceActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
        }));

        // EventGuest is indexed for seven classes in all: HomeActivity, RoomActivity,
        // VoiceMainFragment, WebActivity, SearchActivity, this activity and TopLayerFragment.
        putIndex(new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventLogout.class, ThreadMode.MAIN),
        }));

        // TaskActivity is the last of the four RoomMessageDeliver subscribers.
        putIndex(new SimpleSubscriberInfo(TaskActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", RoomMessageDeliver.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SplashActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventLogin.class, ThreadMode.MAIN),
        }));

        // EventTab has no thread mode, so this fragment's handler runs on whichever thread posts
        // it.
        putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventTab.class),
        }));

        // All nine handlers here run on the main thread. Of their event types, EventGuest and
        // EventShowCard are also indexed for other classes.
        putIndex(new SimpleSubscriberInfo(TopLayerFragment.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", EventDismissWindow.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventGuest.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventPrivateDel.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventShowCard.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventQuickRecharge.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventGift.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventChangeAnchor.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventAction.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEvent", EventShareSuccess.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The entry is keyed by the class the info describes. A second call for the same class would
     * replace the earlier entry. Each class appears only once in the initializer.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this with the class being registered. A class with no entry yields null, and
     * EventBus then finds that class's handlers by reflection instead.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup uses the exact Class. A subclass of an indexed class is a different key and
        // gets null here unless it has an entry of its own.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map's result unchanged, so null means only that the class has
        // no entry.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
