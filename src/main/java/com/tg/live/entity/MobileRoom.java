package com.tg.live.entity;

import com.tg.live.entity.event.EventRedPacket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the live room screen shows: the room and the anchor being watched, the anchors (phone
 * anchors on the mic list, userType 1, and the PC room's seat anchors, userType 0), the users by
 * idx, the public chat, VIP entries and red packets waiting to be shown.
 */
public class MobileRoom implements Serializable {
    /** Public chat lines kept; older ones are dropped. */
    private static final int MAX_CHATS = 300;

    private Room room = new Room();
    private int watchAnchorId;
    private int voiceAnchorId;
    private boolean live;
    private boolean up;
    private boolean forbidPublicChat;
    private RoomUser publicAnchor;
    private final List<RoomUser> anchorList = new CopyOnWriteArrayList<>();
    private final List<RoomUser> roomUserList = new CopyOnWriteArrayList<>();
    private final Map<String, RoomUser> userIndexMap = new ConcurrentHashMap<>();
    private final List<Chat> publicChatList = new ArrayList<>();
    private final LinkedList<RoomUser> vipUsers = new LinkedList<>();
    private transient LinkedList<EventRedPacket> redPackets = new LinkedList<>();
    private List<RoomUser> chatUserList = new ArrayList<>();
    private List<String> transIpList = new ArrayList<>();
    private String transIP;
    private String redPacketName;
    private String redPacketPhoto;
    /** The socket's room state, as last given to copyUserList / resetPcList. */
    private transient RoomInfo roomInfo;

    public Room getRoom() {
        return room;
    }

    /** Takes the room being entered, with the relay address it was reached through if known. */
    public void setRoomVideoTransIp(Room room) {
        this.room = room;
        if (room.getTransIpWithPort() != null && !room.getTransIpWithPort().isEmpty()) {
            transIP = room.getTransIpWithPort();
        }
    }

    public int getWatchAnchorId() {
        return watchAnchorId;
    }

    public void setWatchAnchorId(int watchAnchorId) {
        this.watchAnchorId = watchAnchorId;
    }

    public int getVoiceAnchorId() {
        return voiceAnchorId;
    }

    public void setVoiceAnchorId(int voiceAnchorId) {
        this.voiceAnchorId = voiceAnchorId;
    }

    /** This user broadcasts in the room. */
    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    /** This user is on the mic. */
    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public boolean isForbidPublicChat() {
        return forbidPublicChat;
    }

    public void setForbidPublicChat(boolean forbidPublicChat) {
        this.forbidPublicChat = forbidPublicChat;
    }

    public RoomUser getPublicAnchor() {
        return publicAnchor;
    }

    public void setPublicAnchor(RoomUser publicAnchor) {
        this.publicAnchor = publicAnchor;
    }

    public List<RoomUser> getAnchorList() {
        return anchorList;
    }

    public List<RoomUser> getRoomUserList() {
        return roomUserList;
    }

    public Map<String, RoomUser> getUserIndexMap() {
        return userIndexMap;
    }

    public RoomUser getAnchorWithId(int idx) {
        for (RoomUser anchor : anchorList) {
            if (anchor.getIdx() == idx) return anchor;
        }
        return null;
    }

    public RoomUser getRoomUserWithId(int idx) {
        return userIndexMap.get(String.valueOf(idx));
    }

    /** The anchor holding the main mic, 0 when none does. */
    public int getMainAnchorIdx() {
        for (RoomUser anchor : anchorList) {
            if (anchor.isMainMic()) return anchor.getIdx();
        }
        return 0;
    }

    /** Public-mic anchor first, then online anchors, then those with audio on. */
    public void sortAnchorList() {
        List<RoomUser> sorted = new ArrayList<>(anchorList);
        Collections.sort(sorted, (a, b) -> {
            if (a.isPublicMic() != b.isPublicMic()) return a.isPublicMic() ? -1 : 1;
            if ((a.getOnline() != 0) != (b.getOnline() != 0)) return a.getOnline() != 0 ? -1 : 1;
            if (a.isAudioOn() != b.isAudioOn()) return a.isAudioOn() ? -1 : 1;
            return 0;
        });
        anchorList.clear();
        anchorList.addAll(sorted);
    }

    /** Room rank first, then VIP level, then grade level. */
    public void sortUserList() {
        List<RoomUser> sorted = new ArrayList<>(roomUserList);
        Collections.sort(sorted, (a, b) -> {
            if (a.getLed() != b.getLed()) return Integer.compare(b.getLed(), a.getLed());
            if (a.getLevel() != b.getLevel()) return Integer.compare(b.getLevel(), a.getLevel());
            return Integer.compare(b.getGrandLevel(), a.getGrandLevel());
        });
        roomUserList.clear();
        roomUserList.addAll(sorted);
    }

    /** Fills the user list and map from the room's users, and the seated PC anchors (on entering). */
    public void copyUserList(RoomInfo info) {
        roomInfo = info;
        for (UserInfo user : info.mapUserList.values()) {
            String key = String.valueOf(user.getIdx());
            if (userIndexMap.containsKey(key)) continue;
            RoomUser roomUser = new RoomUser(user);
            userIndexMap.put(key, roomUser);
            roomUserList.add(roomUser);
        }
        sortUserList();
        resetPcList(info);
    }

    /** Rebuilds the PC seat anchors (userType 0) from the room's video seats. */
    public void resetPcList(RoomInfo info) {
        roomInfo = info;
        for (RoomUser anchor : anchorList) {
            if (anchor.getUserType() == 0) anchorList.remove(anchor);
        }
        for (int i = 0; i < info.compereID.length; i++) {
            int idx = info.compereID[i];
            if (idx <= 0) continue;
            RoomUser anchor = userIndexMap.get(String.valueOf(idx));
            if (anchor == null) {
                UserInfo user = info.getUser(idx);
                if (user == null) continue;
                anchor = new RoomUser(user);
            }
            // an anchor already listed from the mic list keeps its entry
            if (anchorList.contains(anchor)) continue;
            anchor.setUserType(0);
            anchor.setOnline(1);
            anchorList.add(anchor);
        }
        sortAnchorList();
    }

    /** The user sits on a PC video seat. */
    public boolean isInPcList(int idx) {
        if (idx <= 0) return false;
        for (RoomUser anchor : anchorList) {
            if (anchor.getUserType() == 0 && anchor.getIdx() == idx) return true;
        }
        return false;
    }

    /** The main anchor of the seat that idx holds, as main or secondary compere. */
    public RoomUser getMainAnchor(int idx) {
        RoomInfo info = roomInfo;
        if (info != null) {
            for (int i = 0; i < info.compereID.length; i++) {
                if (info.compereID[i] == idx || (info.slaveCompereID[i] == idx && idx > 0)) {
                    return getRoomUserWithId(info.compereID[i]);
                }
            }
        }
        return getAnchorWithId(idx);
    }

    /** The secondary compere whose stream is merged with the anchor's seat, or null. */
    public RoomUser getMergeAnchor(int idx) {
        RoomInfo info = roomInfo;
        if (info == null) return null;
        for (int i = 0; i < info.compereID.length; i++) {
            if (info.compereID[i] == idx && info.slaveCompereID[i] > 0) {
                return getRoomUserWithId(info.slaveCompereID[i]);
            }
        }
        return null;
    }

    public List<Chat> getPublicChatList() {
        return publicChatList;
    }

    /** Adds a public chat line; false when there is nothing to add. */
    public boolean addChat(Chat chat) {
        if (chat == null) return false;
        publicChatList.add(chat);
        while (publicChatList.size() > MAX_CHATS) {
            publicChatList.remove(0);
        }
        return true;
    }

    public Chat findLastChat() {
        return publicChatList.isEmpty() ? null : publicChatList.get(publicChatList.size() - 1);
    }

    public void removeChat(Chat chat) {
        publicChatList.remove(chat);
    }

    public List<RoomUser> getChatUserList() {
        return chatUserList;
    }

    public void setChatUserList(List<RoomUser> chatUserList) {
        this.chatUserList = chatUserList == null ? new ArrayList<>() : chatUserList;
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

    /** The next VIP entry to show, or null. */
    public RoomUser getNextVipUser() {
        synchronized (vipUsers) {
            return vipUsers.poll();
        }
    }

    public void addRedPacket(EventRedPacket packet) {
        if (redPackets == null) redPackets = new LinkedList<>();
        redPackets.add(packet);
    }

    /** The next red packet waiting to be shown, or null. */
    public EventRedPacket getNextRedPacket() {
        return redPackets == null ? null : redPackets.poll();
    }

    public String getRedPacketName() {
        return redPacketName;
    }

    public void setRedPacketName(String redPacketName) {
        this.redPacketName = redPacketName;
    }

    public String getRedPacketPhoto() {
        return redPacketPhoto;
    }

    public void setRedPacketPhoto(String redPacketPhoto) {
        this.redPacketPhoto = redPacketPhoto;
    }

    public List<String> getTransIpList() {
        return transIpList;
    }

    public void setTransIpList(List<String> transIpList) {
        this.transIpList = new ArrayList<>(transIpList);
    }

    public String getTransIP() {
        return transIP;
    }

    public void setTransIP(String transIP) {
        this.transIP = transIP;
    }

    /** Forgets the room's people and messages (on leaving or switching rooms). */
    public void clearRoomData() {
        anchorList.clear();
        roomUserList.clear();
        userIndexMap.clear();
        synchronized (vipUsers) {
            vipUsers.clear();
        }
        if (redPackets != null) redPackets.clear();
        publicChatList.clear();
        publicAnchor = null;
        voiceAnchorId = 0;
        forbidPublicChat = false;
        transIpList = new ArrayList<>();
    }
}
