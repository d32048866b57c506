package com.tg.live.entity;

/** An anchor recommended at start, and whether the user should be offered to follow them. */
public class RecommendAnchor {
    private int userIdx;
    private boolean needFollow;
    private String nickname;
    private String photo;

    public int getUserIdx() {
        return userIdx;
    }

    public boolean isNeedFollow() {
        return needFollow;
    }

    public void setNeedFollow(boolean needFollow) {
        this.needFollow = needFollow;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }
}
