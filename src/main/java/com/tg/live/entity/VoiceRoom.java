package com.tg.live.entity;

import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.entity.socket.VoiceRoomAdmin;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.util.PrefsUtil;
import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

import org.greenrobot.eventbus.EventBus;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The voice room the user is in: its users, the seats (phoneNo 1..n, idx 0 = empty seat), the
 * mic queue, public chat, room info and the switches the voice screens observe.
 * <p>
 * BaseSocket hands every voice message body to the methods below; each one updates this state
 * and tells the screens with a {@link RoomMessageDeliver} (code = the message id, or the id the
 * voice screen handles) or through LiveData. Bodies are the room structs: ints little-endian,
 * strings GBK in fixed NUL-padded fields (com.tiange.struct.StructParser):
 * user = {@link Member}; seat = {@link Seat}; 60008/60024/60025 = idx; 60012 = count;
 * 60009 = text; 60019 = code + text; 60008 with this user's own idx = put out of the room (17); 60020 = idx list; 60021 = phoneNo + lock;
 * 60023 = idx + lead + accepted; 60026 = phoneNo + closed; 60006/60028/60029 = VoiceRoomInfo;
 * 60031 = background url; 60034 = barrage JSON; 60036 = hot value (long); 60040 = idx;
 * 60042/60053 = on (int); 60045 = VoiceGiftCount; 60046 = chat; 60047 = emoji;
 * 60048/60052 = gift (from, to, giftId, count) + n + n x VoiceGiftUser; 20014 = VoiceLuck.
 */
public class VoiceRoom {
    private static final VoiceRoom INSTANCE = new VoiceRoom();
    private static final int MAX_CHATS = 300;

    private int roomId;
    private int serverId;
    private boolean enterVoiceRoom;
    private boolean ifSoftKey;
    private boolean authUpPhone;
    private String roomBg;
    private VoiceRoomInfo announcement;
    private final List<RoomUser> roomUserList = new CopyOnWriteArrayList<>();
    private final SparseArray<RoomUser> userIndexMap = new SparseArray<>();
    private final List<RoomUser> anchorList = new CopyOnWriteArrayList<>();
    private final List<RoomUser> requestPhoneList = new CopyOnWriteArrayList<>();
    private final List<Chat> publicChatList = new ArrayList<>();
    private final LinkedList<RoomUser> vipUsers = new LinkedList<>();
    private List<RoomUser> chatUserList = new ArrayList<>();

    private final MutableLiveData<Integer> roomUserNumberData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isPwsRoom = new MutableLiveData<>();
    private final MutableLiveData<Boolean> muteRoomVoiceLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> muteLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enableLocalVoice = new MutableLiveData<>();
    private final MutableLiveData<Integer> isUpLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isShareLiveData = new MutableLiveData<>();
    private final MutableLiveData<VoiceRoomInfo> roomInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<Long> roomHotValueLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> openNineLiveData = new MutableLiveData<>();

    /** A user record of the voice room. */
    public static class Member {
        @StructField(index = 0) public int idx;
        @StructField(index = 1) public int phoneNo;
        @StructField(index = 2) public int led;
        @StructField(index = 3) public int level;
        @StructField(index = 4) public int grandLevel;
        @StructField(index = 5) public int sex;
        @StructField(index = 6) public int forbid;
        @StructField(index = 7) public int guest;
        @StructField(index = 8, length = 64) public String nickname;
        @StructField(index = 9, length = 256) public String photo;
    }

    /** A seat record: its number, who sits there (0 = nobody) and its switches. */
    public static class Seat {
        @StructField(index = 0) public int phoneNo;
        @StructField(index = 1) public int idx;
        @StructField(index = 2) public int up;
        @StructField(index = 3) public int lock;
        @StructField(index = 4) public int closeTalk;
        @StructField(index = 5) public int cash;
    }

    public static VoiceRoom getInstance() {
        return INSTANCE;
    }

    private VoiceRoom() {
    }

    // ---- messages from the socket ----

    /** 60004: the result of entering (1 in, 3 password needed, 4 empty, 2 deleted, 5 locked). */
    public void enterRoom(int result) {
        post(60004, result);
    }

