/*
 * Turns decoded room-server packets into updates of one shared room model and session user, then
 * announces each change on the default EventBus, mostly as RoomMessageDeliver objects whose code
 * field tells subscribers what happened. getInstance must run before anything else, because it
 * creates the static room and user objects that every handler reads and writes. User records enter
 * mapUserList through parseUserList or onUserEntered, keyed by their index as a string, and later
 * handlers for room data, mic lists and video seats look users up there. Chat and notice handlers
 * also store records through ChatDbManager, and sendIpInfo and sendHornChat build outgoing
 * payloads for BaseSocket.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;

import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.AdBarrage;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.ChangeMainMic;
import com.tg.live.entity.ChangeUserCDNResult;
import com.tg.live.entity.Download1V1;
import com.tg.live.entity.ForbiddenTalk;
import com.tg.live.entity.GameLucky;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.InterceptGift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.NewSystemMsg;
import com.tg.live.entity.NewVideoInfo;
import com.tg.live.entity.RedPacketRank;
import com.tg.live.entity.RedPacketRanks;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomInfo;
import com.tg.live.entity.ShareTask;
import com.tg.live.entity.ThreeHourRank;
import com.tg.live.entity.UserEnterRoom;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VideoItem;
import com.tg.live.entity.VideoStatus;
import com.tg.live.entity.WelcomeMsg;
import com.tg.live.entity.event.EventHeadStatus;
import com.tg.live.entity.event.EventMonitor;
import com.tg.live.entity.event.EventRedPacket;
import com.tg.live.entity.socket.AdminToUserMsg;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.KickRoomUser;
import com.tg.live.entity.socket.LuckyAllWinInfo;
import com.tg.live.entity.socket.MobileMic;
import com.tg.live.entity.socket.MobileMicDown;
import com.tg.live.entity.socket.OffLiveResponse;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.PhoneLuckyWin;
import com.tg.live.entity.socket.RedPacketResult;
import com.tg.live.entity.socket.RoomItemMulti;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.entity.socket.SendRedPacket;
import com.tg.live.entity.socket.TextTalk;
import com.tg.live.entity.socket.UnicodeTalk;
import com.tg.live.entity.socket.UserRedPacketCash;
import com.tg.live.entity.socket.UserRes;
import com.tg.live.entity.socket.UserTaskInfo;
import com.tg.live.codec.CommandParser;
import com.tg.live.util.AppLogger;
import com.tg.live.util.ByteUtil;
import com.tg.live.util.ChannelUtils;
import com.tg.live.util.DeviceInfo;
import com.tg.live.util.ImageNameUtil;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.ToastUtil;
import com.tg.live.util.XmlReader;
import com.tg.live.im.db.ChatDbManager;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.entity.ChatTemporaryInfo;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.im.entity.event.ChatPrizeEvent;
import com.tg.live.im.entity.event.MessageRedHotEvent;
import com.tg.live.im.entity.event.RecentlyEvent;
import com.tg.live.im.util.TimeFormatter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.socket.ChatMessage;
import com.tg.live.net.socket.SocketCodec;
import com.tg.live.third.codec.NickEncoder;
import com.tg.live.ui.activity.LoginActivity;
import com.tiange.struct.StructParser;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间解包管理器
 */
public class RoomMessageHandler {

    public final Object lock = new Object();
    /**
     * Taken from AppHolder when the singleton is built; handlers use it for the logged-in index,
     * the stored password, cash and resources.
     */
    private AppHolder appHolder = AppHolder.getInstance();
    /**
     * Static, so the static getters and every handler share one room model; only getInstance
     * assigns it, and all other methods change it in place.
     */
    private static RoomInfo roomInfo;
    /**
     * Starts as an empty UserInfo and is replaced by parseUserList once the record for the
     * logged-in index arrives; many handlers compare incoming indexes with its idx to decide
     * whether a packet concerns this user.
     */
    private static UserInfo userInfo;
    private static RoomMessageHandler instance = null;

    /**
     * 获取单例
     */
    public static RoomMessageHandler getInstance() {
        // Double-checked creation. The static room and session user are created together with the
        // instance, so getRoomInfo and getUserInfo return null until getInstance has run once.
        if (instance == null) {
            synchronized (RoomMessageHandler.class) {
                if (instance == null) {
                    roomInfo = new RoomInfo();
                    userInfo = new UserInfo();
                    instance = new RoomMessageHandler();
                }
            }
        }
        return instance;
    }

    private RoomMessageHandler() {

    }

    public androidx.lifecycle.MutableLiveData<String> getLiveData() {
        return liveData;
    }

    public androidx.lifecycle.MutableLiveData<String> liveData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * 已进的房间信息
     */
    public static RoomInfo getRoomInfo() {
        // Returns the shared object itself, so changes made by callers are seen by every handler
        // here.
        return roomInfo;
    }

    /**
     * 登录用户信息
     */
    public static UserInfo getUserInfo() {
        // Returns the current session user; after parseUserList this is the parsed room record
        // rather than the empty one made in getInstance.
        return userInfo;
    }

    /**
     * 清除房间数据
     */
    public void clearRoomData() {
        // Empties the video, mic and user collections and sets every main and slave compere seat
        // to -1, keeping the array lengths, so seat checks such as the > 0 test in
        // onCompereRemoved read a reset seat as empty.
        if (roomInfo.mapAllVideos.size() > 0) {
            roomInfo.mapAllVideos.clear();
        }
        if (roomInfo.listMicList.size() > 0) {
            roomInfo.listMicList.clear();
        }
        if (roomInfo.mapUserList.size() > 0) {
            roomInfo.mapUserList.clear();
        }
        if (roomInfo.compereID.length > 0) {
            Arrays.fill(roomInfo.compereID, -1);
        }
        if (roomInfo.slaveCompereID.length > 0) {
            Arrays.fill(roomInfo.slaveCompereID, -1);
        }
    }

