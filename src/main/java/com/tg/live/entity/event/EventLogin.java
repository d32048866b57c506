/*
 * Mutable holder of a login's outcome and the credentials it used, filled through setters; nothing
 * is set at construction.
 */
package com.tg.live.entity.event;

import com.tg.live.entity.LoginResult;

/** The state or result of a login: type, error text and the account it was for. */
public class EventLogin {
    /**
     * The LoginResult outcome; it stays null until setType is called.
     */
    private LoginResult type;
    /**
     * Text for a failed attempt; null unless setError was called.
     */
    private String error;
    private boolean third;
    private int loginType;
    /**
     * The account name and password are kept as plain strings exactly as passed in.
     */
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

    public String getUsername() {
        return username;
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
