package com.tg.live.entity;

/** An anchor recommended at start, and whether the user should be offered to follow them. */
public class RecommendAnchor {
    private int userIdx;
    private boolean needFollow;

    public int getUserIdx() {
        return userIdx;
    }

    public boolean isNeedFollow() {
        return needFollow;
    }
}
