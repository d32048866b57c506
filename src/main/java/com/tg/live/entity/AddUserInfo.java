/*
 * Pairs a saved account name and password with the time it was added. createTime has a setter but
 * no getter in this class.
 */
package com.tg.live.entity;

/**
 * A remembered login account (prefs "login_user", a Gson array).
 */
public class AddUserInfo {

    private String user;
    private String pwd;
    private long createTime;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