    /**
     * 进入房间后， 服务器返回房间信息
     */
    public void parseRoomData(byte[] buffer) {
        // Bad XML ends the method with no event; otherwise 1127 is always posted at the end,
        // whatever parts of the document were present.
        XmlReader xmlReader = new XmlReader();
        if (!xmlReader.load(buffer)) {
            return;
        }
        String strFilter = "//RI";
        xmlReader.enterPath(strFilter);

        // Only the first RI node is read; its RN value is decoded with SocketCodec and then read
        // as GB2312, and any failure is logged and leaves the old room name.
        if (xmlReader.findNext(false) != null) {
            try {
                byte[] roomNameArray = SocketCodec.decode(xmlReader.getValue("RN"));
                String roomName = new String(roomNameArray, "GB2312");
                roomInfo.setRoomName(roomName);
            } catch (Exception e) {
                AppLogger.log(e);
            }

        }
        int idx;
        String stridx;
        String flvAddress = "";
        // Mic order is rebuilt from PL/ID entries by looking each ID up in mapUserList, so the
        // user list must already be parsed; unknown IDs are skipped, and entries are appended to
        // whatever listMicList already holds.
        strFilter = "//PL/ID";
        xmlReader.enterPath(strFilter);
        while (xmlReader.findNext(false) != null) {
            stridx = xmlReader.getValue(".");
            UserInfo userInfo = roomInfo.mapUserList.get(stridx);
            if (userInfo != null) {
                roomInfo.listMicList.add(userInfo);
            }
        }

        // 找到当前主播
        strFilter = "//CV/UI";
        // For each CV/UI anchor, ID and PS are parsed as decimal integers, the seat is recorded
        // with setCompere(idx, pos) and a VideoItem keyed by pos replaces any earlier item at that
        // seat; FLV address and AC intimacy are applied only when the user is known.
        xmlReader.enterPath(strFilter);
        int pos;
        UserInfo zhubo;
        while (xmlReader.findNext(false) != null) {
            stridx = xmlReader.getValue("ID");
            idx = Integer.parseInt(stridx);
            zhubo = roomInfo.mapUserList.get(stridx);
            roomInfo.addAnchor(zhubo);
            pos = Integer.parseInt(xmlReader.getValue("PS"));
            roomInfo.setCompere(idx, pos);
            VideoItem videoItem = new VideoItem();
            videoItem.setPos(pos);
            videoItem.setUserIdx(idx);
            roomInfo.mapAllVideos.put(pos, videoItem);
            if (zhubo != null) {
                flvAddress = xmlReader.getValue("FLV");
                if (flvAddress != null) {
                    zhubo.setRtmpAddress(flvAddress);
                }
            }
            if (zhubo != null) {
                String aca = xmlReader.getValue("AC");
                if (aca != null) {
                    // AC is parsed as a long, so intimacy values beyond the int range are kept.
                    zhubo.setIntimacy(Long.parseLong(aca));
                }
            }
        }

        // 找到当前副持
        strFilter = "//CV/UIEX";
        // Slave anchors from CV/UIEX are applied only for users present in mapUserList; note the
        // argument order is setSlaveCompereID(pos, idx), the reverse of setCompere.
        xmlReader.enterPath(strFilter);
        while (xmlReader.findNext(false) != null) {
            stridx = xmlReader.getValue("ID");
            zhubo = roomInfo.mapUserList.get(stridx);
            if (zhubo != null) {
                roomInfo.addAnchor(zhubo);
                idx = Integer.parseInt(stridx);
                pos = Integer.parseInt(xmlReader.getValue("PS"));
                roomInfo.setSlaveCompereID(pos, idx);
                flvAddress = xmlReader.getValue("FLV");
                zhubo.setRtmpAddress(flvAddress);
            }
        }

        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1127);
        EventBus.getDefault().post(msg);
        // The 1136 event depends on the room being entered: with no intentRoom nothing more is
        // posted, and mobile rooms get 1136 from onMobileMicList instead.
        if (AppHolder.intentRoom == null) {
            return;
        }
        if (!AppHolder.intentRoom.isMobileRoom()) {
            RoomMessageDeliver msgVideo = new RoomMessageDeliver();
            msgVideo.setCode(1136);
            EventBus.getDefault().post(msgVideo);
        }
    }

    public void parseUserList(byte[] buffer, int userNum, int recvLen) {
        // Each record's size is the received length split evenly: recvLen 600 with userNum 3 gives
        // 200 bytes per record, and boundedCount then caps the loop to records that fit in buffer,
        // so a 500-byte buffer yields 2.
        int len = userNum > 0 ? recvLen / userNum : 0;
        int count = boundedCount(userNum, len, buffer);
        for (int i = 0; i < count; i++) {
            // Each record gets its own buffer so parseUserInfo sees exactly one struct starting at
            // offset 0.
            byte[] userBuf = new byte[len];
            ByteUtil.copy(buffer, i * len, userBuf, 0, len);
            UserInfo userInfo = parseUserInfo(userBuf);// 整合用户信息
            // 1223 is posted for every record that matches the logged-in index, before the session
            // user is swapped below.
            if (userInfo.getIdx() == AppHolder.getInstance().getUserIdx()) {
                RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
                roomMessageDeliver.setCode(1223);
                EventBus.getDefault().post(roomMessageDeliver);
            }
            // The record matching the logged-in user becomes the session user returned by
            // getUserInfo, and it carries the stored password.
            if (userInfo.getIdx() == appHolder.getUserIdx()) {
                userInfo.setPassword(appHolder.getPassword());
                RoomMessageHandler.userInfo = userInfo;
                if (RoomMessageHandler.userInfo.getNick().trim().equals("")) {
                    return;
                }
            }
        }
        // Phone-bind ids gathered earlier by onPhoneBindList are applied only after the loop,
        // because only now are the matching users in mapUserList.
        if (roomInfo == null || roomInfo.listPhoneBind.size() <= 0) {
            return;
        }
        for (Integer intPhoneBind : roomInfo.listPhoneBind) {
            markPhoneVerified(intPhoneBind);
        }
    }

    /**
     * Flags both the room's copy of the user and, when the index is the logged-in user, the
     * session user; ids of zero or less and an empty user map are ignored, and exceptions are
     * logged rather than thrown.
     */
    private void markPhoneVerified(int roomPhoneBind) {
        try {
            if (roomPhoneBind <= 0 || roomInfo == null || roomInfo.mapUserList.isEmpty()) {
                return;
            }
            String userIdx = String.valueOf(roomPhoneBind);
            if (roomInfo.mapUserList.containsKey(userIdx)) {
                UserInfo userInfo = roomInfo.mapUserList.get(userIdx);
                if (userInfo != null) {
                    userInfo.setPhoneVerification(true);
                }
            }
            if (RoomMessageHandler.userInfo != null && appHolder.getUserIdx() == roomPhoneBind) {
                RoomMessageHandler.userInfo.setPhoneVerification(true);
            }
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    /**
     * Builds a UserInfo from one fixed-layout UserRes record, registers it in the room and, as
     * side effects, refreshes the logged-in user held by AppHolder and the room's admin and singer
     * lists.
     */
    private UserInfo parseUserInfo(byte[] userBuf) {

        UserInfo userInfo = new UserInfo();
        UserRes userRes = new UserRes();
        userRes.fillBuffer(userBuf);

        userInfo.setIdx(userRes.userIdx);
        userInfo.setNick(userRes.username);
        userInfo.setArea(userRes.area);
        // Sex is 1 only when the record's text equals the second entry of the gender string array
        // resource; any other text, including the first entry, gives 0.
        String[] gender = appHolder.getResources().getStringArray(R.array.gender);
        userInfo.setSex(userRes.sex.equals(gender[1]) ? 1 : 0);
        if (userRes.byUserGuest == 0) {
            userInfo.setGuest(false);
        } else {
            userInfo.setGuest(true);
        }
        if (userRes.leader >= 50) {
            // 超管等级为50
            userInfo.setAdmin(true);
        }
        userInfo.setLeader(userRes.leader);
        userInfo.setLevel(userRes.level);
        userInfo.setIsVip(userRes.webLevel);
        userInfo.setWeekStar(userRes.rankLevel);
        userInfo.setStopTextTalk(userRes.stopTalk != 0);
        userInfo.setClientType(userRes.clientType);
        userInfo.setHeadUrl(userRes.photo);
        userInfo.setIsPotential(userRes.blackListInfo);
        // When the record is the logged-in user, VIP level, level and cash are copied into
        // AppHolder; leader is copied only at 50 or more, so a lower value never overwrites it
        // there.
        UserInfo holderUserInfo = AppHolder.getInstance().getUserInfo();
        if (userInfo.getIdx() == holderUserInfo.getIdx()) {
            holderUserInfo.setIsVip(userInfo.getIsVip());
            holderUserInfo.setLevel(userInfo.getLevel());
            appHolder.setCash(userRes.cash);
            if (userRes.leader >= 50) {
                holderUserInfo.setLeader(userInfo.getLeader());
            }
        }

        // Every parsed record, including single entrants from onUserEntered, is added to the room
        // before the role checks below.
        roomInfo.addRoomUser(userInfo);
        if (userInfo.getLeader() >= 50) {
            roomInfo.addAdmin(userInfo);
        }
        // Singer rule: a week-star value from 1000 up to but not including 1900, or leader 90 or
        // more; for example 1500 qualifies, while 1900 qualifies only with leader at least 90.
        if ((userInfo.getWeekStar() >= 1000 && userInfo.getWeekStar() < 1900) || userInfo.getLeader() >= 90) {
            roomInfo.addSinger(userInfo);
        }
        return userInfo;
    }

    public void onUserEntered(byte[] roomBuf, int recvLen) {
        // Copies the first recvLen bytes so the struct parser reads one record sized by the
        // packet, not by the larger receive buffer.
        byte[] b = new byte[recvLen];
        ByteUtil.copy(roomBuf, 0, b, 0, recvLen);
        UserInfo userInfo = parseUserInfo(b);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1130);
        msg.setArg1(userInfo);
        EventBus.getDefault().post(msg);
    }

    /**
     * 服务器分配转发IP列表
     */
    public void parseTransIpList(byte[] buffer) {
        // Rebuilds the room's forwarding address list for the current server line and then posts
        // 1244 unless the entered room is set to quick-show video.
        XmlReader xmlReader = new XmlReader();
        if (!xmlReader.load(buffer)) {
            return;
        }
        xmlReader.enterPath("//I");
        if (roomInfo.transIpListWithPort != null)
            roomInfo.transIpListWithPort.clear();
        while (xmlReader.findNext(false) != null) {
            try {
                // The line index from ServerLineManager picks the source: 0 uses VIP with VPR, 1
                // uses CIP with CPR, 2 uses CMCCIP with CMCCPORT; for example CIP h with CPR 8000
                // gives the entry h:8000, and empty or missing hosts add nothing.
                String common = xmlReader.getValue("VIP");
                String cnc = xmlReader.getValue("CIP");
                String cmcc = xmlReader.getValue("CMCCIP");
                if (common != null && !"".equals(common) && ServerLineManager.getInstance().getServerIndex() == 0) {
                    String fullTransIp = common + ":" + xmlReader.getValue("VPR");
                    if (roomInfo.transIpListWithPort.contains(fullTransIp)) {
                        return;
                    }
                    roomInfo.transIpListWithPort.add(fullTransIp);
                }

                if (cnc != null && !"".equals(cnc) && ServerLineManager.getInstance().getServerIndex() == 1) {
                    String fullTransIp = cnc + ":" + xmlReader.getValue("CPR");
                    if (roomInfo.transIpListWithPort.contains(fullTransIp)) {
                        return;
                    }
                    roomInfo.transIpListWithPort.add(fullTransIp);
                }
                if (cmcc != null && !"".equals(cmcc) && ServerLineManager.getInstance().getServerIndex() == 2) {
                    String strPort = xmlReader.getValue("CMCCPORT");
                    String fullTransIp = cmcc + ":" + strPort;
                    if (roomInfo.transIpListWithPort.contains(fullTransIp)) {
                        return;
                    }
                    roomInfo.transIpListWithPort.add(fullTransIp);
                }
            } catch (Exception e) {
                AppLogger.log(e);
            }
        }

        if (AppHolder.intentRoom == null || !AppHolder.intentRoom.isQuickShowVideo()) {
            final RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1244);
            EventBus.getDefault().post(msg);
        }
    }

    public void onUserNotice(String enterUserInfo) {
        // Notices whose text is the session user's own index are dropped, so a user is not told
        // about their own entry; others are posted as 1131 with the raw text.
        if (!enterUserInfo.equals(String.valueOf(userInfo.getIdx()))) {
            RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1131);
            msg.setArg1(enterUserInfo);
            EventBus.getDefault().post(msg);
        }
    }

    /**
     * 当有人用户上麦， 添加麦序表
     *
     * @param userIdx 上麦人Idx
     */
    public void addMicUser(int userIdx) {
        // Only users already in the room are added; an unknown index leaves the mic list
        // unchanged.
        UserInfo userInfo = roomInfo.getUser(userIdx);
        if (userInfo != null) {
            roomInfo.listMicList.add(userInfo);
        }
    }

    /**
     * 当有人下麦， 移除麦序表
     *
     * @param userIdx 下麦
     */
    public void removeMicUser(int userIdx) {
        // Unknown indexes are ignored; a known user is removed by object, so it must be the same
        // instance that was added.
        UserInfo userInfo = roomInfo.getUser(userIdx);
        if (userInfo != null) {
            roomInfo.listMicList.remove(userInfo);
        }
    }

    /**
     * 普通文本聊天
     */
    public void onTextTalk(byte[] infoByte, byte[] xmlByte) {
        // The fixed TextTalk header supplies the talk type, free flag and target index, while the
        // GB2312 XML body supplies names, indexes and text; an XML failure is logged and the
        // routing below still runs on whatever was filled in.
        TextTalk ti = new TextTalk();
        ti.fillBuffer(infoByte);
        ChatMessage message = new ChatMessage();
        String ft;
        String fp;
        try {
            XmlReader xmlReader = new XmlReader();
            if (!xmlReader.load(xmlByte, "GB2312")) {
                return;
            }
            String strFilter = "//Log";
            xmlReader.enterPath(strFilter);

            if (xmlReader.findNext(false) != null) {
                // Fr and To names are SocketCodec-encoded GB2312 bytes; CF and CT must be numeric,
                // or the exception skips the remaining fields.
                byte[] name = SocketCodec.decode(xmlReader.getValue("Fr"));
                ft = new String(name, "GB2312");
                message.fromName = ft;
                name = SocketCodec.decode(xmlReader.getValue("To"));
                ft = new String(name, "GB2312");
                message.toName = ft;
                String CF_str = xmlReader.getValue("CF");
                int CF_int = Integer.valueOf(CF_str);
                message.fromUserIdx = CF_int;
                String CT_str = xmlReader.getValue("CT");
                int CT_int = Integer.valueOf(CT_str);
                message.toUserIdx = CT_int;

                // Messages aimed at the session user show the fixed recipient text instead of the
                // user's own name.
                if (CT_int == userInfo.getIdx()) {
                    message.toName = "我";
                }

                {
                    xmlReader.getValue("Tx");
                    fp = xmlReader.getValue("Tx");
                    message.content = fp;
                }
            }
        } catch (Exception e) {
            AppLogger.log(e);
        }

        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1124);

        boolean isReturn = false;
        // These types are status replies, not chat: type -1 posts 1124 with arg1 1, 12 gives -2,
        // 13 gives -3, and type 1 with free "1" gives 0, each without the message.
        if (ti.type == -1) {
            msg.setArg1(1);
            isReturn = true;
        } else if (ti.type == 12) {
            msg.setArg1(-2);
            isReturn = true;
        } else if (ti.type == 13) {
            msg.setArg1(-3);
            isReturn = true;
        } else if (ti.type == 1 && ti.free.equals("1")) {
            msg.setArg1(0);
            isReturn = true;
        }

        if (isReturn) {
            EventBus.getDefault().post(msg);
            return;
        }

        // The target index is compared as text with the session user's index; type 1 always takes
        // the second branch, so it is shown as public chat whoever it is aimed at.
        String stridx = ti.toUserIdx;
        if ((ti.type != 1) && !stridx.equals(String.valueOf(userInfo.getIdx()))) {// 不是对我的聊天
            // For chat not aimed at this user, types 4, 5 and 6 become 1124 with arg1 10, 11 and
            // 12, and every other type is forwarded as 1126 with the message.
            if (ti.type == 4) {
                msg.setCode(1124);
                msg.setArg1(10);
                EventBus.getDefault().post(msg);
            } else if (ti.type == 5) {
                msg.setCode(1124);
                msg.setArg1(11);
                EventBus.getDefault().post(msg);
            } else if (ti.type == 6) {
                msg.setCode(1124);
                msg.setArg1(12);
                EventBus.getDefault().post(msg);
            } else {
                msg.setCode(1126);
                msg.setArg1(1);
                msg.setArg2(message);
                EventBus.getDefault().post(msg);
            }
        } else {
            // Chat for this user, or type 1, is posted as 1125 with arg1 0 for type 1 and 1
            // otherwise; for example a type 2 message to the session user gives 1125 with arg1 1.
            if (ti.type == 1) {
                msg.setCode(1125);
                msg.setArg1(0);
                msg.setArg2(message);
            } else {
                msg.setCode(1125);
                msg.setArg1(1);
                msg.setArg2(message);
            }
            EventBus.getDefault().post(msg);
        }
    }

    public void onGiftSent(byte[] giftBuf) {
        // retVal 1 is success and becomes 1128 with a GiftItem; every other value becomes 1132
        // carrying retVal and a fixed prompt, with values outside -1 to -4 getting the
        // unknown-error text.
        RoomItemMulti ri = new RoomItemMulti();
        ri.fillBuffer(giftBuf);// 得到赠送道具的返回值
        String msgFunction;// 赠送道具返回信息
        RoomMessageDeliver msg = new RoomMessageDeliver();
        // RetVal与提示信息一一对应
        if (ri.retVal == 1) {
            // Both sender and receiver take the user cash from the packet; only the sender also
            // logs an analytics event with item index and count.
            if (ri.fromUserIdx == userInfo.getIdx()) {
                appHolder.setCash(ri.userCash);
                String itemId = String.valueOf(ri.itemIndex);

                Map<String, String> map = new HashMap<>();
                map.put("sItemIndex", itemId);
                map.put("sendNum", "" + ri.sendNum);
                MobclickAgent.onEvent(appHolder, "itemEx", map);
            }
            if (ri.toUserIdx == userInfo.getIdx()) {
                appHolder.setCash(ri.userCash);
            }
            GiftItem giftItem = new GiftItem();
            giftItem.itemIndex = ri.itemIndex;
            giftItem.sendNum = ri.sendNum;
            giftItem.fromUserID = ri.fromUserIdx;
            giftItem.toUserID = ri.toUserIdx;
            giftItem.serialNum = ri.serialNum;
            giftItem.itemNum = ri.num;

            msg.setCode(1128);
            msg.setArg1(1);
            msg.setArg2(giftItem);
        } else {
            switch (ri.retVal) {
                case -1:
                    msgFunction = "您的币不足，请充值!";
                    break;
                case -2:
                    msgFunction = "赠送道具失败!";
                    break;
                case -3:
                    msgFunction = "赠送失败，你的赠与对象离开了聊天室!";
                    break;
                case -4:
                    msgFunction = "不能赠送道具给游客!";
                    break;
                default:
                    msgFunction = "未知错误";
                    break;

            }
            msg.setCode(1132);
            msg.setArg1(ri.retVal);
            msg.setArg2(msgFunction);

        }
        EventBus.getDefault().post(msg);
    }

    /**
     * Shared by onAccountNotice, so account notices reach subscribers as 1167 with arg1 6, the
     * same as server system text.
     */
    public void onSystemMessage(String message) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1167);
        msg.setArg1(6);
        msg.setArg2(message);
        EventBus.getDefault().post(msg);
    }

    // 主播更换
    public void onCompereChanged(int type, int pos, int userIndex) {
        // Only type 1 is handled; it records the seat the same way the CV/UI branch of
        // parseRoomData does but without an FLV address, and other types are ignored.
        if (type == 1) {
            // 1 参与视频
            roomInfo.addAnchor(roomInfo.mapUserList.get(String.valueOf(userIndex)));
            roomInfo.setCompere(userIndex, pos);

            VideoItem videoItem = new VideoItem();
            videoItem.setPos(pos);
            videoItem.setUserIdx(userIndex);
            roomInfo.mapAllVideos.put(pos, videoItem);

            final RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1137);
            msg.setArg1(userIndex);
            msg.setArg2("");
            EventBus.getDefault().post(msg);
        }
    }

    public void onCompereRemoved(int userIndex) {

        // removeCompere returns the freed seat or -1; for seats 0 to 2 a slave bound to that seat
        // with a positive index is removed too, so an anchor leaving seat 1 with slave 5 also
        // frees slave 5.
        roomInfo.deleteAnchor(String.valueOf(userIndex));
        final int videoPos = roomInfo.removeCompere(userIndex);
        if (videoPos != -1) {
            roomInfo.mapAllVideos.remove(videoPos);
        }
        // 移除副持
        if (videoPos > -1 && videoPos < 3) {
            if (roomInfo.slaveCompereID[videoPos] > 0) {
                roomInfo.removeSlaveCompere(roomInfo.slaveCompereID[videoPos]);
            }
        }

        // 1138 is posted even when the anchor held no seat, so subscribers may see removals of
        // unknown users.
        final RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1138);
        msg.setArg1(userIndex);
        EventBus.getDefault().post(msg);
    }

    public void onTalkRecord(byte[] buffer, byte[] xmlBuffer) {
        TextTalk ti = new TextTalk();
        ti.fillBuffer(buffer);
        final RoomMessageDeliver msg = new RoomMessageDeliver();

        // Type 3 reports a cash shortage as 1219 with arg1 2, the same event onPhoneChat raises
        // for result -2; type 1 becomes 1167 with arg1 3, and other types post nothing.
        if (ti.type == 3) {
            msg.setCode(1219);
            msg.setArg1(2);
            msg.setArg2("cash not enough");
            EventBus.getDefault().post(msg);
        } else if (ti.type == 1) {
            ChatMessage chatMessage = new ChatMessage();
            XmlReader xmlReader = new XmlReader();
            if (!xmlReader.load(xmlBuffer, "GB2312")) {
                return;
            }
            String strFilter = "//Log";
            if (!xmlReader.enterPath(strFilter)) {
                return;
            }

            // Besides the name and text, history entries carry the head image Hd and level Ml; CF
            // and Ml must be numeric or parseInt throws out of the method.
            if (xmlReader.findNext(false) != null) {
                byte[] name = SocketCodec.decode(xmlReader.getValue("Fr"));
                String fp = xmlReader.getValue("Tx");
                chatMessage.content = fp;
                try {
                    String ft = new String(name, "GB2312");
                    chatMessage.fromName = ft;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String CF_str = xmlReader.getValue("CF");
                int CF_int = Integer.parseInt(CF_str);
                chatMessage.fromUserIdx = CF_int;
                fp = xmlReader.getValue("Hd");
                chatMessage.fromHead = fp;
                String ML_str = xmlReader.getValue("Ml");
                int ML_int = Integer.parseInt(ML_str);
                chatMessage.fromLevel = ML_int;
            }

            msg.setCode(1167);
            msg.setArg1(3);
            msg.setArg2(chatMessage);
            EventBus.getDefault().post(msg);
        }
    }

    // 解析括号内带数字的指令消息
    public void onCommandMessage(String t, byte[] xmlBuffer) {
        // The command number is the text between the first "(" and the first ")" of the parsed
        // string, so "x(12)y" gives 12; with no brackets both indexes are -1 and the method
        // returns, and a non-numeric code also stops it.
        String commandContent = CommandParser.parse(t);
        int indexLeft = commandContent.indexOf("(");
        int indexRight = commandContent.indexOf(")");
        if (indexLeft >= indexRight) {
            return;
        }
        ChatMessage chatMessage = new ChatMessage();
        String code = commandContent.substring(indexLeft + 1, indexRight);
        if (!ImageNameUtil.isNumeric(code)) {
            return;
        }
        chatMessage.commandCode = Integer.valueOf(code);
        XmlReader xmlReader = new XmlReader();
        if (!xmlReader.load(xmlBuffer, "GB2312")) {
            return;
        }
        String strFilter = "//Log";
        if (!xmlReader.enterPath(strFilter)) {
            return;
        }
        // When no Log node is found the event still goes out with only the command code set.
        if (xmlReader.findNext(false) != null) {
            byte[] name = SocketCodec.decode(xmlReader.getValue("Fr"));
            String fp = xmlReader.getValue("Tx");
            chatMessage.content = fp;
            try {
                String ft = new String(name, "GB2312");
                chatMessage.fromName = ft;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String CF_str = xmlReader.getValue("CF");
            int CF_int = Integer.parseInt(CF_str);
            chatMessage.fromUserIdx = CF_int;
            fp = xmlReader.getValue("Hd");
            chatMessage.fromHead = fp;
        }
        final RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1167);
        msg.setArg1(7);
        msg.setArg2(chatMessage);
        EventBus.getDefault().post(msg);
    }

    public void parseVideoInfo(String videoInfo) {
        try {
            XmlReader xmlReader = new XmlReader();
            // The fragment is wrapped in an info root so XmlReader can load it; values are read in
            // order and the first non-numeric one throws, leaving earlier fields already changed
            // in roomInfo.
            String str = "<?xml version=\"1.0\" encoding=\"utf-8\"?><info>" + videoInfo + "</info>";
            if (!xmlReader.load(str.getBytes())) {
                return;
            }
            String strFilter = "//info";
            xmlReader.enterPath(strFilter);
            if (xmlReader.findNext(false) != null) {
                roomInfo.videoInfo.nCodecType = Integer.valueOf(xmlReader.getValue("vt"));
                roomInfo.videoInfo.nCapWidth = Integer.valueOf(xmlReader.getValue("vw"));
                roomInfo.videoInfo.nCapHeight = Integer.valueOf(xmlReader.getValue("vh"));
                roomInfo.videoInfo.nCapFrame = Integer.valueOf(xmlReader.getValue("vf"));
                roomInfo.videoInfo.nBitRate = Integer.valueOf(xmlReader.getValue("vr"));

                roomInfo.audioInfo.nCodecType = Integer.valueOf(xmlReader.getValue("at"));
                roomInfo.audioInfo.nSample = Integer.valueOf(xmlReader.getValue("as"));
                roomInfo.audioInfo.nChannels = Integer.valueOf(xmlReader.getValue("ac"));
                roomInfo.audioInfo.nBitSample = Integer.valueOf(xmlReader.getValue("abs"));
                roomInfo.audioInfo.nBitRate = Integer.valueOf(xmlReader.getValue("ar"));
                roomInfo.audioInfo.bOpenAudio = Integer.valueOf(xmlReader.getValue("ab"));
                roomInfo.audioInfo.nSetBufferTime = Integer.valueOf(xmlReader.getValue("abt"));

            }
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    /**
     * 禁言服务器推送信息
     *
     * @param isStopTextTalk 是否禁言, 非0表示禁言, 0表示解禁
     * @param reason         原因
     * @param useridx        被操作禁言的人
     * @param second         时长
     */
    public void onForbiddenTalk(int isStopTextTalk, int reason, int useridx, int second) {
        // Any non-zero flag means silenced; the event goes to every subscriber as 1180 whatever
        // user it names.
        ForbiddenTalk forbiddenTalk = new ForbiddenTalk(isStopTextTalk != 0, reason, useridx, second);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1180);
        msg.setArg1(forbiddenTalk);
        EventBus.getDefault().post(msg);
    }

    public void onKickUser(byte[] buffer) {
        KickRoomUser kickRoomUser = new KickRoomUser();//被踢人的消息
        kickRoomUser.fillBuffer(buffer);
        // Every client gets 1183; only the kicked user also gets 1174 with arg1 1 and the time
        // from the packet.
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1183);
        msg.setArg1(kickRoomUser);
        EventBus.getDefault().post(msg);

        if (kickRoomUser.toUserIdx == userInfo.getIdx()) {
            //通知被踢人
            final RoomMessageDeliver mes = new RoomMessageDeliver();
            mes.setCode(1174);
            mes.setArg1(1);
            mes.setArg2(kickRoomUser.time);
            EventBus.getDefault().post(mes);
        }
    }

    /**
     * 用户钱包有所变化
     */
    public void onCashChanged(int cash) {
        // Cash is stored in AppHolder before the event, so 1203 subscribers can read either the
        // argument or the stored value.
        appHolder.setCash(cash);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1203);
        msg.setArg1(cash);
        EventBus.getDefault().post(msg);
    }

    /**
     * 副持变更
     *
     * @param changeType 1， 上麦
     * @param strUseridx 副持Idx
     */
    public void onSlaveCompereChanged(int changeType, int userDir, int strUseridx) {
        // The seat is recorded for every change type and index, including 0; the UI event 1142
        // goes out only for change type 1 with a non-zero index.
        roomInfo.setSlaveCompereID(userDir, strUseridx);
        if (changeType == 1 && strUseridx != 0) {
            // 刷新UI
            final RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1142);
            msg.setArg1(strUseridx);
            msg.setArg2("");
            EventBus.getDefault().post(msg);
        }
    }

    /**
     * 当房间内有用户参与视频
     */
    public void onVideoAdded(int changeType, byte[] xmlBuffer) {
        // Entries with a zero target index or nRet 5 are ignored entirely; otherwise type 1 fills
        // a main seat like onCompereChanged and posts 1137 with the FLV address, and any other
        // type fills a slave seat and posts 1142 with both FLV addresses.
        NewVideoInfo newVideoInfo = new NewVideoInfo(xmlBuffer);
        int strUseridx = newVideoInfo.getnToUseridx();
        if (strUseridx == 0 || newVideoInfo.getnRet() == 5) {
            return;
        }
        if (changeType == 1) {
            roomInfo.addAnchor(roomInfo.mapUserList.get(String.valueOf(strUseridx)));
            roomInfo.setCompere(strUseridx, newVideoInfo.getnIndex());

            VideoItem videoItem = new VideoItem();
            videoItem.setPos(newVideoInfo.getnIndex());
            videoItem.setUserIdx(strUseridx);
            roomInfo.mapAllVideos.put(newVideoInfo.getnIndex(), videoItem);

            final RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1137);
            msg.setArg1(strUseridx);
            msg.setArg2(newVideoInfo.getFlvAddress());
            EventBus.getDefault().post(msg);
        } else {
            roomInfo.setSlaveCompereID(newVideoInfo.getnIndex(), strUseridx);
            final RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1142);
            msg.setArg1(strUseridx);
            msg.setArg2(newVideoInfo.getFlvAddress());
            msg.setData(newVideoInfo.getSzMajorFlv());
            EventBus.getDefault().post(msg);
        }
    }

    public void onSlaveCompereRemoved(byte[] xmlBuffer) {
        NewVideoInfo newVideoInfo = new NewVideoInfo(xmlBuffer);

        int strUseridx = newVideoInfo.getnToUseridx();
        // The slave is removed by user index, not seat; 1143 then carries the main anchor's FLV
        // address taken from the same XML.
        roomInfo.removeSlaveCompere(strUseridx);

        final RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1143);
        msg.setArg1(strUseridx);
        msg.setArg2(newVideoInfo.getSzMajorFlv());
        EventBus.getDefault().post(msg);
    }

    public void onVideoSwitchState(int userIdx, int videoSwitch) {
    }

    public void onServerNotice(int type, int index, int op) {
    }

    /**
     * 视频开关
     */
    public void onVideoSwitch(int type, byte[] xmlBuffer) {
        // The 1252 event is posted for every type, carrying index, switch state and the type in
        // data; type 1 is also passed to onVideoSwitchState first.
        VideoStatus videoStatus = new VideoStatus(xmlBuffer);
        if (type == 1) {
            onVideoSwitchState(videoStatus.getnUseridx(), videoStatus.getbSwitch());
        }
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1252);
        msg.setArg1(videoStatus.getnUseridx());
        msg.setArg2(videoStatus.getbSwitch());
        msg.setData(type);
        EventBus.getDefault().post(msg);
    }

    public void onThreeHourRank(byte[] bodyBuffer) {
        // The body is mapped onto the ThreeHourRank struct by StructParser and posted whole as the
        // argument.
        ThreeHourRank threeHourRank = StructParser.parse(bodyBuffer, ThreeHourRank.class);

        RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
        messageDeliver.setCode(268539416);
        messageDeliver.setArg1(threeHourRank);
        EventBus.getDefault().post(messageDeliver);
    }

    public void onBarrage(String content) {
        Barrage barrage = null;
        try {
            // msgtype, idx, name, message, anchoridx, videotype, level and roomid are required, so
            // a missing one throws and is caught with the barrage only partly filled; serverid and
            // frompic are read only for msgtype 10.
            JSONObject jsonObject = new JSONObject(content);
            int msgType = jsonObject.getInt("msgtype");
            barrage = new Barrage();
            if (msgType == 10) {
                barrage.setServerId(jsonObject.optInt("serverid"));
                barrage.setFromHead(jsonObject.optString("frompic"));
            }
            barrage.setMsgType(msgType);
            barrage.setFromIdx(jsonObject.getInt("idx"));
            barrage.setFromName(jsonObject.getString("name"));
            barrage.setContent(jsonObject.getString("message"));
            barrage.setToIdx(jsonObject.getInt("anchoridx"));
            barrage.setVideoType(jsonObject.getInt("videotype"));
            // A level of zero or less is shown as level 1.
            if (jsonObject.getInt("level") > 0) {
                barrage.setFromLevel(jsonObject.getInt("level"));
            } else {
                barrage.setFromLevel(1);
            }
            barrage.setFromGrandLevel(0);
            barrage.setIsFullServer(true);
            barrage.setRoomId(jsonObject.getInt("roomid"));
            barrage.setType(3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
        roomMessageDeliver.setCode(1167);
        roomMessageDeliver.setArg1(8);
        roomMessageDeliver.setArg2(barrage);
        EventBus.getDefault().post(roomMessageDeliver);
    }

    /**
     * unicode聊天
     */
    public void onUnicodeChat(byte[] infoByte, byte[] bodyBuffer) {
        // Names and indexes come from the UnicodeTalk header and the text is the whole body read
        // as a string; the chat type is passed as arg1 of 1144 so receivers can route it.
        UnicodeTalk ti = new UnicodeTalk();
        ti.fillBuffer(infoByte);
        try {
            Log.e("devlog", "onUnicodeChat:" + ByteUtil.readString(bodyBuffer));
            ChatMessage message = new ChatMessage();
            message.fromName = ti.fromName;
            message.toName = ti.toName;
            message.fromUserIdx = ti.fromIdx;
            message.toUserIdx = ti.toIdx;
            message.content = ByteUtil.readString(bodyBuffer);

            RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1144);
            msg.setArg1(ti.chatType);
            msg.setArg2(message);
            EventBus.getDefault().post(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 服务器推送的手机麦序列表
     *
     * @param buffer  有效数据帧
     * @param userNum 有多少位麦序用户
     * @param micLen  每位麦序用户数据的长度
     */
    public void onMobileMicList(byte[] buffer, int userNum, int micLen) {
        // The mic list is cleared and rebuilt from scratch: userNum 4 with micLen 100 and a
        // 350-byte buffer gives 3 records, and users not in mapUserList are skipped.
        roomInfo.listMicList.clear();
        int count = boundedCount(userNum, micLen, buffer);
        for (int i = 0; i < count; i++) {
            byte[] micBuf = new byte[micLen];
            ByteUtil.copy(buffer, i * micLen, micBuf, 0, micLen);
            MobileMic mobileMic = new MobileMic();
            mobileMic.fillBuffer(micBuf);

            UserInfo userInfo = roomInfo.mapUserList.get(String.valueOf(mobileMic.userIdx));
            if (userInfo != null) {
                // Video type 1 marks the main broadcaster; every other value clears the flag, so a
                // user who stepped down loses it on the next list.
                if (mobileMic.videoType == 1) {
                    // 此人为主直播
                    userInfo.setMainMic(true);
                } else {
                    userInfo.setMainMic(false);
                }
                userInfo.setIntimacy(mobileMic.cash);
                userInfo.setRtmpAddress(mobileMic.szAddress);
                roomInfo.listMicList.add(userInfo);
            }
        }

        // 1205 is posted only once a room name exists, that is after parseRoomData has set it.
        if (roomInfo.roomName != null) {
            RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1205);
            EventBus.getDefault().post(msg);
        }

        // intentRoom is dereferenced without a null check, so this list is expected only while a
        // room is being entered; quick-show mobile rooms skip 1136.
        if (AppHolder.intentRoom.isMobileRoom()) {
            if (!AppHolder.intentRoom.isQuickShowVideo()) {
                RoomMessageDeliver msg = new RoomMessageDeliver();
                msg.setCode(1136);
                EventBus.getDefault().post(msg);
            }
        }
    }

    public void onBeginShow(BeginShow beginShow) {
        final RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1206);
        msg.setArg1(beginShow);
        EventBus.getDefault().post(msg);
    }

    /**
     * 有人下麦
     */
    public void onMobileMicDown(byte[] buffer) {
        MobileMicDown mobileMicDown = new MobileMicDown();
        mobileMicDown.fillBuffer(buffer);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1207);
        msg.setArg1(mobileMicDown.userIdx);
        EventBus.getDefault().post(msg);
    }

    public void onPhoneChat(byte[] infoBuf) {
        PhoneChatInfo phoneChatInfo = new PhoneChatInfo();
        phoneChatInfo.fillBuffer(infoBuf);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        // Result -2 is reported as the same cash-shortage 1219 event used by onTalkRecord; all
        // other results pass the parsed info as 1208.
        if (phoneChatInfo.result == -2) {
            msg.setCode(1219);
            msg.setArg1(2);
            msg.setArg2("cash not enough");
        } else {
            msg.setCode(1208);
            msg.setArg1(0);
            msg.setArg2(phoneChatInfo);
        }
        EventBus.getDefault().post(msg);
    }

    public void onPhoneConnectChanged(int arg1, int arg2) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1209);
        msg.setArg1(arg1);
        msg.setArg2(arg2);
        EventBus.getDefault().post(msg);
    }

    public void onPhoneLinked(int userIdx, int audioReceivePort) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1211);
        msg.setArg1(userIdx);
        msg.setArg2(audioReceivePort);
        EventBus.getDefault().post(msg);
    }

    public void onPhoneHangup(int useridx, int audiosrvport) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1212);
        msg.setArg1(useridx);
        msg.setArg2(audiosrvport);
        EventBus.getDefault().post(msg);
    }

    public void onPhoneMicChanged(int videoType, int videoPos) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1214);
        msg.setArg1(videoType);
        msg.setArg2(videoPos);
        EventBus.getDefault().post(msg);
    }

    public void onPhoneMicStop(int audiosrvport) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1213);
        msg.setArg1(audiosrvport);
        EventBus.getDefault().post(msg);
    }

    public void onPhoneLuckyWin(byte[] bodyBuffer) {
        PhoneLuckyWin phoneLuckyWin = new PhoneLuckyWin();
        phoneLuckyWin.fillBuffer(bodyBuffer);

        // Only the sender's own cash is updated, and only from the packet's ownCash field.
        if (userInfo.getIdx() == phoneLuckyWin.fromUserIdx) {
            appHolder.setCash(phoneLuckyWin.ownCash);
        }

        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1215);
        msg.setArg1(phoneLuckyWin);
        EventBus.getDefault().post(msg);

    }

    public void onTimedEvent(int videoPos, long time) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1216);
        msg.setArg1(videoPos);
        msg.setArg2(time);// 使用Arg2传递long型数据
        EventBus.getDefault().post(msg);
    }

    public void onUserEnterRoom(int groupid, int old_useridx, int new_useridx) {
        // Mapping to the event's fields: the old index goes to fromUserIdx, the group id to
        // lastUserIdx and the new index to toUserIdx.
        UserEnterRoom userEnterRoom = new UserEnterRoom();
        userEnterRoom.setFromUserIdx(old_useridx);
        userEnterRoom.setLastUserIdx(groupid);
        userEnterRoom.setToUserIdx(new_useridx);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1217);
        msg.setArg1(userEnterRoom);
        EventBus.getDefault().post(msg);
    }

    /**
     * 房间用户操作
     *
     * @param userIdx 用户idx
     * @param op      操作类型
     */
    public void onRoomUserEvent(int userIdx, int op) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1218);
        msg.setArg1(userIdx);
        msg.setArg2(op);
        EventBus.getDefault().post(msg);
    }

    public void onRoomError(int Ret, String sz) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        // 1219 is also used for cash shortages with arg1 2, so receivers tell cases apart by the
        // return value in arg1.
        msg.setCode(1219);
        msg.setArg1(Ret);
        msg.setArg2(sz);
        EventBus.getDefault().post(msg);
    }

    /**
     * 服务器推送系统消息，按等级和渠道过滤
     */
    public void onNewSystemMsg(int type, NewSystemMsg msg) {
        // A message is shown only when its grade is at most the user's grade level, its VIP level
        // at most the user's level and its package limit allows this channel; grade 3 for a
        // grade-5 user passes that check.
        if (msg.getGrade() <= AppHolder.getInstance().userInfo.getGradeLevel()
                && msg.getViplevel() <= AppHolder.getInstance().userInfo.getLevel()
                && ChannelUtils.isAllowed(msg.getPackagelimit())) {
            RoomMessageDeliver m = new RoomMessageDeliver();
            m.setCode(2975);
            m.setArg1(type);
            m.setData(msg);
            EventBus.getDefault().post(m);
        }
    }

    /**
     * 抽奖游戏服务器推送
     */
    public void onLuckyAllWin(byte[] bodyBuffer) {
        LuckyAllWinInfo luckyAllWinInfo = new LuckyAllWinInfo();
        luckyAllWinInfo.fillBuffer(bodyBuffer);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1220);
        msg.setArg1(luckyAllWinInfo);
        EventBus.getDefault().post(msg);
    }

    /**
     * 用户赠送道具
     */
    public void onGift(byte[] bodyBuffer) {
        Gift gift = new Gift(bodyBuffer);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1221);
        msg.setArg1(gift);
        EventBus.getDefault().post(msg);
    }

    public void onHeadStatus(int stateType) {
        // The status is stored in AppHolder before the event, so code that reads it later sees the
        // new value even without subscribing.
        AppHolder.setHeadStatus(stateType);
        EventHeadStatus event = new EventHeadStatus();
        event.setHeadStatus(stateType);
        EventBus.getDefault().post(event);
    }

    public void onRoomFlag(int roomFlag) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1229);
        msg.setArg1(roomFlag);
        EventBus.getDefault().post(msg);
    }

    public void onRoomPair(int roompair, int onlinecount) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1235);
        msg.setArg1(roompair);
        msg.setArg2(onlinecount);
        EventBus.getDefault().post(msg);
    }

    public void onRoomState(int roomState) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1230);
        msg.setArg1(roomState);
        EventBus.getDefault().post(msg);
    }

    /**
     * 开始下播
     */
    public void onOffLive(byte[] buffer) {
        OffLiveResponse offLiveResponse = new OffLiveResponse();
        offLiveResponse.fillBuffer(buffer);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1231);
        msg.setArg1(offLiveResponse);
        EventBus.getDefault().post(msg);
    }

    /**
     * 主直播更换推出
     */
    public void onMainMicChanged(int pre, int current) {
        ChangeMainMic changeMainMic = new ChangeMainMic();
        changeMainMic.setFromIdx(pre);
        changeMainMic.setToIdx(current);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1232);
        msg.setArg1(changeMainMic);
        EventBus.getDefault().post(msg);
    }

    /**
     * 游戏开奖推送
     */
    public void onGameLucky(int type, String gameList) {
        GameLucky gameLucky = new GameLucky();
        gameLucky.setType(type);
        gameLucky.setContent(gameList);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1233);
        msg.setArg1(9);
        msg.setArg2(gameLucky);
        EventBus.getDefault().post(msg);
    }

    /**
     * app下载信息
     */
    public void onDownload1V1(String json) {
        // The JSON arrives encoded; NickEncoder output is turned into a String with the platform
        // default charset, which is UTF-8 on Android, before it is mapped to Download1V1.
        String decodeJson = new String(NickEncoder.decode(json));
        Download1V1 download1V1 = JsonUtil.parseJson(decodeJson, Download1V1.class);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1250);
        msg.setArg1(11);
        msg.setArg2(download1V1);
        EventBus.getDefault().post(msg);
    }

    /**
     * 广告飞屏
     */
    public void onAdBarrage(String json) {
        Log.e("devlog", "AdBarrageBarrage=" + json);
        String decodeJson = new String(NickEncoder.decode(json));
        AdBarrage adBarrage = JsonUtil.parseJson(decodeJson, AdBarrage.class);
        // Shown only when both level and VIP limits are at or below the logged-in user's values
        // held by AppHolder.
        if (adBarrage.getLevelLimit() <= AppHolder.getInstance().userInfo.getGradeLevel()
                && adBarrage.getVipLimit() <= AppHolder.getInstance().userInfo.getLevel()) {
            RoomMessageDeliver msg = new RoomMessageDeliver();
            msg.setCode(1251);
            msg.setArg1(adBarrage);
            EventBus.getDefault().post(msg);
        }
    }

    /**
     * 服务器分享推广
     */
    public void onShareTask(byte[] bodyBuffer) {
        ShareTask shareTask = new ShareTask();
        shareTask.fillBuffer(bodyBuffer);
        // The offset is in seconds and scaled with a long factor so large values do not overflow
        // int arithmetic; offTime 60 sets afterTime to now plus 60000 ms.
        shareTask.setAfterTime(System.currentTimeMillis() + shareTask.getOffTime() * 1000L);
        // For the logged-in user the task is stored in ShareManager and the reward added to cash
        // before 1203 is posted with no argument; 1234 with the task goes to everyone.
        if (shareTask.getUserIdx() == AppHolder.getInstance().getUserIdx()) {
            ShareManager.getInstance().setShareTask(shareTask);
            appHolder.setCash(appHolder.getCash() + shareTask.getAddCash());
            RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
            messageDeliver.setCode(1203);
            EventBus.getDefault().post(messageDeliver);
        }
        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
        roomMessageDeliver.setCode(1234);
        roomMessageDeliver.setArg1(shareTask);
        EventBus.getDefault().post(roomMessageDeliver);

    }

    /**
     * 点对点消息
     */
    public void onAdminMessage(byte[] bodyBuffer, int packsize) {
        AdminToUserMsg adminToUserMsg = new AdminToUserMsg();
        // The packet size is passed on so the struct can read a body whose length varies.
        adminToUserMsg.fillBuffer(bodyBuffer, packsize);
        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
        int arg1 = 1236;
        roomMessageDeliver.setCode(arg1);
        roomMessageDeliver.setArg1(adminToUserMsg);
        EventBus.getDefault().post(roomMessageDeliver);
    }

    public void onPairMessage(int sync, String msg_content, String title) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1222);
        msg.setArg1(sync);
        // Content and title are joined with a semicolon, so a receiver that splits on it must
        // allow for semicolons inside the content.
        msg.setArg2(msg_content + ";" + title);
        EventBus.getDefault().post(msg);
    }

    public void onRoomInt(int sync) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1241);
        msg.setArg1(sync);
        EventBus.getDefault().post(msg);
    }

    /**
     * 主持发送红包成功
     */
    public void onSendRedPacket(byte[] bodyBuffer) {
        SendRedPacket sendRedPacket = new SendRedPacket();
        sendRedPacket.fillBuffer(bodyBuffer);
        // Only sender index and packet index are copied; the flag marks the event as a newly sent
        // packet.
        EventRedPacket eventRedPacket = new EventRedPacket();

        eventRedPacket.setFromIdx(sendRedPacket.userIdx);
        eventRedPacket.setIndex(sendRedPacket.index);
        eventRedPacket.setRedPacket(true);

        RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
        messageDeliver.setCode(1239);
        messageDeliver.setArg1(eventRedPacket);
        EventBus.getDefault().post(messageDeliver);
    }

    /**
     * 抢红包结果
     */
    public void onRedPacketResult(byte[] bodyBuffer, byte[] rankBytes, int rankLen) {
        RedPacketResult redPacketResult = new RedPacketResult();
        redPacketResult.fillBuffer(bodyBuffer);
        int num = redPacketResult.num;
        // Rank records are sliced like parseUserList: rankLen divided by the count gives each
        // record's size, and boundedCount drops records that would run past rankBytes; ranks keep
        // server order.
        int len = num > 0 ? rankLen / num : 0;
        int count = boundedCount(num, len, rankBytes);
        RedPacketRanks redPacketRanks = new RedPacketRanks();
        List<RedPacketRank> redPacketRankList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[] buf = new byte[len];
            ByteUtil.copy(rankBytes, i * len, buf, 0, len);
            UserRedPacketCash redPacketCash = new UserRedPacketCash();
            redPacketCash.fillBuffer(buf);

            RedPacketRank redPacketRank = new RedPacketRank();
            redPacketRank.setCash(redPacketCash.cash);
            redPacketRank.setNickname(redPacketCash.nickname);
            redPacketRank.setUserIdx(redPacketCash.userIdx);
            redPacketRankList.add(redPacketRank);
        }


        redPacketRanks.setOwnCash(redPacketResult.cash);
        redPacketRanks.setIndex(redPacketResult.index);
        redPacketRanks.setRanks(redPacketRankList);

        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1240);
        msg.setArg1(redPacketRanks);
        EventBus.getDefault().post(msg);
    }

    /**
     * 服务器推送新的转发 ip 和 port
     *
     * @param userId 目标用户idx
     * @param data   ip:port
     */
    public void onIpPortUpdate(int userId, String data) {
        // Only updates addressed to the session user are used; the string is split at the first
        // colon, so "h:8000" gives host h and port 8000.
        if (userId != userInfo.getIdx()) {
            return;
        }
        int pos = data.indexOf(":");
        if (pos > 0) {
            int port;
            String ip = data.substring(0, pos);
            try {
                port = Integer.valueOf(data.substring(pos + 1));
            } catch (NumberFormatException e) {
                port = 0;
                e.printStackTrace();
            }
            // A non-numeric or non-positive port stops the update, as does a missing colon or one
            // at the very start.
            if (port <= 0) {
                return;
            }

            if (AppHolder.intentRoom != null) {
                // The whole ip:port string is stored on the entered room before the monitor event
                // with action 3 is posted.
                AppHolder.intentRoom.setTransIpWithPort(data);
            }

            EventMonitor eventMonitor = new EventMonitor();
            eventMonitor.setAction(3);
            eventMonitor.setIp(ip);
            eventMonitor.setPort(port);
            EventBus.getDefault().post(eventMonitor);
        }
    }

    /**
     * 服务器推送个人任务列表
     */
    public void onUserTaskList(int userNum, byte[] bodyBuffer, int bodyLen) {
        // Records are sliced the same way as the user list and then sorted by ascending id before
        // being stored on the session user and posted as 1243.
        int len = userNum > 0 ? bodyLen / userNum : 0;
        int count = boundedCount(userNum, len, bodyBuffer);
        List<UserTaskInfo> taskInfos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[] buf = new byte[len];
            ByteUtil.copy(bodyBuffer, i * len, buf, 0, len);
            UserTaskInfo userTaskInfo = new UserTaskInfo();
            userTaskInfo.fillBuffer(buf);
            taskInfos.add(userTaskInfo);
        }
        Collections.sort(taskInfos, (o1, o2) -> compareTaskInfo(o1, o2));

        userInfo.setTaskInfoList(taskInfos);

        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1243);
        msg.setArg1(taskInfos);
        EventBus.getDefault().post(msg);
    }

    private static int compareTaskInfo(UserTaskInfo o1, UserTaskInfo o2) {
        return o1.id - o2.id;
    }

    /**
     * Counts whole records that fit: the smaller of num and buffer.length / len, or 0 for a null
     * buffer or a non-positive count or length; num 5 with len 120 and 400 bytes gives 3.
     */
    private static int boundedCount(int num, int len, byte[] buffer) {
        if (num <= 0 || len <= 0 || buffer == null) {
            return 0;
        }
        return Math.min(num, buffer.length / len);
    }

    public void onPhoneBindList(int userNum, byte[] bodyBuffer, int bodyLen) {
        int len = userNum > 0 ? bodyLen / userNum : 0;
        int count = boundedCount(userNum, len, bodyBuffer);
        // Only the first four bytes of each record are read as the user index; the long product
        // keeps the extra bound check from overflowing, and ids are appended to listPhoneBind for
        // parseUserList to apply.
        for (int i = 0; i < count && (long) i * len + 4 <= bodyBuffer.length; i++) {
            int useridx = ByteUtil.readInt(bodyBuffer, i * len);
            if (roomInfo != null) {
                roomInfo.listPhoneBind.add(useridx);
            }
        }
    }

    public void onCustomText(String content) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1238);
        msg.setArg1(content);
        EventBus.getDefault().post(msg);
    }

    /**
     * 上报转发IP信息
     *
     * @param type
     */
    public void sendIpInfo(int type) {
        // Reports forwarding details for the entered room; intentRoom is dereferenced here, so a
        // room must be set before this runs.
        final Room room = AppHolder.intentRoom;
        String mac = DeviceInfo.getDeviceId(getInstance().appHolder.getApplicationContext());
        String appVersion = DeviceInfo.getAppVersion(getInstance().appHolder.getApplicationContext()) + ";" + Build.MODEL;
        int networktype = ServerLineManager.getInstance().getServerIndex();
        String ipswithport = "";
        String ips;
        switch (networktype) {
            case 0:
                ips = room.getCommonIps();
                break;
            case 1:
                ips = room.getCncIps();
                break;
            case 2:
                ips = room.getCmccIps();
                break;
            default:
                ips = "";
                break;
        }
        // With no line-specific list, the room's parsed forwarding addresses are joined with
        // semicolons and the trailing one dropped.
        if (ips == null || ips.equals("")) {
            if (ips != null)
                ipswithport = ips;
            for (String s : roomInfo.transIpListWithPort) {
                ipswithport += s + ";";
            }
            if (ipswithport.length() > 0) {
                ipswithport = ipswithport.substring(0, ipswithport.length() - 1);
            }
        } else {
            // A line-specific list has its trailing semicolon removed and, when the room port is
            // positive and no host already has a port, each host gets it: "a;b;" with port 9000
            // gives "a:9000;b:9000"; otherwise ipswithport stays empty.
            int port = AppHolder.intentRoom.getTrnasPort();
            String lastStr;
            if (ips.endsWith(";")) {
                ips = ips.substring(0, ips.lastIndexOf(";"));
            }
            if (port > 0 && !ips.contains(":")) {
                String[] aList = ips.split(";");
                String aa = "";
                for (String anAList : aList) {
                    aa += anAList + ":" + port + ";";
                }
                lastStr = aa.substring(0, aa.lastIndexOf(";"));
                ipswithport = lastStr;
            }
        }

        // The device id, the app version joined to the device model with a semicolon, and the line
        // index are sent along with the address data.
        BaseSocket.getInstance().sendIpInfo(type, room.getTransIpWithPort(), mac, appVersion, networktype, ipswithport);
    }

    public void sendHornChat(String content, String roomname, int screen, String nickName, int sysSystem, int idx) {
        // Keys and values are matched by position, so both arrays must keep the same order and a
        // length of 15; the content goes into Fr as SocketCodec-encoded GB2312 bytes and the nick
        // name into Tx.
        final String[] keys = {"Fr", "Fa", "B", "I", "U", "FC", "Tx", "Rd", "To", "CF", "CT", "Ft", "Fs", "Ml", "SL"};
        final String[] values = new String[15];
        byte[] contentBuffer = null;
        byte[] messageBuffer;
        byte[] roomNameBuffer;

        String fp = null;

        try {
            messageBuffer = content.getBytes("GB2312");
            fp = new String(SocketCodec.encode(messageBuffer));
            roomNameBuffer = roomname.getBytes("GB2312");
            new String(SocketCodec.encode(roomNameBuffer));
        } catch (Exception e) {
            AppLogger.log(e);
        }

        values[0] = fp;
        values[1] = "";
        values[2] = "0";
        values[3] = "0";
        values[4] = "0";
        values[5] = "0";
        values[6] = nickName;
        values[7] = String.valueOf(sysSystem);
        values[8] = "所有人";
        values[9] = String.valueOf(screen);
        values[10] = "255";
        values[11] = "";
        values[12] = "0";
        values[13] = String.valueOf(idx);
        values[14] = "0";

        int length = keys.length;
        XmlReader xmlReader = new XmlReader();
        // Both loads only check that the fixed template and the built XML parse; either failure
        // returns before anything is sent.
        if (!xmlReader.load("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Log></Log>".getBytes())) {
            return;
        }
        String str = XmlReader.buildXml(keys, values, length);
        if (!xmlReader.load(str.getBytes())) {
            return;
        }
        try {
            contentBuffer = str.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            AppLogger.log(e);
        }
        // The XML is sent as GB2312 bytes together with the screen value, which was also written
        // into CF.
        BaseSocket.getInstance().sendHornChat(screen, contentBuffer);
    }

    /**
     * 解析小窗口视频参数
     * @param subString
     */
    public void parseMiniVideoInfo(String subString) {
        // Like parseVideoInfo but without the video codec type, plus the small-window width,
        // height and quality, which go to AppHolder's video info; a bad value stops the reads
        // partway with earlier fields already set.
        try {
            XmlReader xmlReader = new XmlReader();
            String str = "<?xml version=\"1.0\" encoding=\"utf-8\"?><info>" + subString + "</info>";
            if (!xmlReader.load(str.getBytes())) {
                return;
            }
            String strFilter = "//info";
            xmlReader.enterPath(strFilter);
            if (xmlReader.findNext(false) != null) {
                // 获取视频分辨率 码率
                roomInfo.videoInfo.nCapWidth = Integer.valueOf(xmlReader.getValue("vw"));
                roomInfo.videoInfo.nCapHeight = Integer.valueOf(xmlReader.getValue("vh"));
                roomInfo.videoInfo.nCapFrame = Integer.valueOf(xmlReader.getValue("vf"));
                roomInfo.videoInfo.nBitRate = Integer.valueOf(xmlReader.getValue("vr"));

                AppHolder.getInstance().videoInfo.setMiniVideoWidth(Integer.valueOf(xmlReader.getValue("sw")));
                AppHolder.getInstance().videoInfo.setMiniVideoHeight(Integer.valueOf(xmlReader.getValue("sh")));
                AppHolder.getInstance().videoInfo.setMiniVideoQuality(Integer.valueOf(xmlReader.getValue("sq")));

                roomInfo.audioInfo.nCodecType = Integer.valueOf(xmlReader.getValue("at"));
                roomInfo.audioInfo.nSample = Integer.valueOf(xmlReader.getValue("as"));
                roomInfo.audioInfo.nChannels = Integer.valueOf(xmlReader.getValue("ac"));
                roomInfo.audioInfo.nBitSample = Integer.valueOf(xmlReader.getValue("abs"));
                roomInfo.audioInfo.nBitRate = Integer.valueOf(xmlReader.getValue("ar"));
                roomInfo.audioInfo.bOpenAudio = Integer.valueOf(xmlReader.getValue("ab"));
                roomInfo.audioInfo.nSetBufferTime = Integer.valueOf(xmlReader.getValue("abt"));
            }
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }

    /**
     * The Type field picks the path, and when it cannot be read type stays 0, so nothing is saved
     * but both list-refresh events below are still posted.
     */
    public void onChatMessage(String data) {
        JSONObject object = null;
        int type = 0;
        try {
            object = new JSONObject(data);
            type = object.getInt("Type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (type == 1 || type == 2) {
            SystemNotice systemNotice = JsonUtil.parseJson(data, SystemNotice.class);
            systemNotice.setTimeRubs(TimeFormatter.format(systemNotice.getTime()));
            // Jump type 7 notices are completed by PropertyManager from the raw JSON before they
            // are stored and posted.
            if (systemNotice.getJumpType() == 7) {
                PropertyManager.getInstance().fillSystemNotice(systemNotice, object);
            }
            ChatDbManager.getInstance().saveSystemNotice(systemNotice);
            EventBus.getDefault().post(systemNotice);
        } else if (type == 3) {
            ChatDetailInfo detailInfo = JsonUtil.parseJson(data, ChatDetailInfo.class);
            // Content type 4 is kept only outside the chat screen, re-typed as 100 and merged into
            // the temporary table; inside the chat screen it is not saved but is still posted.
            if (detailInfo.getContentType() == 4) {
                if (!AppHolder.getInstance().isEnterChat()) {
                    detailInfo.setContentType(100);
                    detailInfo.setTimeRubs(TimeFormatter.format(detailInfo.getTime()));
                    saveChatTemporary(detailInfo);
                }
            } else if (detailInfo.getContentType() == 5) {     // 关注的提示
                // Follow notices replace the text with one of two string resources, depending on
                // whether the logged-in user is the follower or the one followed.
                if (detailInfo.getFromIdx() == AppHolder.getInstance().getUserIdx()) {
                    detailInfo.setContent(AppHolder.getInstance().getString(R.string.chat_follow_tip1, detailInfo.getToNickname()));
                } else {
                    detailInfo.setContent(AppHolder.getInstance().getString(R.string.chat_follow_tip2, detailInfo.getFromNickname()));
                }
                detailInfo.setTimeRubs(TimeFormatter.format(detailInfo.getTime()));
                ChatDbManager.getInstance().saveChatDetail(detailInfo);
            } else {
                detailInfo.setTimeRubs(TimeFormatter.format(detailInfo.getTime()));
                ChatDbManager.getInstance().saveChatDetail(detailInfo);
            }

            EventBus.getDefault().post(detailInfo);
        }
        // The recent-list and red-dot events are posted for every message, whatever its type.
        EventBus.getDefault().post(new RecentlyEvent());
        EventBus.getDefault().post(new MessageRedHotEvent());
    }

    public void onOfflineMessages(List<String> list) {
        new ArrayMap<>();
        for (String value : list) {
            int type = 0;
            try {
                JSONObject object = new JSONObject(value);
                type = object.getInt("Type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only system notices of type 1 or 2 are stored from the offline batch; they are not
            // posted one by one, and the two refresh events go out once after the whole list.
            if (type == 1 || type == 2) {
                SystemNotice systemNotice = JsonUtil.parseJson(value, SystemNotice.class);

                systemNotice.setTimeRubs(TimeFormatter.format(systemNotice.getTime()));

                ChatDbManager.getInstance().saveSystemNotice(systemNotice);

            }
        }

        EventBus.getDefault().post(new RecentlyEvent());
        EventBus.getDefault().post(new MessageRedHotEvent());
    }

    public void onLuckyWin(byte[] buffer) {
        PhoneLuckyWin phoneLuckyWin = new PhoneLuckyWin();
        phoneLuckyWin.fillBuffer(buffer);

        // Compares with AppHolder's logged-in index rather than the session user, and reports the
        // prize as a ChatPrizeEvent instead of a room message.
        if (phoneLuckyWin.getFromUserIdx() == AppHolder.getInstance().getUserIdx()) {
            appHolder.setCash(phoneLuckyWin.ownCash);
        }
        LuckyWin luckyWin = new LuckyWin(phoneLuckyWin);

        EventBus.getDefault().post(new ChatPrizeEvent(luckyWin));
    }

    /**
     * 当用户在其他设备登录时，被挤下线
     */
    public void onLoginRequired() {
        // With no current activity nothing happens; otherwise the login screen is opened on the UI
        // thread.
        Activity activity = appHolder.getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> goToLogin(activity));
        }
    }

    private static void goToLogin(Activity activity) {
        ToastUtil.show(R.string.other_login);
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK clears the whole back stack, so the login screen is the only
        // activity left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    private void saveChatTemporary(ChatDetailInfo detailInfo) {
        long giftTo = 0;
        // The counterparty is the sender when this user received the gift and the receiver
        // otherwise, so both directions merge into the same entry for that user and gift.
        if (detailInfo.getToIdx() == AppHolder.getInstance().getUserIdx()) {
            //收取礼物是送礼人的ID
            giftTo = detailInfo.getFromIdx();
        } else {
            //自己送的礼物
            giftTo = detailInfo.getToIdx();
        }
        // Loading is asynchronous and the merge runs on the main thread when the query emits.
        ChatDbManager.getInstance().loadTemporaryChats(AppHolder.getInstance().getUserIdx(), giftTo, detailInfo.getGiftIdx())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(chatTemporaryInfos -> mergeChatTemporary(detailInfo, chatTemporaryInfos));
    }

    private static void mergeChatTemporary(ChatDetailInfo detailInfo, List chatTemporaryInfos) throws Exception {
        // With no stored entry the detail becomes a new one; otherwise counts and coins are added
        // to the first entry, so 3 gifts and 30 coins plus 2 and 20 give 5 and 50.
        if (chatTemporaryInfos.size() == 0) {
            ChatTemporaryInfo info = new ChatTemporaryInfo();
            info.setChatTemporaryInfo(detailInfo);
            ChatDbManager.getInstance().saveChatTemporary(info);
        } else {
            ChatTemporaryInfo temporaryInfo = (ChatTemporaryInfo) chatTemporaryInfos.get(0);
            temporaryInfo.setGiftNum(temporaryInfo.getGiftNum() + detailInfo.getGiftNum());
            temporaryInfo.setGiftCoin(temporaryInfo.getGiftCoin() + detailInfo.getGiftCoin());
            ChatDbManager.getInstance().updateTemporaryChat(temporaryInfo);
        }
    }

    public void onChangeCdnResult(byte[] bodyBuffer) {
        ChangeUserCDNResult changeUserCDNResult = StructParser.parse(bodyBuffer, ChangeUserCDNResult.class);
        // Only successful results, nRet 1, are posted; failures are dropped silently.
        if (changeUserCDNResult.getnRet() == 1) {
            final RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
            messageDeliver.setCode(268539424);
            messageDeliver.setData(changeUserCDNResult);
            EventBus.getDefault().post(messageDeliver);
        }
    }

    public void onChangeCdnFlv(byte[] bodyBuffer) {
        ChangeUserCDNResult changeUserCDNResult = StructParser.parse(bodyBuffer, ChangeUserCDNResult.class);
        // On success the new FLV address goes in data and the user index in arg1.
        if (changeUserCDNResult.getnRet() == 1) {
            final RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
            messageDeliver.setCode(268539425);
            messageDeliver.setData(changeUserCDNResult.getSzFLV());
            messageDeliver.setArg1(changeUserCDNResult.getnUseridx());
            EventBus.getDefault().post(messageDeliver);
        }
    }

    public void onInterceptGift(byte[] bodyBuffer) {
        InterceptGift interceptGift = StructParser.parse(bodyBuffer, InterceptGift.class);
        // A body of four bytes or less sets show to 1 over the parsed value, so every gift id sent
        // from onInterceptGifts is posted with show 1.
        if (bodyBuffer.length <= 4) {
            interceptGift.setShow(1);
        }
        final RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
        messageDeliver.setCode(268539426);
        messageDeliver.setData(interceptGift.getGiftId());
        messageDeliver.setArg1(interceptGift.getShow());
        EventBus.getDefault().post(messageDeliver);
    }

    public void onInterceptGifts(byte[] bodyBuffer) {
        if (bodyBuffer.length <= 0) {
            return;
        }
        // The body is read as a run of four-byte gift ids, so 8 bytes give two ids; only chunks
        // that ByteUtil.copy reports as copied are forwarded.
        for (int i = 0; i < bodyBuffer.length; i += 4) {
            byte[] buffer = new byte[4];
            boolean isCopied = ByteUtil.copy(bodyBuffer, i, buffer, 0, 4);
            if (isCopied) {
                onInterceptGift(buffer);
            }
        }
    }

    public void onWelcomeMsg(byte[] bodyBuffer) {
        WelcomeMsg welcomeMsg = StructParser.parse(bodyBuffer, WelcomeMsg.class);
        // Messages with a null or empty text are not posted.
        if (welcomeMsg.getwMsg() != null && !welcomeMsg.getwMsg().isEmpty()) {
            final RoomMessageDeliver messageDeliver = new RoomMessageDeliver();
            messageDeliver.setCode(268539429);
            messageDeliver.setData(welcomeMsg);
            EventBus.getDefault().post(messageDeliver);
        }
    }

    /**
     * 账号通知: the text is shown like a system message.
     */
    public void onAccountNotice(byte[] bodyBuffer) {
        onSystemMessage(ByteUtil.readString(bodyBuffer, 0, bodyBuffer.length));
    }

    /**
     * 空包: the server's answer to a keep-alive; nothing changes in the room.
     */
    public void onNoop(int result, int userIdx) {
        Log.d("Socket", "noop result=" + result + " user=" + userIdx);
    }

    /**
     * 取消关联主播视频: frees the slave seat and tells the room as 1143.
     */
    public void onBindVideoCancelled(int type, int pos, int userIdx) {
        roomInfo.removeSlaveCompere(userIdx);
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(1143);
        msg.setArg1(userIdx);
        msg.setArg2("");
        EventBus.getDefault().post(msg);
    }

    public void onRoomIdxChanged(int roomIdx) {
        // Forwarded under its message id with the value in arg1 and nothing in arg2.
        postMessage(268538656, roomIdx, null);
    }

    public void onAnchorStatus(int status) {
        postMessage(268538993, status, null);
    }

    public void onAnchorInfo(byte[] bodyBuffer) {
        // The raw body is passed on undecoded, so subscribers for this code must parse the bytes
        // themselves.
        postMessage(268538994, bodyBuffer, null);
    }

    public void onShowUpdate(byte[] bodyBuffer) {
        // The body is passed on undecoded for subscribers of this code to parse.
        postMessage(268538979, bodyBuffer, null);
    }

    public void onShowStateChanged(byte[] bodyBuffer) {
        postMessage(268538981, bodyBuffer, null);
    }

    public void onShowDetail(byte[] bodyBuffer) {
        postMessage(268538985, bodyBuffer, null);
    }

    public void onShowUserChanged(int userIdx, int state) {
        postMessage(268538983, userIdx, state);
    }

    public void onUserPairChanged(int userIdx, int pairIdx) {
        postMessage(268538998, userIdx, pairIdx);
    }

    /**
     * Messages without a handler of their own go out under their message id.
     */
    private static void postMessage(int code, Object arg1, Object arg2) {
        // Posts a plain RoomMessageDeliver with no data field set, unlike handlers that use
        // setData.
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(code);
        msg.setArg1(arg1);
        msg.setArg2(arg2);
        EventBus.getDefault().post(msg);
    }
}
