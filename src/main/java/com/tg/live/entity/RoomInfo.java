package com.tg.live.entity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The state of the live room the socket is in, as the room messages build it: users by idx, the
 * mic queue, the anchors (comperes) on the three video seats and their secondary (slave) comperes,
 * admins and singers, relay servers, and the stream parameters.
 */
public class RoomInfo {
    /** Video seats of a room. */
    public static final int SEATS = 3;

    public String roomName;
    /** Users by idx string; a missing (null) idx finds nobody. */
    public final Map<String, UserInfo> mapUserList = new ConcurrentHashMap<String, UserInfo>() {
        @Override
        public UserInfo get(Object key) {
            return key == null ? null : super.get(key);
        }

        @Override
        public boolean containsKey(Object key) {
            return key != null && super.containsKey(key);
        }
    };
    public final List<UserInfo> listMicList = new CopyOnWriteArrayList<>();
    public final Map<Integer, VideoItem> mapAllVideos = new ConcurrentHashMap<>();
    public final int[] compereID = new int[SEATS];
    public final int[] slaveCompereID = new int[SEATS];
    public final List<Integer> listPhoneBind = new CopyOnWriteArrayList<>();
    public List<String> transIpListWithPort = new CopyOnWriteArrayList<>();
    public final VideoInfo videoInfo = new VideoInfo();
    public final AudioInfo audioInfo = new AudioInfo();
    private final List<UserInfo> anchors = new CopyOnWriteArrayList<>();
    private final List<UserInfo> admins = new CopyOnWriteArrayList<>();
    private final List<UserInfo> singers = new CopyOnWriteArrayList<>();

    public RoomInfo() {
        Arrays.fill(compereID, -1);
        Arrays.fill(slaveCompereID, -1);
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void addRoomUser(UserInfo user) {
        mapUserList.put(String.valueOf(user.getIdx()), user);
    }

    public UserInfo getUser(int idx) {
        return mapUserList.get(String.valueOf(idx));
    }

    public void deleteUser(int idx) {
        UserInfo user = mapUserList.remove(String.valueOf(idx));
        if (user != null) listMicList.remove(user);
    }

    public void addAdmin(UserInfo user) {
        addOnce(admins, user);
    }

    public void deleteAdmin(int idx) {
        removeIdx(admins, idx);
    }

    public void addSinger(UserInfo user) {
        addOnce(singers, user);
    }

    public void deleteSinger(int idx) {
        removeIdx(singers, idx);
    }

    /** An anchor on a video seat (unknown users are skipped). */
    public void addAnchor(UserInfo user) {
        addOnce(anchors, user);
    }

    public void deleteAnchor(String idx) {
        try {
            removeIdx(anchors, Integer.parseInt(idx));
        } catch (NumberFormatException ignored) {
        }
    }

    /** Puts the anchor on seat pos (out-of-range seats are ignored). */
    public void setCompere(int idx, int pos) {
        if (pos >= 0 && pos < SEATS) compereID[pos] = idx;
    }

    /** Frees the anchor's seat; returns the seat, or -1 when the anchor held none. */
    public int removeCompere(int idx) {
        for (int i = 0; i < SEATS; i++) {
            if (compereID[i] == idx) {
                compereID[i] = -1;
                return i;
            }
        }
        return -1;
    }

    public void setSlaveCompereID(int pos, int idx) {
        if (pos >= 0 && pos < SEATS) slaveCompereID[pos] = idx;
    }

    /** Frees the seat of a secondary compere and drops them from the anchors. */
    public void removeSlaveCompere(int idx) {
        for (int i = 0; i < SEATS; i++) {
            if (slaveCompereID[i] == idx) slaveCompereID[i] = -1;
        }
        removeIdx(anchors, idx);
    }

    private static void addOnce(List<UserInfo> list, UserInfo user) {
        if (user == null) return;
        removeIdx(list, user.getIdx());
        list.add(user);
    }

    private static void removeIdx(List<UserInfo> list, int idx) {
        for (Iterator<UserInfo> it = list.iterator(); it.hasNext(); ) {
            UserInfo u = it.next();
            if (u.getIdx() == idx) list.remove(u);
        }
    }

    /** Video stream parameters the room announces. */
    public static class VideoInfo {
        public int nCodecType;
        public int nCapWidth;
        public int nCapHeight;
        public int nCapFrame;
        public int nBitRate;
    }

    /** Audio stream parameters the room announces. */
    public static class AudioInfo {
        public int nCodecType;
        public int nSample;
        public int nChannels;
        public int nBitSample;
        public int nBitRate;
        public int bOpenAudio;
        public int nSetBufferTime;
    }
}
