package com.tg.live.entity;

public class SearchUserResult {
    private SearchUser user;

    public SearchUser getUser() {
        return user;
    }

    public void setUser(SearchUser user) {
        this.user = user;
    }
}
