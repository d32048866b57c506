/*
 * Serializable row of a room list, so it can be stored in an Intent or Bundle extra. The fields
 * with setters (room, server, user idx, video type, nickname, head image, room name) are exactly
 * those Room(RoomHome) reads to build the room to enter. The remaining fields have getters only
 * and are read as they were filled.
 */
package com.tg.live.entity;

import java.io.Serializable;

/** A live room as listed on the home, follow and search pages (the anchor and their room). */
public class RoomHome implements Serializable {
    private int roomId;
    private int serverId;
    private int userIdx;
    /**
     * Compared with 1 by Room(RoomHome): a value of 1 makes the room a mobile room, and any other
     * value does not.
     */
    private int videoType;
    private String nickname;
    private String headImg;
    private String roomName;
    private String address;
    /**
     * Held as text, unlike the int counts, so it is passed on as given and never parsed here.
     */
    private String onlineNum;
    private int onlineState;
    private int starLevel;
    private String level;
    private int sex;
    private String videoDns;
    /**
     * These voice room ids are strings while roomId and serverId are ints, so any caller needing
     * numbers must parse them and handle text that does not parse.
     */
    private String voiceroomid;
    private String voiceserverid;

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

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getAddress() {
        return address;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getLevel() {
        return level;
    }

    public int getSex() {
        return sex;
    }

    public String getVideoDns() {
        return videoDns;
    }

    public String getVoiceroomid() {
        return voiceroomid;
    }

    public String getVoiceserverid() {
        return voiceserverid;
    }
}
