/*
 * Event holding four edited profile fields as plain strings, each with its own getter and setter;
 * a field never set stays null.
 */
package com.tg.live.entity.event;

/** The profile was edited. */
public class EventUpdateProfile {
    private String nick;
    /**
     * Birthday is kept as text and is not parsed or checked here.
     */
    private String birthday;
    private String province;
    private String city;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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
}
