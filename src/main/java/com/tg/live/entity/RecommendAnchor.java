package com.tg.live.entity;

public class RecommendAnchor {
    private int userIdx;
    private boolean needFollow;

    public int getUserIdx() {
        return userIdx;
    }

    public void setUserIdx(int userIdx) {
        this.userIdx = userIdx;
    }

    public boolean isNeedFollow() {
        return needFollow;
    }
}
