/*
 * Callback through which the seat grid hands over a clicked seat's room user.
 */
package com.tg.live.ui.module.voice.fragment;

import com.tg.live.entity.RoomUser;

public interface UserInfoCallback {

    void callUserInfo(RoomUser user);
}
