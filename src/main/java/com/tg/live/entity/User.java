/*
 * A plain, Serializable account record. The constructor sets only the four login fields; every
 * other field keeps its default until a setter or a deserializer fills it. birthday is kept
 * internally as a boxed millisecond count and is exposed as a Date through the accessors.
 */
package com.tg.live.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * An account as the account server describes it (profile page, third-party login), also the last
 * login kept on the device. birthday travels as milliseconds.
 */
public class User implements Serializable {
    private long idx;
    private String loginName;
    private String password;
    private int loginType;
    private String screenName;
    private String photo;
    private int gender;
    private int level;
    private int starLevel;
    private String realName;
    private String myTitle;
    /**
     * When the object is built through the constructor, phoneNum starts empty rather than null.
     */
    private String phoneNum = "";
    /**
     * The field is a boxed Long, so a missing birthday stays null instead of turning into 0
     * milliseconds.
     */
    private Long birthday;
    private String province;
    private String city;
    private String expirationDate;
    private int fansNum;
    private int voiceroomid;
    private int voiceserverid;

    /**
     * Sets only the login fields. Profile fields such as screenName, photo or birthday stay null
     * or 0 until they are set.
     */
    public User(String loginName, String password, long idx, int loginType) {
        this.loginName = loginName;
        this.password = password;
        this.idx = idx;
        this.loginType = loginType;
    }

    public long getIdx() {
        return idx;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getRealName() {
        return realName;
    }

    public String getMyTitle() {
        return myTitle;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public Date getBirthday() {
        // Each call builds a new Date from the stored milliseconds, so changing the returned Date
        // does not change this user. The result is null when no birthday is stored.
        return birthday == null ? null : new Date(birthday);
    }

    public void setBirthday(Date birthday) {
        // Only the millisecond value is kept, so later changes to the passed Date are not seen
        // here. Passing null clears the birthday.
        this.birthday = birthday == null ? null : birthday.getTime();
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getVoiceroomid() {
        return voiceroomid;
    }

    public int getVoiceserverid() {
        return voiceserverid;
    }
}
