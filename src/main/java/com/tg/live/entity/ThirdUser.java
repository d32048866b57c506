package com.tg.live.entity;

/** The answer of a third-party login: the account, and whether it was just created. */
public class ThirdUser {
    private boolean success;
    private boolean newUser;
    private User data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public User getData() {
        return data;
    }
}