    /** 60006: name, password, cover and notice of the room. */
    public void setAnnouncement(byte[] data) {
        applyRoomInfo(StructParser.parse(data, VoiceRoomInfo.class));
    }

    /** 60028, 60029: changed room info; 60031: a new background picture. */
    public void changeRoomInfo(byte[] data, int id) {
        if (id == 60031) {
            roomBg = StructParser.readString(data, 0, data.length);
            if (announcement != null) roomInfoLiveData.postValue(announcement);
        } else {
            applyRoomInfo(StructParser.parse(data, VoiceRoomInfo.class));
        }
    }

    private void applyRoomInfo(VoiceRoomInfo info) {
        announcement = info;
        isPwsRoom.postValue(info.getRoomPwd() != null && !info.getRoomPwd().isEmpty());
        roomInfoLiveData.postValue(info);
    }

    /** 60007: the room's users. */
    public void setRoomUserList(byte[] data, int length) {
        int size = StructParser.sizeOf(Member.class);
        int count = Math.min(length, data.length) / size;
        for (Member m : StructParser.parseList(count, data, Member.class)) {
            addUser(toRoomUser(m));
        }
        post(60007, null);
    }

    /** 60011: a user came in. */
    public void userEnterRoom(byte[] data) {
        RoomUser user = toRoomUser(StructParser.parse(data, Member.class));
        addUser(user);
        post(60011, user);
    }

    /** 60008: a user left. */
    public void leaveRoom(byte[] data) {
        int idx = readInt(data, 0);
        synchronized (userIndexMap) {
            RoomUser user = userIndexMap.get(idx);
            if (user != null) {
                userIndexMap.remove(idx);
                roomUserList.remove(user);
            }
        }
        removeRequest(idx);
        post(60008, idx);
        // this user was put out of the room: the screen leaves it (17)
        if (idx == com.tg.live.AppHolder.getInstance().getUserIdx()) post(17, null);
    }

    /** 60012: how many are in the room. */
    public void setRoomUserNumber(byte[] data) {
        roomUserNumberData.postValue(readInt(data, 0));
    }

    /** 60009: a system line for the public chat. */
    public void systemMessage(byte[] data) {
        addChat(systemChat(StructParser.readString(data, 0, data.length)));
        post(60009, null);
    }

    /** 60019: a refused request; its text goes to the chat. */
    public void voiceError(byte[] data, int length) {
        String text = length > 4 ? StructParser.readString(data, 4, Math.min(length, data.length) - 4) : "";
        if (!text.isEmpty()) post(60210, systemChat(text));
    }

    /** 60049: the seats. */
    public void initAnchorList(byte[] data, int length) {
        int size = StructParser.sizeOf(Seat.class);
        int count = Math.min(length, data.length) / size;
        List<RoomUser> seats = new ArrayList<>();
        for (Seat s : StructParser.parseList(count, data, Seat.class)) {
            seats.add(toSeat(s));
        }
        anchorList.clear();
        anchorList.addAll(seats);
        openNineLiveData.postValue(seats.size() >= 9);
        int me = com.tg.live.AppHolder.getInstance().getUserIdx();
        isUpLiveData.postValue(getAnchorWithId(me) != null ? 1 : 0);
        post(60049, null);
    }

    /** 60017, 60018: somebody went on or off a seat. */
    public void requestPhone(byte[] data) {
        Seat s = StructParser.parse(data, Seat.class);
        removeRequest(s.idx);
        post(60018, toSeat(s));
    }

    /** 60021: a seat was locked or unlocked. */
    public void voiceMicLock(byte[] data) {
        RoomUser seat = seatCopy(readInt(data, 0));
        if (seat == null) return;
        seat.setLock(readInt(data, 4) != 0);
        if (seat.isLock()) {
            seat.setTalk(false);
        }
        post(60018, seat);
    }

    /** 60026: a seat's mic was closed or opened. */
    public void voiceMicClose(byte[] data) {
        RoomUser seat = seatCopy(readInt(data, 0));
        if (seat == null) return;
        seat.setCloseTalk(readInt(data, 4) != 0);
        post(60018, seat);
    }

