package com.tg.live.entity;

public class MeFollow {
    private int userIdx;
    private String nickname;
    private String sex;
    private String myTitle;
    private String levelVip;
    private int level;
    private int onlineState;
    private String voiceroomid;
    private String voiceserverid;
    private int status;
    private int roomId;
    private int serverId;
    private String photo;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public String getVoiceroomid() {
        return voiceroomid;
    }

    public void setVoiceroomid(String voiceroomid) {
        this.voiceroomid = voiceroomid;
    }

    public String getVoiceserverid() {
        return voiceserverid;
    }

    public void setVoiceserverid(String voiceserverid) {
        this.voiceserverid = voiceserverid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /** The followed user's live room, for entering it. */
    public RoomHome toRoom() {
        RoomHome home = new RoomHome();
        home.setRoomId(roomId);
        home.setServerId(serverId);
        home.setUserIdx(userIdx);
        home.setHeadImg(photo);
        home.setNickname(nickname);
        return home;
    }
}
