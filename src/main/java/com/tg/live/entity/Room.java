/*
 * Serializable value holder for the room about to be entered. It can be built empty, copied from
 * another Room, or derived from a listed RoomHome. The copy constructor duplicates the full set of
 * fields. The RoomHome constructor fills only identity and display fields, and setters later add
 * the password, flags and the chosen relay address.
 */
package com.tg.live.entity;

import java.io.Serializable;

/**
 * The room to enter (AppHolder.intentRoom): id, anchor, password and flags, plus the relay
 * servers of each line (";"-separated hosts, or "host:port" for the chosen one).
 */
public class Room implements Serializable {
    private int roomId;
    private int serverId;
    private int anchorIdx;
    /**
     * Starts as a non-null empty string, so readers need no null check unless setPassword(null) is
     * called.
     */
    private String password = "";
    private boolean mobileRoom;
    private boolean hide;
    private boolean quickShowVideo;
    private int enterType;
    private String icon;
    private String title;
    private String roomName;
    private int memberCount;
    /**
     * Holds the single chosen relay, unlike the three line fields below, which may hold several
     * candidates.
     */
    private String transIpWithPort;
    private String commonIps;
    private String cncIps;
    private String cmccIps;
    private int trnasPort;
    private String rtmpaddress;

    public Room() {
    }

    /**
     * Copies all eighteen fields one by one; the strings are immutable and the rest primitives, so
     * the copy shares nothing mutable with room. A field added to the class must be added here
     * too, or copies will silently lose it. A null room throws NullPointerException.
     */
    public Room(Room room) {
        roomId = room.roomId;
        serverId = room.serverId;
        anchorIdx = room.anchorIdx;
        password = room.password;
        mobileRoom = room.mobileRoom;
        hide = room.hide;
        quickShowVideo = room.quickShowVideo;
        enterType = room.enterType;
        icon = room.icon;
        title = room.title;
        roomName = room.roomName;
        memberCount = room.memberCount;
        transIpWithPort = room.transIpWithPort;
        commonIps = room.commonIps;
        cncIps = room.cncIps;
        cmccIps = room.cmccIps;
        trnasPort = room.trnasPort;
        rtmpaddress = room.rtmpaddress;
    }

    /** A listed room: its anchor is watched; video type 1 is a phone (mobile) broadcast. */
    public Room(RoomHome home) {
        // Only the room, server, anchor, icon, title and name are taken. Password stays as an
        // empty string. The relay fields and rtmpaddress stay null, and memberCount, enterType,
        // hide and quickShowVideo stay at 0 or false.
        roomId = home.getRoomId();
        serverId = home.getServerId();
        anchorIdx = home.getUserIdx();
        icon = home.getHeadImg();
        title = home.getNickname();
        roomName = home.getRoomName();
        // Example: videoType 1 gives mobileRoom true, while 0 or 2 give false.
        mobileRoom = home.getVideoType() == 1;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getAnchorIdx() {
        return anchorIdx;
    }

    public void setAnchorIdx(int anchorIdx) {
        this.anchorIdx = anchorIdx;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isMobileRoom() {
        return mobileRoom;
    }

    public void setMobileRoom(boolean mobileRoom) {
        this.mobileRoom = mobileRoom;
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isQuickShowVideo() {
        return quickShowVideo;
    }

    public void setQuickShowVideo(boolean quickShowVideo) {
        this.quickShowVideo = quickShowVideo;
    }

    public int getEnterType() {
        return enterType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getTransIpWithPort() {
        return transIpWithPort;
    }

    public void setTransIpWithPort(String transIpWithPort) {
        this.transIpWithPort = transIpWithPort;
    }

    public String getCommonIps() {
        return commonIps;
    }

    public String getCncIps() {
        return cncIps;
    }

    public String getCmccIps() {
        return cmccIps;
    }

    public int getTrnasPort() {
        return trnasPort;
    }

    /** The play address of a phone room's stream, when the room list gave one. */
    public String getRtmpaddress() {
        return rtmpaddress;
    }
}
