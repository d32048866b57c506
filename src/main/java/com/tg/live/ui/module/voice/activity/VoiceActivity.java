/*
 * Runs a voice chat room screen. On creation it marks the app as inside a voice room, clears the
 * shared room's public chat, stacks the talk and main fragments in one container and asks the
 * socket to enter the room. Socket results arrive as RoomMessageDeliver events on the main thread.
 * onEvent switches on each message code and then updates the VoiceRoom singleton, builds Chat
 * entries, or forwards numbered messages to a fragment through sendMainMessage or sendTalkMessage.
 * Switching rooms tears down the fragments and room state, stores the new ids in the singleton and
 * rebuilds through initFragments. exitRoom finishes the activity, and onDestroy clears room state
 * and unregisters from EventBus.
 */
package com.tg.live.ui.module.voice.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.chatdb.ChatDao;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserEnterInfo;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.entity.socket.VoiceRoomAdmin;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.manager.EmojiManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.activity.MobileActivity;
import com.tg.live.ui.module.voice.df.VoiceManagerDF;
import com.tg.live.ui.module.voice.df.VoicePwdFragment;
import com.tg.live.ui.module.voice.fragment.VoiceEmptyFragment;
import com.tg.live.ui.module.voice.fragment.VoiceMainFragment;
import com.tg.live.ui.module.voice.fragment.VoiceTalkFragment;
import com.tg.live.util.DensityUtil;
import com.tg.live.util.DialogUtil;
import com.tg.live.util.PrefsUtil;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceActivity extends MobileActivity {
    /**
     * Shared VoiceRoom singleton. switchRoom fetches it again after clearing it.
     */
    private VoiceRoom voiceRoom;

    /**
     * Reassigned by showFragment, removeAllFragments and removeFragment; addFragment only reads
     * it, so one of those must run first.
     */
    private FragmentManager fragmentManager;

    private VoiceMainFragment mainFragment;
    private VoiceTalkFragment talkFragment;
    /**
     * Created only when an entry result of type 3 arrives. It is set to null after the password is
     * accepted, on a room switch and in onDestroy, so a non-null value means the password fragment
     * was added.
     */
    private VoicePwdFragment pwdFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MobclickAgent.onEvent(this, "voice_room_get_into");
        // Registration comes before initFragments, which sends the enter request, so the room
        // entry result event can reach this subscriber.
        EventBus.getDefault().register(this);
        DensityUtil.setupWindow(getWindow());
        EventChatNoCoin.getInstance().setType(3);
        AppHolder.getInstance().setEnterVoiceRoom(true);
        DataBindingUtil.setContentView(this, R.layout.activity_voice);
        voiceRoom = VoiceRoom.getInstance();
        voiceRoom.getPublicChatList().clear();
        // showFragment skips any fragment whose class-name tag already exists. Without this
        // removal, fragments the system restored would block the new instances, and mainFragment
        // and talkFragment would point at unattached objects.
        removeAllFragments();
        initFragments();
    }

    /**
     * The talk fragment is added before the main fragment, so the main fragment is the later child
     * of the container. The enter request uses the ids currently stored in the VoiceRoom
     * singleton.
     */
    private void initFragments(){
        mainFragment = new VoiceMainFragment();
        talkFragment = new VoiceTalkFragment();
        showFragment(talkFragment);
        showFragment(mainFragment);
        initTalkListener();
        BaseSocket.getInstance().enterVoiceRoom(voiceRoom.getRoomId(), voiceRoom.getServerId());
        voiceRoom.getRoomUserNumberData().observe(this, this::onRoomUserNumberChanged);
    }

    private void onRoomUserNumberChanged(Integer number) {
        // The LiveData may hold null, so only real counts are forwarded, as main message 7.
        if (number != null) sendMainMessage(7, number);
    }

    private void initTalkListener() {
        talkFragment.setUserInfoCallback(this::onUserClick);
    }

    /**
     * Checks run in order: locked seat, own seat, idx 0, any other user. For a locked seat, a
     * voice manager sends voiceMicLock with that seat's phone number and false, while everyone
     * else only gets a toast.
     */
    private void onUserClick(RoomUser user) {
        RoomUser self = voiceRoom.getRoomUserWithId(AppHolder.getInstance().getUserIdx());
        if (user.isLock()) {
            if (self != null && self.isVoiceManager()) {
                BaseSocket.getInstance().voiceMicLock(user.getPhoneNo(), false);
            } else {
                ToastUtil.show(R.string.voice_is_lock);
            }
            return;
        }
        // The idx != 0 test keeps an idx-0 entry out of the own-seat branch even when it equals
        // the stored user idx, so it falls through to the next check.
        if (user.getIdx() != 0 && user.getIdx() == AppHolder.getInstance().getUserIdx()) {
            DialogUtil.getInstance().showConfirm(this, getString(R.string.voice_down_lines_dialog), () -> requestDownMic(user));
            return;
        }
        if (user.getIdx() == 0) {
            if (self != null && self.isVoiceManager()) {
                VoiceManagerDF.newInstance(user, true).show(getSupportFragmentManager());
            } else {
                // Non-managers send their own idx with 0 and true; requestDownMic sends the same
                // call with false.
                BaseSocket.getInstance().voiceRequestPhone(AppHolder.getInstance().getUserIdx(), 0, true);
            }
        } else {
            mainFragment.showUserDialog(user);
        }
    }

    private static void requestDownMic(RoomUser user) {
        BaseSocket.getInstance().voiceRequestPhone(user.getIdx(), user.getPhoneNo(), false);
    }


    private void showFragment(Fragment fragment) {
        // There is at most one fragment per class: the simple class name is the tag, and a class
        // already present is not added again.
        fragmentManager = getSupportFragmentManager();
        String classname = fragment.getClass().getSimpleName();
        Fragment f = fragmentManager.findFragmentByTag(classname);
        if (f != null) return;
        FragmentTransaction trans = fragmentManager.beginTransaction();
        addFragment(trans, fragment);
    }

    /**
     * Repeats the tag check because it is public and can be called without showFragment. commitNow
     * applies the add immediately, so a following lookup sees the tag; this lets initFragments add
     * two fragments back to back.
     */
    public void addFragment(FragmentTransaction trans, Fragment fragment) {
        if (trans == null || fragment == null) {
            return;
        }
        String classname = fragment.getClass().getSimpleName();
        Fragment f = fragmentManager.findFragmentByTag(classname);
        if (f != null) {
            return;
        }
        trans.add(R.id.container, fragment, classname);
        trans.commitNow();
    }

    public void removeAllFragments() {
        fragmentManager = getSupportFragmentManager();
        // An empty list leaves this method with nothing to do. Otherwise removal runs from the
        // last index down, and each commitNow completes before the next fragment is taken.
        List<Fragment> fragments = fragmentManager.getFragments();
        int len = fragments.size();
        if (len > 0) {
            fragments = fragmentManager.getFragments();
            len = fragments.size();
            for (int i = len - 1; i >= 0; i--) {
                fragmentManager.beginTransaction().remove(fragments.get(i)).commitNow();
            }
        }
    }

    /**
     * Removes the given instance directly, without a tag lookup, and commits synchronously.
     */
    public void removeFragment(Fragment fragment) {
        Fragment f;
        fragmentManager = getSupportFragmentManager();
        f = fragment;
        fragmentManager.beginTransaction().remove(f).commitNow();
    }


    public void onTransportInvite(Barrage barrage) {
        // The invite is only acted on when isFullServer is set, its type is 3 and the room id is
        // positive. An invite to the current room just shows a toast.
        if (barrage.isFullServer() && barrage.getType() == 3 && barrage.getRoomId() > 0) {
            if (barrage.getRoomId() == voiceRoom.getRoomId()) {
                ToastUtil.show(getString(R.string.live_already_in));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.transport));
                builder.setMessage(getString(R.string.transport_msg, barrage.getFromName()));
                builder.setNegativeButton(R.string.cancel, VoiceActivity::ignoreDialog);
                builder.setPositiveButton(R.string.transport_go, (di, i) -> transportToRoom(barrage, di, i));
                builder.show();
            }

        }
    }

    private static void ignoreDialog(DialogInterface di, int i) {

    }

    /**
     * Refused while the user is up on a mic. A barrage of message type 10 leaves the voice room
     * for RoomNavigator; any other type switches voice rooms in place.
     */
    private void transportToRoom(Barrage barrage, DialogInterface di, int i) {

        if (voiceRoom.isUp()) {
            ToastUtil.show(R.string.voice_trans_msg);
            return;
        }
        if (barrage.getMsgType() != 10) {
            VoiceOnline voiceOnline = new VoiceOnline(barrage.getRoomId(), barrage.getServerId());
            voiceOnline.setServerid(barrage.getServerId());
            voiceOnline.setRoomphoto2(" ");
            switchRoom(voiceOnline);
        } else {
            // exitRoom calls finish, so this activity closes while RoomNavigator opens the target
            // room.
            exitRoom();
            RoomHome home = new RoomHome();
            home.setRoomId(barrage.getRoomId());
            home.setNickname("");
            home.setHeadImg("");
            home.setVideoType(barrage.getVideoType());
            home.setUserIdx(barrage.getToIdx());
            RoomNavigator.enterRoom(this, home);
        }
    }

    /**
     * 切换房间
     */
    private void switchRoom(VoiceOnline voiceOnline) {
        mainFragment.leaveRoomCleanup();
        removeAllFragments();
        if (pwdFragment != null) pwdFragment = null;
        mainFragment = null;
        talkFragment = null;
        voiceRoom.clear();
        // Fetched again after clear so the field refers to whatever getInstance now returns.
        voiceRoom = VoiceRoom.getInstance();
        VoiceRoom.getInstance().setRoomId(voiceOnline.getRoomid());
        VoiceRoom.getInstance().setServerId(voiceOnline.getServerid());
        initFragments();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VoiceOnline voiceOnline = new VoiceOnline();
        voiceOnline.setRoomid(VoiceRoom.getInstance().getRoomId());
        voiceOnline.setServerid(VoiceRoom.getInstance().getServerId());
        switchRoom(voiceOnline);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate and releases the keep-screen-on flag.
        AppHolder.getInstance().setEnterVoiceRoom(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(mainFragment != null) mainFragment = null;
        // Only the talk fragment gets leaveVoiceRoom here. The main fragment reference is just
        // dropped.
        if(talkFragment != null) {
            talkFragment.leaveVoiceRoom();
            talkFragment = null;
        }
        if (pwdFragment != null) pwdFragment = null;
        // Clearing the singleton here means the next entry starts from empty room state.
        // Unregistering comes last so no event runs against the cleared state.
        if (voiceRoom != null) voiceRoom.clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomMessageDeliver message) {
        // Events can arrive before voiceRoom is set, and those are ignored.
        if (voiceRoom == null) return;
        switch (message.getCode()) {
            case 17:
                exitRoom();
                break;
            case 20014:
                sendMainMessage(21, message.getArg1());
                break;
            case 60004:
                // room entry result
                int type = (int) message.getArg1();
                // Any non-zero entry result loads the chat user list from ChatDao before the type
                // is handled.
                if (type != 0) voiceRoom.setChatUserList(ChatDao.getInstance(this).getChatList());
                if (type == 3) {
                    //房间密码
                    if (pwdFragment == null) {
                        pwdFragment = VoicePwdFragment.newInstance();
                        showFragment(pwdFragment);
                    }
                    voiceRoom.getIsPwsRoom().setValue(true);
                } else if (type == 4) {
                    //空房间
                    VoiceEmptyFragment fragment = VoiceEmptyFragment.newInstance();
                    // showFragment ignores this instance if a VoiceEmptyFragment is already tagged
                    // in the container.
                    showFragment(fragment);
                } else if (type == 1) {
                    voiceRoom.setEnterVoiceRoom(true);
                    //进房成功
                    if (pwdFragment != null) {
                        pwdFragment.onPasswordAccepted();
                        removeFragment(pwdFragment);
                        pwdFragment = null;
                    }
                    if (talkFragment != null) {
                        talkFragment.attachVoiceRoomFragment();
                    }
                } else if (type == 2 || type == 5) {
                    ToastUtil.show((type == 5) ? R.string.room_lock : R.string.room_delete);
                    exitRoom();
                }
                // Input stays enabled only for types 0 and 1. For example, a type 3 result
                // disables it until a type 1 result turns it back on.
                if (type == 0 || type == 1) {
                    if (mainFragment != null) mainFragment.setInputEnabled(true);
                } else {
                    if (mainFragment != null) mainFragment.setInputEnabled(false);
                }
                break;
            case 60007:
            case 60037:
                sendMainMessage(2, null);
                break;
            case 60008:
                sendMainMessage(2, null);
                break;
            case 60009:
                sendMainMessage(3, null);
                break;
            case 60011:
                sendMainMessage(2, null);
                // The argument is cast to RoomUser, so this code must carry a RoomUser.
                onUserEnter((RoomUser) message.getArg1());
                break;
            case 60018:
                sendTalkMessage(12, message.getArg1());
                sendMainMessage(12, message.getArg1());
                sendMainMessage(10, null);
                break;
            case 60020:
                sendMainMessage(10, null);
                break;
            case 60022:
                showManagerInvite((VoiceRoomAdmin) message.getArg1());
                break;
            case 60032:
                sendMainMessage(9, message.getArg1());
                break;
            case 60042:
                sendTalkMessage(20, null);
                break;
            case 60045:
                sendTalkMessage(19, message.getArg1());
                break;
            case 60046:
                Chat chat = (Chat) message.getArg1();
                // A gift chat needs both sender and receiver in the room. Any other chat goes
                // through onPublicChat.
                if (chat.isGiftMsg()) {
                    onGiftChat(chat);
                } else {
                    onPublicChat((Chat) message.getArg1());
                }
                break;
            case 60048:
                sendTalkMessage(13, message.getArg1());
                sendMainMessage(13, message.getArg1());
                break;
            case 60049:
                sendTalkMessage(11, null);
                break;
            case 60204:
                VoiceOnline voiceOnline = (VoiceOnline) message.getArg1();
                // The pushed VoiceOnline supplies the room and server ids for the switch.
                switchRoom(voiceOnline);
                break;
            case 60205:
                // A user who is up on a mic stays in the room for this code.
                if (!voiceRoom.isUp()) exitRoom();
                break;
            case 60206:
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().setValue(true);
                break;
            case 60207:
                VoiceRoom.getInstance().getMuteRoomVoiceLiveData().setValue(false);
                break;
            case 60208:
                Emoji emoji = (Emoji) message.getArg1();
                onEmoji(emoji);
                break;
            case 60210:
                Chat mgs = (Chat) message.getArg1();
                // Unlike code 60046, this chat is stored without any sender lookup.
                voiceRoom.addChat(mgs);
                sendMainMessage(3, null);
                break;
        }
    }

    /**
     * Both helpers drop the message while their fragment is null, for example between the teardown
     * and rebuild in switchRoom.
     */
    private void sendMainMessage(int what, Object arg) {
        if (mainFragment != null) mainFragment.handleRoomMessage(what, arg);
    }

    private void sendTalkMessage(int what, Object arg) {
        if (talkFragment != null) talkFragment.onRoomEvent(what, arg);
    }

    private void onPublicChat(Chat chat) {
        RoomUser fromUser = voiceRoom.getRoomUserWithId(chat.getFromUserIdx());
        // A chat whose sender is not in the room user list is dropped.
        if (fromUser == null) {
            return;
        }
        // A type 0 chat is stored in the room and the main fragment is refreshed with message 3.
        // Any other type also needs a known receiver; it is not stored and is passed as the
        // argument of message 4.
        if (chat.getType() == 0) {
            chat.setFromUserName(fromUser.getNickname());
            chat.setFromLevel(fromUser.getLevel());
            chat.setFromGrandLevel(fromUser.getGrandLevel());
            chat.setPublicChat(true);
            voiceRoom.addChat(chat);
            sendMainMessage(3, null);
        } else {
            RoomUser toUser = voiceRoom.getRoomUserWithId(chat.getToUserIdx());
            if (toUser == null) return;
            fillChatUsers(chat, fromUser, toUser);
            sendMainMessage(4, chat);
        }
    }

    /**
     * Both users must be in the room. The chat is stored and also passed as the argument of
     * message 3.
     */
    private void onGiftChat(Chat chat) {
        RoomUser fromUser = voiceRoom.getRoomUserWithId(chat.getFromUserIdx());
        RoomUser toUser = voiceRoom.getRoomUserWithId(chat.getToUserIdx());
        if (fromUser == null || toUser == null) return;
        fillChatUsers(chat, fromUser, toUser);
        voiceRoom.addChat(chat);
        sendMainMessage(3, chat);
    }


    /**
     * Copies name, photo, sex and level for both sides. Grand level is filled in only for the
     * sender.
     */
    private void fillChatUsers(Chat chat, RoomUser fromUser, RoomUser toUser) {
        chat.setFromUserName(fromUser.getNickname());
        chat.setFromHead(fromUser.getPhoto());
        chat.setFromSex(fromUser.getSex());
        chat.setFromLevel(fromUser.getLevel());
        chat.setFromGrandLevel(fromUser.getGrandLevel());
        chat.setToUserName(toUser.getNickname());
        chat.setToHead(toUser.getPhoto());
        chat.setToSex(toUser.getSex());
        chat.setToLevel(toUser.getLevel());
    }


    /**
     * 推送的表情消息
     */
    private void onEmoji(Emoji emoji) {
        Chat chat = new Chat();
        RoomUser fromUser = voiceRoom.getRoomUserWithId(emoji.getFromidx());
        if (fromUser == null) return;
        List<String> list = EmojiManager.getInstance().getEmojiById(emoji.getEmojidx()).getSvgalist();
        if (list == null || list.size() < 1) return;

        // Types 3 and 1 take the first svga. Any other type uses nums[0] as an index only if it is
        // in range: with 3 entries, nums[0] = 2 picks the third, while nums[0] = 3 leaves the svga
        // unset even though the effect message is still sent.
        if (emoji.getType() == 3 || emoji.getType() == 1) {
            emoji.setEmojiSvga(list.get(0));
        } else {
            int[] nums = emoji.getNums();
            if (list.size() > nums[0]) emoji.setEmojiSvga(list.get(nums[0]));
        }
        //播放特效
        sendTalkMessage(18, emoji);
        //聊天消息
        chat.setEmoji(emoji);
        chat.setEmoji(true);
        chat.setFromUserIdx(fromUser.getIdx());
        chat.setFromUserName(fromUser.getNickname());
        chat.setFromHead(fromUser.getPhoto());
        chat.setFromSex(fromUser.getSex());
        chat.setFromLevel(fromUser.getLevel());
        chat.setFromGrandLevel(fromUser.getGrandLevel());
        voiceRoom.addChat(chat);
        sendMainMessage(3, null);
    }


    private void onUserEnter(RoomUser user) {
        // Users at level 130 produce no entry message.
        if (user.getLevel() == 130) return;
        Chat chat = new Chat();
        // && binds tighter than ||, so this reads (level >= 30, excluding 31 and 36) or idx <=
        // 9999. For example, a level 31 user with idx 12345 gets a chat line, but the same level
        // with idx 500 takes the VIP path.
        if ((user.getLevel() >= 30 && user.getLevel() != 31 && user.getLevel() != 36 || user.getIdx() <= 9999)) {
            UserEnterInfo userEnterInfo = new UserEnterInfo();
            userEnterInfo.setIsForYou(false);
            user.setEnterInfo(userEnterInfo);
            voiceRoom.addVipUser(user);
            sendMainMessage(8, null);
        } else {
            chat.setContent(getString(R.string.user_enter));
            chat.setUserEnterMsg(true);
            chat.setEnterForYou(false);
            chat.setType(45);
            Chat last = voiceRoom.findLastChat();
            // If the newest chat is also a type 45 entry line, it is replaced, so consecutive
            // arrivals show as one line.
            if (last != null && last.getType() == chat.getType() && last.isUserEnterMsg()) {
                voiceRoom.removeChat(last);
            }
            chat.setFromUserIdx(user.getIdx());
            chat.setFromUserName(user.getNickname());
            chat.setFromLevel(user.getLevel());
            chat.setFromGrandLevel(user.getGrandLevel());
            voiceRoom.addChat(chat);
            sendMainMessage(3, null);
        }
    }

    /**
     * Holds the last admin invite dialog, so a new invite is ignored while it is still showing.
     */
    private Dialog dialog;

    private void showManagerInvite(VoiceRoomAdmin invite) {
        if (dialog != null && dialog.isShowing()) return;
        VoiceRoomInfo voiceRoomInfo = voiceRoom.getAnnouncement();
        RoomUser roomUser = voiceRoom.getRoomUserWithId(invite.getFromIdx());
        // The invite is dropped when the inviter is unknown or the room has no announcement info.
        if (roomUser == null || voiceRoomInfo == null) return;
        String level = null;
        // Lead 50 and 60 choose the role text. Any other value passes null into the formatted
        // message.
        if (invite.getLead() == 50) {
            level = getString(R.string.voice_room_manager);
        } else if (invite.getLead() == 60) {
            level = getString(R.string.voice_froom_manager);
        }
        String msg = getString(R.string.voice_invite_content, roomUser.getNickname(), voiceRoomInfo.getRoomName(), level);
        dialog = DialogUtil.getInstance().showConfirm(this, getString(R.string.voice_invite_manager), msg, () -> acceptAdmin(invite), () -> rejectAdmin(invite));
    }

    /**
     * Accept and reject send the same response call with the inviter idx and lead, differing only
     * in the final flag.
     */
    private static void acceptAdmin(VoiceRoomAdmin invite) {
        BaseSocket.getInstance().voiceAddRoomAdminResponse(invite.getFromIdx(), invite.getLead(), true);
    }

    private static void rejectAdmin(VoiceRoomAdmin invite) {
        BaseSocket.getInstance().voiceAddRoomAdminResponse(invite.getFromIdx(), invite.getLead(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fragments receive every result, without filtering by request code.
        mainFragment.onActivityResult(requestCode, resultCode, data);
        talkFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With the soft keyboard flag set, back sends main message 14, the same message a tap
        // outside the input sends in dispatchTouchEvent. A user who is up on a mic must confirm
        // before leaving.
        if (voiceRoom != null && voiceRoom.isIfSoftKey()) {
            sendMainMessage(14, null);
        } else if (voiceRoom != null && voiceRoom.isUp()) {
            DialogUtil.getInstance().showConfirm(this, "是否退出", this::exitRoom);
        } else {
            exitRoom();
        }
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // Both preference flags are reset on every exit. The room state itself is cleared later,
        // in onDestroy.
        PrefsUtil.putBoolean("voice_gift_count", false);
        PrefsUtil.putBoolean("voice_boss", false);
        mainFragment.leaveRoomCleanup();
        if(talkFragment!=null) talkFragment.leaveVoiceRoom();
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A press outside the input view sends main message 14 and
        // returns false, so the press is not dispatched further; presses inside it, or with no
        // input view, pass through.
        if (voiceRoom.isIfSoftKey() && ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getWindow().getDecorView().findViewById(R.id.vinput_view);
            if (v != null && !isTouchInside(v, ev)){
                sendMainMessage(14, null);
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInside(View v, MotionEvent ev){
        final int[] location = { 0, 0 };
        v.getLocationInWindow(location);
        // Edges are inclusive. For a view at (0, 800) sized 1080 by 200, a raw Y of 1000 counts as
        // inside and 1001 as outside.
        final int left = location[0], top = location[1], right = left + v.getWidth(), bottom = top + v.getHeight();
        return ev.getRawX() >= left && ev.getRawX() <= right
                && ev.getRawY() >= top && ev.getRawY() <= bottom;
    }
}