    /** 60020: the whole mic queue. */
    public void requestPhoneList(byte[] data, int length) {
        requestPhoneList.clear();
        for (int off = 0; off + 4 <= Math.min(length, data.length); off += 4) {
            addRequest(readInt(data, off));
        }
        post(60020, null);
    }

    /** 60025: somebody joined the mic queue. */
    public void addRequestPhoneList(byte[] data) {
        addRequest(readInt(data, 0));
        post(60020, null);
    }

    /** 60024: somebody left the mic queue. */
    public void removeRequestPhoneList(byte[] data) {
        removeRequest(readInt(data, 0));
        post(60020, null);
    }

    /** 60022: an invitation to manage the room. */
    public void addAdmin(byte[] data) {
        post(60022, StructParser.parse(data, VoiceRoomAdmin.class));
    }

    /** 60023: an invited user answered; on yes they get the rank. */
    public void addAdminResponse(byte[] data) {
        int idx = readInt(data, 0);
        if (readInt(data, 8) != 0) {
            RoomUser user = getRoomUserWithId(idx);
            if (user != null) user.setLed(readInt(data, 4));
        }
        post(60007, null);
    }

    /** 60037: this user is no longer a manager of the room. */
    public void deleteRoomManager() {
        RoomUser me = getRoomUserWithId(com.tg.live.AppHolder.getInstance().getUserIdx());
        if (me != null) me.setLed(0);
        post(60037, null);
    }

    /** 60034: a barrage line shot across the room. */
    public void roomShotBarrage(byte[] data, int length) {
        String json = StructParser.readString(data, 0, Math.min(length, data.length));
        try {
            Barrage barrage = new Gson().fromJson(json, Barrage.class);
            if (barrage != null) post(60032, barrage);
        } catch (JsonSyntaxException ignored) {
        }
    }

    /** 60036: the room's hot value. */
    public void hotValue(byte[] data) {
        roomHotValueLiveData.postValue(data.length >= 8
                ? ByteBuffer.wrap(data).order(StructParser.ORDER).getLong(0) : (long) readInt(data, 0));
    }

    /** 60040: a seat's mic animation (the user idx). */
    public void phoneAnimation(byte[] data) {
        post(60040, readInt(data, 0));
    }

    /** 60042: seat gift counters shown or hidden. */
    public void switchGiftCount(byte[] data) {
        PrefsUtil.putBoolean("voice_gift_count", readInt(data, 0) != 0);
        post(60042, null);
    }

    /** 60053: users may take a free seat without asking. */
    public void switchAuthUpPhone(byte[] data) {
        authUpPhone = readInt(data, 0) != 0;
    }

    /** 60045: a seat's gift counter. */
    public void setGiftACcount(byte[] data) {
        post(60045, StructParser.parse(data, VoiceGiftCount.class));
    }

    /** 60046: a chat line. */
    public void receiveChat(byte[] data) {
        post(60046, new Chat(data));
    }

    /** 60047: an emoji sent by a user. */
    public void getEmojiFromUser(byte[] data) {
        post(60208, new Emoji(data));
    }

    /** 60048, 60052: a gift to one or more users. */
    public void voiceGift(byte[] data) {
        Gift gift = new Gift(data);
        int n = readInt(data, 16);
        int size = StructParser.sizeOf(VoiceGiftUser.class);
        List<VoiceGiftUser> to = new ArrayList<>();
        for (int i = 0; i < n && 20 + (i + 1) * size <= data.length; i++) {
            VoiceGiftUser u = new VoiceGiftUser();
            StructParser.fill(u, data, 20 + i * size);
            to.add(u);
        }
        gift.setToUseList(to);
        post(60048, gift);
    }

