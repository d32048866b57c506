/*
 * A Serializable entry for voice-room lists. The two-argument constructor makes a bare reference
 * to a room by roomid and serverid, leaving the name, cover and counts null or 0.
 */
package com.tg.live.entity;

import java.io.Serializable;

/** A voice room in the home and follow lists. */
public class VoiceOnline implements Serializable {
    private int roomid;
    private int serverid;
    private String roomname;
    private String roomphoto2;
    private String typename;
    /**
     * allnum is kept as text, not parsed into a number.
     */
    private String allnum;
    /**
     * islock and onlineState are raw int flags, passed on as received.
     */
    private int islock;
    private int onlineState;

    public VoiceOnline() {
    }

    public VoiceOnline(int roomid, int serverid) {
        this.roomid = roomid;
        this.serverid = serverid;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public String getRoomname() {
        return roomname;
    }

    public String getRoomphoto2() {
        return roomphoto2;
    }

    public void setRoomphoto2(String roomphoto2) {
        this.roomphoto2 = roomphoto2;
    }

    public String getTypename() {
        return typename;
    }

    public String getAllnum() {
        return allnum;
    }

    public int getIslock() {
        return islock;
    }

    public int getOnlineState() {
        return onlineState;
    }
}
