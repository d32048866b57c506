package com.tg.live.entity;

/**
 * 禁言推送: an admin muted (or unmuted) a user. res &gt; 0 means the action succeeded.
 */
public class ForbiddenTalk {

    public boolean isForbidden;
    public int res;
    public int toUserIdx;
    public int fromUserIdx;

    /**
     * @param isForbidden muted (true) or unmuted
     * @param res         result of the action, &gt; 0 success
     * @param toUserIdx   the user muted or unmuted
     * @param fromUserIdx the admin who did it
     */
    public ForbiddenTalk(boolean isForbidden, int res, int toUserIdx, int fromUserIdx) {
        this.isForbidden = isForbidden;
        this.res = res;
        this.toUserIdx = toUserIdx;
        this.fromUserIdx = fromUserIdx;
    }
}