    /** 20014: a lucky gift won. */
    public void setLuckWin(byte[] data) {
        VoiceLuck luck = StructParser.parse(data, VoiceLuck.class);
        luck.setWintime(new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
        post(20014, luck);
    }

    // ---- state for the screens ----

    private static void post(int code, Object arg) {
        RoomMessageDeliver msg = new RoomMessageDeliver();
        msg.setCode(code);
        msg.setArg1(arg);
        EventBus.getDefault().post(msg);
    }

    private static int readInt(byte[] data, int off) {
        return data != null && off + 4 <= data.length ? ByteBuffer.wrap(data).order(StructParser.ORDER).getInt(off) : 0;
    }

    private static Chat systemChat(String text) {
        Chat chat = new Chat();
        chat.setSystemMsg(true);
        chat.setContent(text);
        return chat;
    }

    private RoomUser toRoomUser(Member m) {
        RoomUser user = new RoomUser();
        user.setIdx(m.idx);
        user.setPhoneNo(m.phoneNo);
        user.setLed(m.led);
        user.setLevel(m.level);
        user.setGrandLevel(m.grandLevel);
        user.setSex(m.sex);
        user.setIsforbid(m.forbid != 0);
        user.setGuest(m.guest != 0);
        user.setNickname(m.nickname);
        user.setPhoto(m.photo);
        return user;
    }

    private RoomUser toSeat(Seat s) {
        RoomUser seat = new RoomUser();
        RoomUser user = s.idx > 0 ? getRoomUserWithId(s.idx) : null;
        if (user != null) {
            seat.setNickname(user.getNickname());
            seat.setPhoto(user.getPhoto());
            seat.setSex(user.getSex());
            seat.setLevel(user.getLevel());
            seat.setGrandLevel(user.getGrandLevel());
            seat.setLed(user.getLed());
        }
        seat.setIdx(s.idx);
        seat.setPhoneNo(s.phoneNo);
        seat.setTalk(s.up != 0 && s.idx > 0);
        seat.setLock(s.lock != 0);
        seat.setCloseTalk(s.closeTalk != 0);
        seat.setCash(s.cash);
        return seat;
    }

    /** A copy of a seat, to send as a seat update. */
    private RoomUser seatCopy(int phoneNo) {
        RoomUser seat = getAnchorWithPhoneNo(phoneNo);
        if (seat == null) return null;
        Seat s = new Seat();
        s.phoneNo = phoneNo;
        s.idx = seat.getIdx();
        s.up = seat.isTalk() ? 1 : 0;
        s.lock = seat.isLock() ? 1 : 0;
        s.closeTalk = seat.isCloseTalk() ? 1 : 0;
        s.cash = seat.getCash();
        return toSeat(s);
    }

    private void addUser(RoomUser user) {
        synchronized (userIndexMap) {
            RoomUser old = userIndexMap.get(user.getIdx());
            if (old != null) roomUserList.remove(old);
            userIndexMap.put(user.getIdx(), user);
            roomUserList.add(user);
        }
    }

    private void addRequest(int idx) {
        for (RoomUser u : requestPhoneList) {
            if (u.getIdx() == idx) return;
        }
        RoomUser user = getRoomUserWithId(idx);
        if (user == null) {
            user = new RoomUser();
            user.setIdx(idx);
        }
        requestPhoneList.add(user);
    }

    private void removeRequest(int idx) {
        for (RoomUser u : requestPhoneList) {
            if (u.getIdx() == idx) requestPhoneList.remove(u);
        }
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public boolean isEnterVoiceRoom() {
        return enterVoiceRoom;
    }

    public void setEnterVoiceRoom(boolean enterVoiceRoom) {
        this.enterVoiceRoom = enterVoiceRoom;
    }

    /** The public-chat keyboard is open. */
    public boolean isIfSoftKey() {
        return ifSoftKey;
    }

    public void setIfSoftKey(boolean ifSoftKey) {
        this.ifSoftKey = ifSoftKey;
    }

    /** This user is on a seat. */
    public boolean isUp() {
        Integer up = isUpLiveData.getValue();
        return up != null && up > 0;
    }

    public String getRoomBg() {
        return roomBg;
    }

    public VoiceRoomInfo getAnnouncement() {
        return announcement;
    }

    public List<RoomUser> getRoomUserList() {
        return roomUserList;
    }

    public SparseArray<RoomUser> getUserIndexMap() {
        return userIndexMap;
    }

    public RoomUser getRoomUserWithId(int idx) {
        synchronized (userIndexMap) {
            return userIndexMap.get(idx);
        }
    }

    public List<RoomUser> getAnchorList() {
        return anchorList;
    }

    /** The seat the user sits on, or null. */
    public RoomUser getAnchorWithId(int idx) {
        if (idx <= 0) return null;
        for (RoomUser seat : anchorList) {
            if (seat.getIdx() == idx) return seat;
        }
        return null;
    }

    public RoomUser getAnchorWithPhoneNo(int phoneNo) {
        for (RoomUser seat : anchorList) {
            if (seat.getPhoneNo() == phoneNo) return seat;
        }
        return null;
    }

    /** Puts the updated seat in place of the seat with the same number. */
    public void updateAnchorList(RoomUser seat) {
        for (int i = 0; i < anchorList.size(); i++) {
            if (anchorList.get(i).getPhoneNo() == seat.getPhoneNo()) {
                anchorList.set(i, seat);
                return;
            }
        }
        anchorList.add(seat);
    }

    public List<RoomUser> getRequestPhoneList() {
        return requestPhoneList;
    }

    public List<RoomUser> getChatUserList() {
        return chatUserList;
    }

    public void setChatUserList(List<RoomUser> chatUserList) {
        this.chatUserList = chatUserList == null ? new ArrayList<>() : chatUserList;
    }

    public List<Chat> getPublicChatList() {
        return publicChatList;
    }

    /** Adds a public chat line; false when there is nothing to add. */
    public boolean addChat(Chat chat) {
        if (chat == null) return false;
        synchronized (publicChatList) {
            publicChatList.add(chat);
            while (publicChatList.size() > MAX_CHATS) publicChatList.remove(0);
        }
        return true;
    }

    public Chat findLastChat() {
        synchronized (publicChatList) {
            return publicChatList.isEmpty() ? null : publicChatList.get(publicChatList.size() - 1);
        }
    }

    public void removeChat(Chat chat) {
        synchronized (publicChatList) {
            publicChatList.remove(chat);
        }
    }

    /** Queues a VIP entry for its entrance show (once per user). */
    public void addVipUser(RoomUser user) {
        if (user == null) return;
        synchronized (vipUsers) {
            for (RoomUser u : vipUsers) {
                if (u.getIdx() == user.getIdx()) return;
            }
            vipUsers.add(user);
        }
    }

    public RoomUser getNextVipUser() {
        synchronized (vipUsers) {
            return vipUsers.poll();
        }
    }

    public MutableLiveData<Integer> getRoomUserNumberData() {
        return roomUserNumberData;
    }

    public MutableLiveData<Boolean> getIsPwsRoom() {
        return isPwsRoom;
    }

    public MutableLiveData<Boolean> getMuteRoomVoiceLiveData() {
        return muteRoomVoiceLiveData;
    }

    public MutableLiveData<Boolean> getMuteLiveData() {
        return muteLiveData;
    }

    public MutableLiveData<Boolean> getEnableLocalVoice() {
        return enableLocalVoice;
    }

    public MutableLiveData<Integer> getIsUpLiveData() {
        return isUpLiveData;
    }

    public MutableLiveData<Boolean> getIsShareLiveData() {
        return isShareLiveData;
    }

    public MutableLiveData<VoiceRoomInfo> getRoomInfoLiveData() {
        return roomInfoLiveData;
    }

    public MutableLiveData<Long> getRoomHotValueLiveData() {
        return roomHotValueLiveData;
    }

    public MutableLiveData<Boolean> getOpenNineLiveData() {
        return openNineLiveData;
    }

    /** Forgets the room (on leaving or switching). */
    public void clear() {
        roomId = 0;
        serverId = 0;
        enterVoiceRoom = false;
        ifSoftKey = false;
        authUpPhone = false;
        roomBg = null;
        announcement = null;
        synchronized (userIndexMap) {
            userIndexMap.clear();
            roomUserList.clear();
        }
        anchorList.clear();
        requestPhoneList.clear();
        synchronized (publicChatList) {
            publicChatList.clear();
        }
        synchronized (vipUsers) {
            vipUsers.clear();
        }
        isUpLiveData.postValue(0);
        isPwsRoom.postValue(null);
        muteLiveData.postValue(false);
        muteRoomVoiceLiveData.postValue(false);
    }
}
