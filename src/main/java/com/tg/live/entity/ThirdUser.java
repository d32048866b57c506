package com.tg.live.entity;

public class ThirdUser {
    private boolean success;
    private boolean newUser;
    private User data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
