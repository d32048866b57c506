/*
 * Holds one person of a follow or fan list as read from the list's data. The getters expose the
 * profile, and toRoom turns the stored room and server ids into a RoomHome for entering that
 * user's live room.
 */
package com.tg.live.entity;

/** A user in the follow / fan lists: profile, online state, follow status (1 = followed) and their rooms. */
public class MeFollow {
    private int userIdx;
    private String nickname;
    private String sex;
    private String myTitle;
    private String levelVip;
    private int level;
    private int onlineState;
    /**
     * The voice-room ids are kept as strings, apart from the live room's integer roomId and
     * serverId that toRoom uses.
     */
    private String voiceroomid;
    private String voiceserverid;
    private int status;
    private int roomId;
    private int serverId;
    private String photo;

    public int getUserIdx() {
        return userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public String getLevelVip() {
        return levelVip;
    }

    public int getLevel() {
        return level;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public String getVoiceroomid() {
        return voiceroomid;
    }

    public String getVoiceserverid() {
        return voiceserverid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The followed user's live room, for entering it. */
    public RoomHome toRoom() {
        // Each call builds a fresh RoomHome. The photo becomes its head image, and roomId and
        // serverId can be read only through it.
        RoomHome home = new RoomHome();
        home.setRoomId(roomId);
        home.setServerId(serverId);
        home.setUserIdx(userIdx);
        home.setHeadImg(photo);
        home.setNickname(nickname);
        return home;
    }
}
