/*
 * Bridges the RoomSock native library and the app's room, voice room, task and property code. It
 * is a lazily created singleton. Its public on* methods take events as byte arrays, strings or
 * ints and pass them to RoomMessageHandler, VoiceRoom, PropertyManager, TaskManager, AppHolder's
 * shared UserInfo or EventBus. Most events arrive through onDefaultMessage, which switches on the
 * numeric action and either forwards the raw buffer or first reads fixed-offset ints and strings
 * with ByteUtil. The native methods at the end declare the calls implemented in that library,
 * which the static initializer loads before any instance exists.
 */
package com.tg.live.net.socket;

import android.text.TextUtils;
import android.util.Log;

import com.tg.live.AppHolder;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.LiveParameter;
import com.tg.live.entity.LoginResult;
import com.tg.live.entity.NewSystemMsg;
import com.tg.live.entity.PropertyTempInfo;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventAccountDestroy;
import com.tg.live.entity.event.EventActivation;
import com.tg.live.entity.event.EventChatNoCoin;
import com.tg.live.entity.event.EventLogin;
import com.tg.live.entity.event.EventLogout;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.mytask.Task;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.LoginUserInfo;
import com.tg.live.entity.socket.OfflineMsgList;
import com.tg.live.entity.socket.OneByOnePassMessage;
import com.tg.live.entity.socket.RoomEnterFail;
import com.tg.live.entity.socket.RoomEnterSuccess;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.manager.PropertyManager;
import com.tg.live.manager.RoomMessageHandler;
import com.tg.live.manager.TaskManager;
import com.tg.live.ui.activity.KidActivity;
import com.tg.live.util.ByteUtil;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.ToastUtil;
import com.tiange.data.DataUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseSocket {

    /**
     * Log tag used by onLoginSuccess and onDefaultMessage, both of which log at error level.
     */
    public static final String TAG = "Socket";

    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static BaseSocket instance;

    static {
        // Runs once when the class initializes. If the library cannot be loaded, class
        // initialization fails and no method of this class, Java or native, can be used.
        System.loadLibrary("RoomSock");
    }

    /**
     * Private so that the only instance comes from getInstance.
     */
    private BaseSocket() {
    }

    public static BaseSocket getInstance() {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check under the class lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (BaseSocket.class) {
                if (instance == null) {
                    instance = new BaseSocket();
                }
            }
        }
        return instance;
    }

    /**
     * Convenience overload. DataUtil.packArgs turns the varargs into one byte buffer, which goes
     * to the native sendMsg(int, byte[]) with the same action; with no params, an empty array is
     * passed to packArgs.
     */
    public void sendMsg(int action, Object... params) {
        byte[] data = DataUtil.packArgs(params);
        sendMsg(action, data);
    }

    /**
     * 直播login返回
     */
    public void onLoginSuccess(byte[] data) {
        // Fills a LoginUserInfo from the raw buffer and stores cash on AppHolder. It then copies
        // profile fields into the UserInfo object AppHolder already holds, changing that object in
        // place rather than replacing it, so every holder of that reference sees the new values.
        Log.e(TAG, "onLoginSuccess");
        LoginUserInfo userInfo = new LoginUserInfo();
        userInfo.fillBuffer(data);
        AppHolder.getInstance().setCash(userInfo.cash);
        UserInfo tempInfo = AppHolder.getInstance().getUserInfo();
        tempInfo.setIdx(userInfo.idx);
        tempInfo.setUserName(userInfo.userId);
        tempInfo.setGradeLevel(userInfo.gradeLevel);
        tempInfo.setLevel(userInfo.level);
        tempInfo.setCertifiedStatus(userInfo.isCer);
        tempInfo.setElectronicSign(userInfo.signStatus);
        tempInfo.setSex(userInfo.sex);
        tempInfo.setHeadUrl(userInfo.photo.startsWith("http") ? userInfo.photo : "http://" + userInfo.photo);
        tempInfo.setIsStar(userInfo.isSinger);
        tempInfo.setStarLevel(userInfo.starLevel);
        // Only the value 1 marks the user as a guest; 0 or any other value does not.
        tempInfo.setGuest(userInfo.isVisitor == 1 ? true : false);
        tempInfo.setNick(userInfo.nickname);
        // The certificate number is copied only when isCer equals 1; otherwise the previous value
        // on the shared UserInfo is left as it was.
        if (userInfo.isCer == 1)
            tempInfo.setCertNo(userInfo.cerNo);
        // phoneBind equal to 0 sets phone verification to true. Any other value leaves the
        // existing flag untouched, so this method never resets it to false.
        if (userInfo.phoneBind == 0)
            tempInfo.setPhoneVerification(true);
        // Starts kid mode with the user index converted to a string and KidActivity as the target
        // class. This happens after the profile is filled and before the login events are posted.
        com.tiange.kid.helper.AppHelper.startKidMode(1 , "夜嗨" , String.valueOf(userInfo.idx) , "kid-support@mail.example" , KidActivity.class );
        // EventLogin with SUCCESS is posted only after UserInfo is updated, so subscribers read
        // the new profile; EventActivation follows on the same bus.
        EventLogin eventLogin = new EventLogin();
        eventLogin.setType(LoginResult.SUCCESS);
        EventBus.getDefault().post(eventLogin);
        EventBus.getDefault().post(new EventActivation());
    }


    /**
     * 直播Login返回失败
     * arg1：错误信息
     */
    public void onLoginFailed(int arg0, String arg1) {
        // On failure the stored password is cleared, then an EventLogin with FAIL and the error
        // text from arg1 is posted. arg0 is not used here.
        AppHolder.getInstance().getUserInfo().setPassword("");
        EventLogin eventLogin = new EventLogin();
        eventLogin.setError(arg1);
        eventLogin.setType(LoginResult.FAIL);
        EventBus.getDefault().post(eventLogin);
    }

    public void onEnterRoomSuccess(int blockSysInfo) {
        // Wraps blockSysInfo in a RoomEnterSuccess and posts it; onEnterRoomFailed carries its
        // numeric code in a RoomEnterFail the same way.
        RoomEnterSuccess enterSuccess = new RoomEnterSuccess();
        enterSuccess.setBlockSysInfo(blockSysInfo);
        EventBus.getDefault().post(enterSuccess);
    }

    public void onEnterRoomFailed(int arg0) {
        RoomEnterFail roomEnterFail = new RoomEnterFail();
        roomEnterFail.setCode(arg0);
        EventBus.getDefault().post(roomEnterFail);
    }

    // 初始化房间信息
    public void onInitRoomUser(byte[] roomUser) {
        // Room setup, user lists, transit IPs, leave notices and mic list changes pass straight
        // through to RoomMessageHandler with no parsing in this class.
        RoomMessageHandler.getInstance().parseRoomData(roomUser);
    }

    // 初始化用户信息
    public void onInitStructUser(byte[] roomUser, int arg0, int arg1) {
        // arg0 and arg1 are forwarded unchanged, together with the buffer, to parseUserList.
        RoomMessageHandler.getInstance().parseUserList(roomUser, arg0, arg1);
    }

    public void onTransitIP(byte[] peers) {
        RoomMessageHandler.getInstance().parseTransIpList(peers);
    }

    // 用户离开房间通知
    public void onUserLeaveRoom(String nickname) {
        RoomMessageHandler.getInstance().onUserNotice(nickname);
    }

    public void onApplyMicList(int userIndex) {
        RoomMessageHandler.getInstance().addMicUser(userIndex);
    }

    public void onDeleteMicList(int userIndex) {
        RoomMessageHandler.getInstance().removeMicUser(userIndex);
    }

    /**
     * The chat, broadcast and unicode chat callbacks keep nickname and message as raw bytes and
     * leave decoding to RoomMessageHandler.
     */
    public void onShowChatContent(byte[] nickname, byte[] message) {
        RoomMessageHandler.getInstance().onTextTalk(nickname, message);
    }

    // 主持人进入房间
    public void onCompereEnter(int arg0, int arg1, int arg2) {
        RoomMessageHandler.getInstance().onCompereChanged(arg0, arg1, arg2);
    }

    // 主持人离开房间
    public void onCompereLeave(int userIdx) {
        RoomMessageHandler.getInstance().onCompereRemoved(userIdx);
    }

    public void onShowBroadcastContent(byte[] nickname, byte[] message) {
        RoomMessageHandler.getInstance().onTalkRecord(nickname, message);
    }

    public void onReceiveBroadcastMessage(String command, byte[] content) {
        // The command string and raw content are passed on as they are; this class does no
        // dispatch on the command.
        RoomMessageHandler.getInstance().onCommandMessage(command, content);
    }

    // 禁言
    public void onForbiddenTalk(int arg0, int arg1, int arg2, int arg3) {
        // All four ints go straight to RoomMessageHandler.onForbiddenTalk.
        RoomMessageHandler.getInstance().onForbiddenTalk(arg0, arg1, arg2, arg3);
    }

    // 新关联主播视频
    public void onNewBindVideo(int arg0, int arg1, int arg2) {
        // The bind and cancel callbacks pass the same three ints to onSlaveCompereChanged and
        // onBindVideoCancelled respectively.
        RoomMessageHandler.getInstance().onSlaveCompereChanged(arg0, arg1, arg2);
    }

    // 取消关联主播视频
    public void onCancelBindVideo(int arg0, int arg1, int arg2) {
        RoomMessageHandler.getInstance().onBindVideoCancelled(arg0, arg1, arg2);
    }

    public void onUnicodeChat(byte[] nickname, byte[] content) {
        RoomMessageHandler.getInstance().onUnicodeChat(nickname, content);
    }

    // 连麦列表
    public void onInitMobileMicList(byte[] struct_Video, int arg0, int arg1) {
        // The buffer and both ints are forwarded unchanged to onMobileMicList.
        RoomMessageHandler.getInstance().onMobileMicList(struct_Video, arg0, arg1);
    }

    public void onReceiveAddAdmin(int arg0, int arg1) {
        // Forwards both ints unchanged to RoomMessageHandler.onPhoneLinked.
        RoomMessageHandler.getInstance().onPhoneLinked(arg0, arg1);
    }

    public void onAddAdminResult(int arg0, int arg1) {
        // Forwards both ints unchanged to RoomMessageHandler.onPhoneHangup.
        RoomMessageHandler.getInstance().onPhoneHangup(arg0, arg1);
    }

    public void onUserEnterRoom(int arg0, int arg1, int arg2) {
        // Action 268538996 in onDefaultMessage calls the same handler, after reading the three
        // ints from offsets 0, 4 and 8 of its buffer.
        RoomMessageHandler.getInstance().onUserEnterRoom(arg0, arg1, arg2);
    }

    public void onReceiveSystemMsg(int code, String content) {
        // The code and text go to onRoomError with no filtering by code here.
        RoomMessageHandler.getInstance().onRoomError(code, content);
    }

    public void onMainMicResponse(int arg0, int arg1) {
        RoomMessageHandler.getInstance().onMainMicChanged(arg0, arg1);
    }

    public void onReceiveGameBarrage(int arg0, String content) {
        RoomMessageHandler.getInstance().onGameLucky(arg0, content);
    }

    public void onReceiveAdminToUser(byte[] nickname, int arg1) {
        RoomMessageHandler.getInstance().onAdminMessage(nickname, arg1);
    }

    public void onRedPacketResult(byte[] arg0, byte[] arg1, int arg2) {
        RoomMessageHandler.getInstance().onRedPacketResult(arg0, arg1, arg2);
    }

    public void onUserTaskInfo(int arg0, byte[] info, int arg2) {
        RoomMessageHandler.getInstance().onUserTaskList(arg0, info, arg2);
    }

    public void onPhoneBindSuccess(int arg0, byte[] phone, int arg2) {
        RoomMessageHandler.getInstance().onPhoneBindList(arg0, phone, arg2);
    }

    public void onReceiveChat(String message) {
        // The message is trimmed before it is forwarded, the same treatment action 130009 gets in
        // onDefaultMessage.
        RoomMessageHandler.getInstance().onChatMessage(message.trim());
    }

    public void onReceiveOfflineMsg(byte[] offlineMsg, int length) {
        // Parses the buffer up to length into an offline message list and hands it to
        // RoomMessageHandler. Only then does it call the native deleteOfflineMsg, so the list is
        // delivered before deletion is requested.
        OfflineMsgList offlineMsgList = new OfflineMsgList();
        RoomMessageHandler.getInstance().onOfflineMessages(offlineMsgList.fillBuffer(offlineMsg, length));
        deleteOfflineMsg();
    }

    public void onDefaultMessage(int action, byte[] data, int length) {
        // Every call is logged with its id before the switch routes the buffer.
        Log.e(TAG, "onDefaultMessage msgId=" + action);
        // length is forwarded only to handlers that take it, such as user lists, voice errors,
        // barrages, show start and new system messages. The rest use data.length or fixed offsets.
        switch (action) {
            case 106:
                RoomMessageHandler.getInstance().onLoginRequired();
                break;
            case 629:
                RoomMessageHandler.getInstance().onKickUser(data);
                break;
            case 4013:
                OneByOnePassMessage oneByOnePassMessage = new OneByOnePassMessage(data);
                // Posted sticky, so a subscriber that registers later still receives the most
                // recent OneByOnePassMessage until it is replaced or removed.
                EventBus.getDefault().postSticky(oneByOnePassMessage);
                break;
            case 8961:
                RoomMessageHandler.getInstance().onGiftSent(data);
                break;
            case 10011:
            // Two ids share onHeadPassed, which reads one int at offset 0.
            case 268539009:
                onHeadPassed(data);
                break;
            case 10012:
                // LiveParameter receives the raw buffer; no fields are read here.
                LiveParameter.getInstance().setParameter(data);
                break;
            case 10013:
                onLogout(data);
                break;
            case 10017:
                onPropertyError(data);
                break;
            case 20014:
                VoiceRoom.getInstance().setLuckWin(data);
                break;
            case 60004:
                // Only the int at offset 0 is passed to enterRoom.
                VoiceRoom.getInstance().enterRoom(ByteUtil.readInt(data, 0));
                break;
            case 60006:
                VoiceRoom.getInstance().setAnnouncement(data);
                break;
            case 60007:
                // VoiceRoom handlers receive the raw buffer, and list-style ones such as this also
                // get length.
                VoiceRoom.getInstance().setRoomUserList(data, length);
                break;
            case 60008:
                VoiceRoom.getInstance().leaveRoom(data);
                break;
            case 60009:
                VoiceRoom.getInstance().systemMessage(data);
                break;
            case 60011:
                VoiceRoom.getInstance().userEnterRoom(data);
                break;
            case 60012:
                VoiceRoom.getInstance().setRoomUserNumber(data);
                break;
            case 60017:
            // 60017 and 60018 both go to requestPhone, and no distinction between them is passed
            // on.
            case 60018:
                VoiceRoom.getInstance().requestPhone(data);
                break;
            case 60019:
                VoiceRoom.getInstance().voiceError(data, length);
                break;
            case 60020:
                VoiceRoom.getInstance().requestPhoneList(data, length);
                break;
            case 60021:
                VoiceRoom.getInstance().voiceMicLock(data);
                break;
            case 60022:
                VoiceRoom.getInstance().addAdmin(data);
                break;
            case 60023:
                VoiceRoom.getInstance().addAdminResponse(data);
                break;
            case 60024:
                VoiceRoom.getInstance().removeRequestPhoneList(data);
                break;
            case 60025:
                VoiceRoom.getInstance().addRequestPhoneList(data);
                break;
            case 60026:
                VoiceRoom.getInstance().voiceMicClose(data);
                break;
            case 60028:
            // These three ids share changeRoomInfo, which also receives the action value.
            case 60029:
            case 60031:
                VoiceRoom.getInstance().changeRoomInfo(data, action);
                break;
            case 60034:
                VoiceRoom.getInstance().roomShotBarrage(data, length);
                break;
            case 60036:
                VoiceRoom.getInstance().hotValue(data);
                break;
            case 60037:
                VoiceRoom.getInstance().deleteRoomManager();
                break;
            case 60040:
                VoiceRoom.getInstance().phoneAnimation(data);
                break;
            case 60042:
                VoiceRoom.getInstance().switchGiftCount(data);
                break;
            case 60045:
                VoiceRoom.getInstance().setGiftACcount(data);
                break;
            case 60046:
                VoiceRoom.getInstance().receiveChat(data);
                break;
            case 60047:
                VoiceRoom.getInstance().getEmojiFromUser(data);
                break;
            case 60048:
            // 60048 and 60052 both go to voiceGift.
            case 60052:
                VoiceRoom.getInstance().voiceGift(data);
                break;
            case 60049:
                VoiceRoom.getInstance().initAnchorList(data, length);
                break;
            case 60051:
                // Voice room property use goes to PropertyManager, not VoiceRoom.
                PropertyManager.getInstance().onVoicePropertyUse(data);
                break;
            case 60053:
                VoiceRoom.getInstance().switchAuthUpPhone(data);
                break;
            case 102980:
                onNoop(data);
                break;
            case 130002:
                onGetTaskInfo(data);
                break;
            case 130003:
                onTaskStart(data);
                break;
            case 130004:
                onTaskProgress(data);
                break;
            case 130006:
                onTaskReward(data);
                break;
            case 130009:
                // new String(data) decodes with the platform default charset, and the result is
                // trimmed.
                RoomMessageHandler.getInstance().onChatMessage(new String(data).trim());
                break;
            case 310007:
                onRoomChatError(data);
                break;
            case 310010:
                RoomMessageHandler.getInstance().onAccountNotice(data);
                break;
            case 310012:
                onHeadPass(data);
                break;
            case 310013:
            case 268538643:
                // Two ids share this path: the cash value is the int at offset 0 and is passed to
                // onCashChanged.
                int cash = ByteUtil.readInt(data, 0);
                RoomMessageHandler.getInstance().onCashChanged(cash);
                break;
            case 310014:
                onAccountDestroy(data);
                break;
            case 310037:
                onNickPassed(data);
                break;
            case 268538656:
                // The new room index is the int at offset 0.
                RoomMessageHandler.getInstance().onRoomIdxChanged(ByteUtil.readInt(data, 0));
                break;
            case 268538657:
                onRoomIp(data);
                break;
            case 268538662:
                RoomMessageHandler.getInstance().onUserEntered(data, length);
                break;
            case 268538665:
                // Package gift use also goes to PropertyManager with the raw buffer.
                PropertyManager.getInstance().onPackageGiftUse(data);
                break;
            case 268538695:
                onRoomOffLine(data);
                break;
            case 268538736:
                onRoomExtend(data);
                break;
            case 268538978:
                onBeginShow(data, length);
                break;
            case 268538979:
                RoomMessageHandler.getInstance().onShowUpdate(data);
                break;
            case 268538980:
                RoomMessageHandler.getInstance().onMobileMicDown(data);
                break;
            case 268538981:
                RoomMessageHandler.getInstance().onShowStateChanged(data);
                break;
            case 268538982:
                onRoomPairRank(data);
                break;
            case 268538983:
                // Reads two consecutive ints at offsets 0 and 4.
                RoomMessageHandler.getInstance().onShowUserChanged(ByteUtil.readInt(data, 0), ByteUtil.readInt(data, 4));
                break;
            case 268538984:
                onRoomVideoInfo(data);
                break;
            case 268538985:
                RoomMessageHandler.getInstance().onShowDetail(data);
                break;
            case 268538986:
                RoomMessageHandler.getInstance().onPhoneChat(data);
                break;
            case 268538992:
                // Reads the ints at offsets 0 and 8; bytes 4 to 7 are skipped.
                RoomMessageHandler.getInstance().onPhoneMicChanged(ByteUtil.readInt(data, 0), ByteUtil.readInt(data, 8));
                break;
            case 268538993:
                RoomMessageHandler.getInstance().onAnchorStatus(ByteUtil.readInt(data, 0));
                break;
            case 268538994:
                RoomMessageHandler.getInstance().onAnchorInfo(data);
                break;
            case 268538995:
                // The int at offset 0 and the long starting at offset 4 make up the first 12
                // bytes. For a 12-byte buffer, userIdx comes from bytes 0 to 3 and value from
                // bytes 4 to 11.
                int userIdx = ByteUtil.readInt(data, 0);
                long value = ByteUtil.readLong(data, 4);
                RoomMessageHandler.getInstance().onTimedEvent(userIdx, value);
                break;
            case 268538996:
                // Reads three ints at offsets 0, 4 and 8 and calls the same onUserEnterRoom that
                // the public onUserEnterRoom callback uses.
                RoomMessageHandler.getInstance().onUserEnterRoom(ByteUtil.readInt(data, 0), ByteUtil.readInt(data, 4), ByteUtil.readInt(data, 8));
                break;
            case 268538998:
                RoomMessageHandler.getInstance().onUserPairChanged(ByteUtil.readInt(data, 0), ByteUtil.readInt(data, 4));
                break;
            case 268538999:
                onRoomState(data);
                break;
            case 268539000:
                RoomMessageHandler.getInstance().onInterceptGift(data);
                break;
            case 268539008:
            case 268539397:
                // Both ids decode the whole buffer as barrage text through onRoomBarrage.
                onRoomBarrage(data);
                break;
            case 268539010:
                onRoomFlag(data);
                break;
            case 268539013:
                onMiniVideoInfo(data);
                break;
            case 268539015:
                onRoomIpPort(data);
                break;
            case 268539025:
                onRedPacket(data);
                break;
            case 268539027:
                RoomMessageHandler.getInstance().onSendRedPacket(data);
                break;
            case 268539028:
                onRoomInt(data);
                break;
            case 268539031:
                // The whole buffer is decoded as one string with ByteUtil.
                RoomMessageHandler.getInstance().onSystemMessage(ByteUtil.readString(data, 0, data.length));
                break;
            case 268539138: // 下载程序包
                // The first 8 bytes are skipped, and the URL is the remaining data.length - 8
                // bytes. For example, a 40-byte buffer gives a 32-byte string.
                String downloadURL = ByteUtil.readString(data, 8, data.length - 8);
                RoomMessageHandler.getInstance().onDownload1V1(downloadURL);
                break;
            case 268539139: // 系统消息
                // The text is logged and then parsed as NewSystemMsg JSON. A message whose
                // packagelimit is null is dropped by returning, which ends the call just as break
                // would, since nothing follows the switch.
                Log.e("tag+++++", ByteUtil.readString(data, 0, length));
                NewSystemMsg newSystemMsg = JsonUtil.parseJson(ByteUtil.readString(data, 0, length), NewSystemMsg.class);
                if (null == newSystemMsg.getPackagelimit()) return;
                RoomMessageHandler.getInstance().onNewSystemMsg(newSystemMsg.getId(), newSystemMsg);
                break;
            case 268539392:
            case 268539393:
                // For both ids, a 4-byte prefix is skipped and the rest is decoded as the ad
                // barrage text.
                RoomMessageHandler.getInstance().onAdBarrage(ByteUtil.readString(data, 4, data.length - 4));
                break;
            case 268539395:
                // The emoji does not go to RoomMessageHandler. It is wrapped in a
                // RoomMessageDeliver with code 60209 and posted on the bus.
                Emoji emoji = new Emoji(data);
                RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
                messageDeliver.setCode(60209);
                messageDeliver.setArg1(emoji);
                EventBus.getDefault().post(messageDeliver);
                break;
            case 268539398:
                // The first argument to onVideoAdded and onVideoSwitch is 1 or 2 depending on the
                // action id.
                RoomMessageHandler.getInstance().onVideoAdded(1, data);
                break;
            case 268539399:
                RoomMessageHandler.getInstance().onVideoSwitch(1, data);
                break;
            case 268539400:
                RoomMessageHandler.getInstance().onVideoSwitch(2, data);
                break;
            case 268539408:
                RoomMessageHandler.getInstance().onVideoAdded(2, data);
                break;
            case 268539413:
                RoomMessageHandler.getInstance().onSlaveCompereRemoved(data);
                break;
            case 268539416:
                RoomMessageHandler.getInstance().onThreeHourRank(data);
                break;
            case 268539424:
                RoomMessageHandler.getInstance().onChangeCdnResult(data);
                break;
            case 268539425:
                // 268539425 and 268539426 both reach onChangeCdnFlv with the raw buffer.
                RoomMessageHandler.getInstance().onChangeCdnFlv(data);
                break;
            case 268539426:
                RoomMessageHandler.getInstance().onChangeCdnFlv(data);
                break;
            case 268539427:
                // Action 268539031 uses ByteUtil.readString, but this id decodes with new String
                // and trims the result.
                RoomMessageHandler.getInstance().onSystemMessage(new String(data).trim());
                break;
            case 268539428:
                RoomMessageHandler.getInstance().onInterceptGifts(data);
                break;
            case 268539429:
                RoomMessageHandler.getInstance().onWelcomeMsg(data);
                break;
            case 268539442:
                // PropertyManager receives the raw buffer for this id.
                PropertyManager.getInstance().onUniqueProperty(data);
                break;
            // Unlisted ids end here, and only the log line at the top of the method records them.
            default:
                break;

        }
    }

    private void onMiniVideoInfo(byte[] data) {
        // Decodes the whole buffer as text and passes it to parseMiniVideoInfo.
        RoomMessageHandler.getInstance().parseMiniVideoInfo(ByteUtil.readString(data, 0, data.length));
    }

    private void onRoomVideoInfo(byte[] data) {
        RoomMessageHandler.getInstance().parseVideoInfo(ByteUtil.readString(data, 0, data.length));
    }

    private void onRoomInt(byte[] data) {
        // The first 4 bytes are skipped; msgId is the int at offset 4.
        int msgId = ByteUtil.readInt(data, 4);
        RoomMessageHandler.getInstance().onRoomInt(msgId);
    }

    /**
     * 红包
     */
    private void onRedPacket(byte[] data) {
        // Forwards the raw buffer to onSendRedPacket, the same handler that action 268539027 calls
        // directly.
        RoomMessageHandler.getInstance().onSendRedPacket(data);
    }

    private void onBeginShow(byte[] data, int length) {
        // BeginShow is built from the buffer together with length, not data.length.
        BeginShow beginShow = new BeginShow(data, length);
        RoomMessageHandler.getInstance().onBeginShow(beginShow);
    }

    private void onLogout(byte[] data) {
        // The logout code is the int at offset 0 and reaches subscribers inside EventLogout.
        int code = ByteUtil.readInt(data, 0);
        EventBus.getDefault().post(new EventLogout(code));
    }

    /**
     * PK排行榜
     */
    private void onRoomPairRank(byte[] data) {
        // Layout read: mobile id at offset 0, rank at offset 4.
        int mobileID = ByteUtil.readInt(data, 0);
        int rank = ByteUtil.readInt(data, 4);
        RoomMessageHandler.getInstance().onRoomPair(mobileID, rank);
    }

    private void onRoomBarrage(byte[] data) {
        RoomMessageHandler.getInstance().onBarrage(ByteUtil.readString(data, 0, data.length));
    }

    // 房间IP和端口
    private void onRoomIp(byte[] data) {
        // Layout read: room index at 0, a 20-byte live address at 24 and a 20-byte play address at
        // 44. The buffer therefore spans at least 64 bytes, and bytes 4 to 23 are not read.
        int roomIdx = ByteUtil.readInt(data, 0);
        String liveAddress = ByteUtil.readString(data, 24, 20);
        String playAddress = ByteUtil.readString(data, 44, 20);
        RoomMessageHandler.getInstance().onPairMessage(roomIdx, liveAddress, playAddress);
    }

    private void onRoomState(byte[] data) {
        // Only the int at offset 108 is used, so the buffer must reach at least 112 bytes for it
        // to be read.
        int i = ByteUtil.readInt(data, 108);
        RoomMessageHandler.getInstance().onRoomState(i);
    }

    private void onRoomIpPort(byte[] data) {
        // Same leading layout as onRoomIp, with the id at 0 and a 20-byte address at 24, but only
        // one address.
        int roomId = ByteUtil.readInt(data, 0);
        String address = ByteUtil.readString(data, 24, 20);
        RoomMessageHandler.getInstance().onIpPortUpdate(roomId, address);
    }

    // 房间公告
    private void onRoomExtend(byte[] data) {
        // The whole buffer is decoded as the custom text.
        RoomMessageHandler.getInstance().onCustomText(ByteUtil.readString(data, 0, data.length));
    }

    // 热度
    private void onRoomFlag(byte[] data) {
        // Popularity is the int at offset 0.
        int popularity = ByteUtil.readInt(data, 0);
        RoomMessageHandler.getInstance().onRoomFlag(popularity);
    }

    private void onPropertyError(byte[] data) {
        // The buffer holds JSON text. Only its propItem is used, to look up the property in
        // PropertyManager.
        PropertyTempInfo temp = JsonUtil.parseJson(ByteUtil.readString(data, 0, data.length), PropertyTempInfo.class);
        PropertyManager.getInstance().findPropertyFor(temp.getPropItem());
    }

    private void onRoomOffLine(byte[] data) {
        RoomMessageHandler.getInstance().onOffLive(data);
    }

    /**
     * 空包
     */
    private void onNoop(byte[] data) {
        // The result at offset 0 and the user index at offset 4 are passed through.
        int iResult = ByteUtil.readInt(data, 0);
        int iUserIdx = ByteUtil.readInt(data, 4);
        RoomMessageHandler.getInstance().onNoop(iResult, iUserIdx);
    }

    /**
     * 任务信息
     */
    private void onGetTaskInfo(byte[] data) {
        // Buffer layout: use flag at 0, task count at 4, task records from offset 8. Any flag
        // other than 1 is ignored. For a 48-byte buffer the records take 40 bytes and are copied
        // into a new array, so DataUtil.parseList starts reading at index 0.
        int isUse = ByteUtil.readInt(data, 0);
        if (isUse == 1) {
            int taskCount = ByteUtil.readInt(data, 4);
            byte[] dataBytes = new byte[data.length - 8];
            ByteUtil.copy(data, 8, dataBytes, 0, data.length - 8);
            List<Task> mTasks = DataUtil.parseList(taskCount, dataBytes, Task.class);
            TaskManager.getInstance().setTasks(mTasks);
        }
    }

    /**
     * 推送任务
     */
    private void onTaskStart(byte[] data) {
        // The raw buffer goes to TaskManager.onTaskPush.
        TaskManager.getInstance().onTaskPush(data);

    }

    /**
     * 任务进行中
     */

    private void onTaskProgress(byte[] data) {
        // The raw buffer goes to TaskManager.onTaskStateUpdate.
        TaskManager.getInstance().onTaskStateUpdate(data);

    }

    /**
     * 任务完成
     */
    private void onTaskReward(byte[] data) {
        // Returns unless the flag at offset 0 is 1. The whole buffer, flag included, is parsed as
        // a Reward. TaskManager records it first, PropertyManager applies it next, and it is
        // posted on EventBus last.
        int isUse = ByteUtil.readInt(data, 0);
        if (isUse != 1) {
            return;
        }
        Reward reward = DataUtil.parseObject(data, Reward.class);
        TaskManager.getInstance().onTaskRewarded(reward);
        PropertyManager.getInstance().onReward(reward);
        EventBus.getDefault().post(reward);
    }

    private void onRoomChatError(byte[] buf) {
        // Result 2 posts the shared EventChatNoCoin instance with auto set to false and shows no
        // toast. Any other result shows the text from offset 4 as a toast if it is not empty; for
        // example, result 1 with text hi shows hi.
        int result = ByteUtil.readInt(buf, 0);
        if (result == 2) {
            EventChatNoCoin eventChatNoCoin = EventChatNoCoin.getInstance();
            eventChatNoCoin.setAuto(false);
            EventBus.getDefault().post(eventChatNoCoin);
        }
        String message = ByteUtil.readString(buf, 4, buf.length - 4);
        if (!TextUtils.isEmpty(message) && result != 2) {
            ToastUtil.show(message);
        }
    }

    //头像被通过
    private void onHeadPass(byte[] data) {
        // The photo is the 256-byte field starting at offset 4. It is stored without the http
        // prefix check that onLoginSuccess applies.
        String photo = ByteUtil.readString(data, 4, 256);
        AppHolder.getInstance().userInfo.setHeadUrl(photo);
    }

    private void onHeadPassed(byte[] data) {
        // The int at offset 0 is passed to onHeadStatus.
        int cash = ByteUtil.readInt(data, 0);
        RoomMessageHandler.getInstance().onHeadStatus(cash);
    }


    //账号已经被注销
    private void onAccountDestroy(byte[] data) {
        // The buffer is parsed as JSON straight into an EventAccountDestroy, which is then posted.
        EventAccountDestroy accountDestroy = JsonUtil.parseJson(ByteUtil.readString(data, 0, data.length), EventAccountDestroy.class);
        EventBus.getDefault().post(accountDestroy);
    }

    //昵称被通过
    private void onNickPassed(byte[] data) {
        // The nickname is the 64-byte field starting at offset 4 and is written to AppHolder's
        // userInfo.
        String str_NickName = ByteUtil.readString(data, 4, 64);
        AppHolder.getInstance().userInfo.setNick(str_NickName);
    }

    /**
     * The native declarations from here to the end have no Java body and bind to native code at
     * call time. A method with no matching native symbol throws UnsatisfiedLinkError when it is
     * called.
     */
    public native int startServer();

    public native void closeSocket();

    public native void setDomain(String domain);

    public native void changeState(boolean isForeground);

    public native int login(String idx, String AppInfo, int Port);

    public native int enterRoom(int RoomFlag, String RoomPwd, boolean IsShowID, boolean fascinate);

    public native void exitRoom();

    public native void exitLogin();

    //发送文字聊天信息
    public native void sendMessage(int toUserIdx, String toName, String toToSign, int toLevel, int toRiLevel, int toSex, int toFlag, String Message);

    public native void sendChatGift(int toUserIdx, String toName, String toToSign, int toLevel, int toRiLevel, int toSex, int sendFlag, int reserve, int reserve2, int privateChat);

    //发送礼物
    public native void sendCocosGift(int toUserIdx, String toName, int giftIndex, String CocosFileName, String CocosFileUrl, String CocosDate, int CocosDateSize, int commlocale);

    //发送礼物
    public native void sendGift(int toUserIdx, int commgift, int commcount);

    //发送关注
    public native void sendFollow(int toUserIdx, String toName);

    //点赞
    public native void like(int type, int count);

    public native void changeAutoUpPhoneState(boolean state);


    //主持人转账
    public native void sendTransfer(int AdminUserIdx, String UserId, int VideoIdx, int ShowTransfer);

    /**
     * Raw form of sendMsg; the varargs overload above packs its params with DataUtil and ends up
     * here.
     */
    public native void sendMsg(int msgId, byte[] buf);

    public native void sendHornChat(int type, byte[] content);

    public native void sendIpInfo(int userIdx, String ip, String address, String location, int port, String extra);

    //添加管理员
    public native void addAdmin(int userId);

    //添加主持人管理员回应
    public native void responseAdminRequest(boolean add, int index);

    //删除麦位
    public native void kickOutUser(int index);

    //申请麦位
    public native void requestPhone(int isToll);

    //取消麦位申请
    public native void cancelRequestPhone();

    //置为主麦
    public native void setMainMic(int userIdx);

    //禁言
    public native void forbiddenTalk(boolean isForbid, int toIdx);

    //取消禁言
    public native void unForbidUser(int toIdx);

    // 更改CDN地址
    public native void changeUserCDN(int cdn, int isUsed);

    // 更改CDN地址结果
    public native void changeUserCDNResult(int isFlv, int resultCode, int CDN_resq_CDN, int AdmirValue, byte[] Main_CDN_url, byte[] L2_CDN_url, byte[] L3_CDN_url);

    public native void multiVideoLiveOpen(int byUserIdx, double la, double lo);

    public native void multiVideoLiveClose();

    public native void requestAnchorRankInfo(int compere, int slave);

    // 发送连麦请求回应
    public native void responseInviteLiveRequest(boolean isAccept, int compere, int slave);

    public native int addIP(String mainIP, int mainPort);


    public native void changeAppState(boolean state);

    public native void changeTransIP(int appId, String CDN_IP);

    // 手动设定IP
    public native void customIP(String ip);

    // 手动设定端口
    public native void customPort(int port);

    // 切换是否自定义IP
    public native void switchIP(boolean isChecked);

    // 设置往来消息的APPINFO信息
    public native int setAppInfo(String id, String str_Version, String str_Channel, boolean showMessage);

    public native void videoLiveOpen(double la, double lo, int time, byte[] bytes);

    public native void videoLiveClose();

    //发送图片消息
    public native void sendPicture(int bidieUserIdx, String userId, String photo, int sex, int riLevel, int contactWay, int level, String oswUrl);

    public native void turnOnDistribute(boolean isDis);

    public native void changeMultiRoomName(byte[] names);

    public native void changeMultiRoomPassword(String key);


    public native void createMultiRoom(String userId, String userCash);

    public native void answerPhone(int userIdx);

    public native void changeGiftCounterState(boolean show);


    public native void sendEmoji(int index, int otherUser, int configPrice, int guardLevel);

    public native void offLive(int otherUser);


    public native void videoEmoji(int index, int otherUser, int configPrice);

    public native void sendProperty(int index, int type, int bySelf, int configPrice,
                                    int guardLevel);

    public native void autoRenewal(boolean isAutoKickOut);

    public native void getUserTransIp(int otherUserIdx);

    //关注主播
    public native void followUser(int userIdx);

    public native void kickOut(int type, int otherUserIdx);


    public native void phoneAnmation(int index, int type, int useId);


    public native void loginSendToken(int userId, int UserLogoIdx, String strToken);

    public native void sendPhoneChat(int type, String otherName, int configPrice);

    //拒绝主播连接
    public native void refusedPhone(int index);

    public native void hangUpPhone(int selfUserIdx);

    public native void callPhone(int type, String sex, String userId, String signStatus, int level, int gradeLevel, int otherUserIdx);

    /**
     * Called by onReceiveOfflineMsg after the offline list has been handed to RoomMessageHandler.
     */
    public native void deleteOfflineMsg();

    public native void tgChatUser();

    public native void enterLiveRoom(int anchorId, int id);

    public native void tgCheckOrder();

    public native void loginOut1V1();

    public native void voiceMicClose(int selfIndex, boolean opened);

    public native void continueToll(int type, int mobileUserId, int accountIndex);

    public native void startToll(int tollCount);

    public native void tg1V1TradeStatus(int roomIndex, int showid, int userId);

    public native void enterVoiceRoom(int index, int other);

    public native void voiceChangeRoom(String mobileCash, String roomPassword, String otherUserId, int type);

    public native void voiceChat(int index, int userId, byte[] bytes);

    //申请连麦
    public native void voiceRequestPhone(int roomId, int money, boolean canAutoUpPhone);

    public native void voiceMicLock(int roomIdx, boolean canAutoUpPhone);

    public native void voiceBlockChat(int index);

    //进入房间密码
    public native void voiceEnterPwd(String mobileList, boolean mobileState);

    public native void voiceChangeRoomAnnouncement(String mobileList, byte[] weixin);

    public native void voiceAddRoomAdmin(int byUserIdx, int byTargetIdx);

    public native void voiceAddRoomAdminResponse(int admin, int byUserIdx, boolean no);

    public native void voiceRoomGift(int toIndex, int giftID, int giftCount, String mobileList);

    public native void voiceShotBarrage(int type, int userId, byte[] bytes);

    public native void sendAudio(int byIndex, String listCount, String giftCount, int tag, int type, int userId, int self, String numberList, int cdnUserIdx);


    public native void sendVoiceProperty(int fromId, int toId, int ints, int lucky, String text);

    public native void launchRedPacket(int type);

    public native void openRedPacket(int id);

    public native void openRedPacketInfo(int id);

    public native void redPacketEnd(int id);

    public native void getTaskInfo();

    public native void requestTaskReward(int id);

    public native void sendTaskComplete(int id, int number);

    public native void requestTaskList(byte[] id1, byte[] id2);

    public native void sendBoxExp();

    public native void sendBoxRoll();

    public native void sendBoxWin();

}
