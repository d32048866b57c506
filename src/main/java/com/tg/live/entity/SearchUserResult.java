package com.tg.live.entity;

/** One row of a user search. */
public class SearchUserResult {
    private SearchUser user;

    public SearchUser getUser() {
        return user;
    }
}
