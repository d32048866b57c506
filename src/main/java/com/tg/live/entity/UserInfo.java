/*
 * Holds one user's profile and room state as mutable fields. For the nickname and head photo it
 * also pushes each change to LiveData observers. Both LiveData holders are created lazily on first
 * request and seeded with the current value. After that, setNick and setHeadUrl publish every new
 * value, and clearUserInfo publishes null. publish uses setValue on the main thread and postValue
 * elsewhere, so these setters may be called from any thread. The holders are transient, so Java
 * serialization and Gson skip them.
 */
package com.tg.live.entity;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.socket.UserTaskInfo;

import java.util.List;

/**
 * A user as the room socket describes them. One instance is the logged-in account
 * (AppHolder.userInfo, filled at login); others are the users of the current room.
 * In a room, level is the VIP level, isVip the grade (web) level and leader the room rank
 * (50 admin, 90 singer and above).
 */
public class UserInfo {
    private int idx;
    private String userName;
    private String password;
    private String nick;
    private String headUrl;
    private int sex;
    private int level;
    private int gradeLevel;
    /**
     * isVip is an int level, not a yes/no flag.
     */
    private int isVip;
    private int leader;
    private int weekStar;
    private int starLevel;
    /**
     * Stored as an int, but isStar reports true only for exactly 1.
     */
    private int isStar;
    private boolean guest;
    private boolean admin;
    private boolean stopTextTalk;
    private boolean mainMic;
    private boolean phoneVerification;
    private String phoneNum;
    private int certifiedStatus;
    private String certNo;
    private int electronicSign;
    private int photoCheckStatus;
    private String area;
    private int clientType;
    private int isPotential;
    private String rtmpAddress;
    private long intimacy;
    private boolean voiceAnchor;
    private int voiceroomid;
    private int voiceserverid;
    private int boxNum;
    private int boxTotal;
    private int boxWinCount;
    private int ret;
    private List<UserTaskInfo> taskInfoList;
    /**
     * Stays null until getHeadData is first called. publish treats null as nobody observing and
     * does nothing.
     */
    private transient MutableLiveData<String> headData;
    private transient MutableLiveData<String> nameData;

    /** Forgets the account (logout): every field back to its start value. */
    public void clearUserInfo() {
        // Every data field is reset, but the two LiveData holders are kept so existing observers
        // stay attached. They receive null instead of being dropped.
        idx = 0;
        userName = null;
        password = null;
        nick = null;
        headUrl = null;
        // The chained assignment sets each of these ints to 0.
        sex = level = gradeLevel = isVip = leader = weekStar = starLevel = isStar = 0;
        guest = admin = stopTextTalk = mainMic = phoneVerification = voiceAnchor = false;
        phoneNum = null;
        certifiedStatus = electronicSign = photoCheckStatus = clientType = isPotential = 0;
        certNo = null;
        area = null;
        rtmpAddress = null;
        intimacy = 0;
        voiceroomid = voiceserverid = 0;
        boxNum = boxTotal = boxWinCount = ret = 0;
        taskInfoList = null;
        // Publishing happens after the fields are cleared, so an observer that reads this object
        // back sees the cleared state.
        publish(headData, null);
        publish(nameData, null);
    }

    /** Sets the value on the main thread, or posts it there; nothing when nobody asked for it. */
    private static void publish(MutableLiveData<String> data, String value) {
        // A null holder means the getter was never called. The value is still stored in the field
        // and will seed the holder when it is created.
        if (data == null) return;
        // LiveData.setValue must run on the main thread. Other threads use postValue, which
        // delivers later on the main thread; several posts made before delivery can collapse into
        // only the last value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    /** The head photo, observed by the "me" page. */
    public MutableLiveData<String> getHeadData() {
        // The holder is created on first request and seeded with the current headUrl, so a first
        // observer sees the present photo, or null if none is set. Off the main thread the seed is
        // posted, so the returned holder may not hold it yet.
        if (headData == null) {
            headData = new MutableLiveData<>();
            publish(headData, headUrl);
        }
        return headData;
    }

    /** The nickname, observed by the "me" page. */
    public MutableLiveData<String> getNameData() {
        if (nameData == null) {
            nameData = new MutableLiveData<>();
            // The holder is seeded with the current nick, so the first observer gets the name
            // without waiting for the next setNick.
            publish(nameData, nick);
        }
        return nameData;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The session key the account servers take: the account's password. */
    public String getToken() {
        return password;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
        // The field is assigned before publishing, so the field and the LiveData agree when
        // observers run.
        publish(nameData, nick);
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        // Observers see the new photo only if getHeadData was called before; otherwise only the
        // field changes.
        publish(headData, headUrl);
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

    public int getGradeLevel() {
        return gradeLevel;
    }

    public void setGradeLevel(int gradeLevel) {
        this.gradeLevel = gradeLevel;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getLeader() {
        return leader;
    }

    public void setLeader(int leader) {
        this.leader = leader;
    }

    public int getWeekStar() {
        return weekStar;
    }

    public void setWeekStar(int weekStar) {
        this.weekStar = weekStar;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    /**
     * Any value other than 1, including 0 and 2, gives false.
     */
    public boolean isStar() {
        return isStar == 1;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setStopTextTalk(boolean stopTextTalk) {
        this.stopTextTalk = stopTextTalk;
    }

    public boolean isMainMic() {
        return mainMic;
    }

    public void setMainMic(boolean mainMic) {
        this.mainMic = mainMic;
    }

    public boolean isPhoneVerification() {
        return phoneVerification;
    }

    public void setPhoneVerification(boolean phoneVerification) {
        this.phoneVerification = phoneVerification;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getCertifiedStatus() {
        return certifiedStatus;
    }

    public void setCertifiedStatus(int certifiedStatus) {
        this.certifiedStatus = certifiedStatus;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public int getElectronicSign() {
        return electronicSign;
    }

    public void setElectronicSign(int electronicSign) {
        this.electronicSign = electronicSign;
    }

    public int getPhotoCheckStatus() {
        return photoCheckStatus;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getIsPotential() {
        return isPotential;
    }

    public void setIsPotential(int isPotential) {
        this.isPotential = isPotential;
    }

    public String getRtmpAddress() {
        return rtmpAddress;
    }

    public void setRtmpAddress(String rtmpAddress) {
        this.rtmpAddress = rtmpAddress;
    }

    public long getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(long intimacy) {
        this.intimacy = intimacy;
    }

    /**
     * Reports the voiceAnchor flag set through setVoiceAnchor.
     */
    public boolean isIsornetvoiceanchor() {
        return voiceAnchor;
    }

    public void setVoiceAnchor(boolean voiceAnchor) {
        this.voiceAnchor = voiceAnchor;
    }

    public int getVoiceroomid() {
        return voiceroomid;
    }

    public void setVoiceroomid(int voiceroomid) {
        this.voiceroomid = voiceroomid;
    }

    public int getVoiceserverid() {
        return voiceserverid;
    }

    public void setVoiceserverid(int voiceserverid) {
        this.voiceserverid = voiceserverid;
    }

    public int getBoxNum() {
        return boxNum;
    }

    public int getBoxTotal() {
        return boxTotal;
    }

    public int getBoxWinCount() {
        return boxWinCount;
    }

    public int getRet() {
        return ret;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this user. It is null
     * after clearUserInfo or before anything is set.
     */
    public List<UserTaskInfo> getTaskInfoList() {
        return taskInfoList;
    }

    public void setTaskInfoList(List<UserTaskInfo> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }
}
