/*
 * Carries one barrage line: sender and recipient ids, names, picture, levels and sex, the text,
 * and the room, server, video type, game, link and title. Every field is a plain property with no
 * checks. Each defaults to 0, false or null until its setter runs.
 */
package com.tg.live.entity;

import com.tg.barrageview.BarrageData;

/**
 * 飞屏: one barrage line. type 1 room chat, 2 full-server text, 3 transport (a chat that can take the
 * viewer to the anchor's room), 4 game win, 11 download notice. msgType is the server's kind (10 = voice
 * room, which also carries serverId and the sender's picture).
 */
public class Barrage implements BarrageData {

    /**
     * Holds one of the display kinds listed above; any int is accepted, so a value outside them is
     * stored as given.
     */
    private int type;
    private int msgType;
    private int fromIdx;
    private int toIdx;
    private String fromName;
    private String toName;
    private String fromHead;
    private int fromLevel;
    private int fromGrandLevel;
    private int sex;
    private String content;
    private boolean isFullServer;
    private int roomId;
    /**
     * Stays 0 unless setServerId runs, which per the class note happens for voice-room lines.
     */
    private int serverId;
    private int videoType;
    private int gameId;
    /**
     * url and title are stored as given, with no check for null or an empty string.
     */
    private String url;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getToIdx() {
        return toIdx;
    }

    public void setToIdx(int toIdx) {
        this.toIdx = toIdx;
    }

    /**
     * The anchor a transport barrage leads to: its recipient (the server's "anchoridx").
     */
    public int getAnchorId() {
        // Reads the same field as getToIdx, so setToIdx changes both results; for example,
        // setToIdx(5) makes getAnchorId() return 5.
        return toIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getFromHead() {
        return fromHead;
    }

    public void setFromHead(String fromHead) {
        this.fromHead = fromHead;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getContent() {
        return content;
    }

    /**
     * Stored exactly as passed; no trimming or length limit is applied.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFullServer() {
        return isFullServer;
    }

    /**
     * The accessor pair is isFullServer() and setIsFullServer(boolean), following the field's own
     * name.
     */
    public void setIsFullServer(boolean isFullServer) {
        this.isFullServer = isFullServer;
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

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
