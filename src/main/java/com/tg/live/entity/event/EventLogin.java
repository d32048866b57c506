package com.tg.live.entity.event;

import com.tg.live.entity.LoginResult;

public class EventLogin {
    private LoginResult type;
    private String error;
    private boolean third;
    private int loginType;
    private String username;
    private String password;

    public LoginResult getType() {
        return type;
    }

    public void setType(LoginResult type) {
        this.type = type;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setThird(boolean third) {
        this.third = third;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
