/*
 * Groups the paged lists for a follow screen: live anchors, one-to-one entries, followed live
 * rooms and followed voice-room anchors, each set separately. Each list getter returns null while
 * its page is unset, and otherwise returns that page's inner list.
 */
package com.tg.live.entity;

import java.util.List;

public class FollowData extends Data {

    /**
     * 直播中的主播
     */
    private PageList<RoomHome> mRoomHomeList;

    private PageList<ListBean> mOneByOneListBean;

    private PageList<RoomHome> mRoomHomeFollowList;

    /**
     * 关注的语音房的主播
     */
    private PageList<VoiceOnline> mVoiceOnlinePageList;

    /**
     * The cache argument is passed to Data unchanged.
     */
    public FollowData(int cache) {
        super(cache);
    }

    public void setRoomHomeList(PageList<RoomHome> roomHomeList) {
        mRoomHomeList = roomHomeList;
    }

    public void setOneByOneListBean(PageList<ListBean> oneByOneListBean) {
        mOneByOneListBean = oneByOneListBean;
    }

    public List<ListBean> get1v1List() {
        if (mOneByOneListBean == null) {
            return null;
        }
        return mOneByOneListBean.getList();
    }

    public List<RoomHome> getLiveList() {
        if (mRoomHomeList == null) {
            return null;
        }
        return mRoomHomeList.getList();
    }

    public List<VoiceOnline> getVoiceOnlinePageList() {
        if (mVoiceOnlinePageList == null) {
            return null;
        }
        return mVoiceOnlinePageList.getList();
    }

    public void setVoiceOnlinePageList(PageList<VoiceOnline> voiceOnlinePageList) {
        mVoiceOnlinePageList = voiceOnlinePageList;
    }

    @Override
    public boolean isEmpty() {
        // Empty when any of the live, one-to-one or followed-room pages is missing, even if the
        // others are set. The voice page is ignored, and a set page whose list holds no entries
        // does not count as missing.
        return mRoomHomeFollowList == null || mRoomHomeList == null || mOneByOneListBean == null;
    }

    public List<RoomHome> getRoomHomeFollowList() {
        if (mRoomHomeFollowList == null) {
            return null;
        }
        return mRoomHomeFollowList.getList();
    }

    public void setRoomHomeFollowList(PageList<RoomHome> roomHomeFollowList) {
        mRoomHomeFollowList = roomHomeFollowList;
    }
}
