/*
 * One flat, Serializable bean shared by several screens. Each screen fills only its own group of
 * fields, and the rest keep their defaults of 0, false or null. Instances are either built empty
 * and filled through setters, or copied from a room's UserInfo. The only derived value is
 * isVoiceManager, computed on each call from led and level.
 */
package com.tg.live.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A user as the room screens show them: in live rooms (user list, anchors on the mic list), in
 * voice rooms (seats, with phoneNo the seat number) and in the private-chat list.
 * led is the room rank (100 owner, 60 deputy, 50 admin); level the VIP level, grandLevel the
 * grade level.
 */
public class RoomUser implements Serializable {
    /**
     * The id that the UserInfo constructor fills and getIdx returns.
     */
    private int idx;
    private int userIdx;
    private String nickname;
    private String photo;
    private int sex;
    private int level;
    private int grandLevel;
    private int led;
    private boolean guest;
    private int fRecharge;
    // live room: anchors
    private int online;
    private int userType;
    private boolean audioOn;
    private boolean mainMic;
    private boolean publicMic;
    /**
     * A long, unlike the int cash of voice-room seats, so only this field can hold totals above
     * Integer.MAX_VALUE.
     */
    private long cashCount;
    private String rtmpAddress;
    private UserEnterInfo enterInfo;
    // voice room: seats
    private int phoneNo;
    private boolean lock;
    private boolean talk;
    private boolean closeTalk;
    private boolean isforbid;
    private int cash;
    // user list: the "more users" entry
    private boolean morn;
    // card
    private int followNum;
    private int fansNum;
    // private chat list
    private String recentContent;
    private Date chatTime;
    private int unreadCount;

    public RoomUser() {
    }

    /** The room user for a user of the room's user list. */
    public RoomUser(UserInfo info) {
        // Takes a snapshot, so later changes to info are not seen. The seat, card and chat fields,
        // online, userType, audioOn, publicMic and enterInfo keep their defaults. A null info
        // throws NullPointerException.
        idx = info.getIdx();
        nickname = info.getNick();
        photo = info.getHeadUrl();
        sex = info.getSex();
        level = info.getLevel();
        // The mapping does not follow names: grandLevel takes getIsVip, led takes getLeader,
        // fRecharge takes getIsPotential and cashCount takes getIntimacy. A change to any of those
        // UserInfo values shows up here under the other name.
        grandLevel = info.getIsVip();
        led = info.getLeader();
        guest = info.isGuest();
        fRecharge = info.getIsPotential();
        rtmpAddress = info.getRtmpAddress();
        mainMic = info.isMainMic();
        cashCount = info.getIntimacy();
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGrandLevel() {
        return grandLevel;
    }

    public void setGrandLevel(int grandLevel) {
        this.grandLevel = grandLevel;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    /** 1 marks a potential (watched) user. */
    public int getfRecharge() {
        return fRecharge;
    }

    /** Owner, deputy owner and admins manage a voice room; so does the super level 130. */
    public boolean isVoiceManager() {
        // led 60 passes on the first test alone, and led 0 with level 130 passes on the second.
        // led 49 with level 129 fails both. Any led of 50 or more counts, not only the three named
        // ranks.
        return led >= 50 || level == 130;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public boolean isMainMic() {
        return mainMic;
    }

    public void setMainMic(boolean mainMic) {
        this.mainMic = mainMic;
    }

    public boolean isPublicMic() {
        return publicMic;
    }

    public void setPublicMic(boolean publicMic) {
        this.publicMic = publicMic;
    }

    public long getCashCount() {
        return cashCount;
    }

    public void setCashCount(long cashCount) {
        this.cashCount = cashCount;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public void setRtmpAddress(String rtmpAddress) {
        this.rtmpAddress = rtmpAddress;
    }

    public UserEnterInfo getEnterInfo() {
        return enterInfo;
    }

    /**
     * Stores the caller's object itself, so later changes to it are seen through getEnterInfo.
     */
    public void setEnterInfo(UserEnterInfo enterInfo) {
        this.enterInfo = enterInfo;
    }

    public int getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(int phoneNo) {
        this.phoneNo = phoneNo;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isTalk() {
        return talk;
    }

    public void setTalk(boolean talk) {
        this.talk = talk;
    }

    public boolean isCloseTalk() {
        return closeTalk;
    }

    public void setCloseTalk(boolean closeTalk) {
        this.closeTalk = closeTalk;
    }

    public boolean isIsforbid() {
        return isforbid;
    }

    public void setIsforbid(boolean isforbid) {
        this.isforbid = isforbid;
    }

    public int getCash() {
        return cash;
    }

    /**
     * Stored as given; a total larger than an int must go through setCashCount instead.
     */
    public void setCash(int cash) {
        this.cash = cash;
    }

    public boolean isMorn() {
        return morn;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getRecentContent() {
        return recentContent;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public Date getChatTime() {
        // Returns the stored Date itself, so changing the returned object also changes this user's
        // chat time.
        return chatTime;
    }

    public void setChatTime(Date chatTime) {
        // Keeps the caller's Date reference rather than a copy.
        this.chatTime = chatTime;
    }

    public int getUnreadCount() {
        // Any int is kept as given; nothing here clamps a negative count to zero.
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
