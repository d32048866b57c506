/*
 * Callback set for room user events: users added, removed, moved to a seat position, kicked,
 * promoted or muted, plus seat selection, locking and unlocking, count changes, raw Bundle data,
 * refresh and close.
 */
package com.tg.live.listener;

import android.os.Bundle;

import com.tg.live.entity.RoomUser;

/**
 * 房间用户监听类
 */
public interface RoomUserListener {
    void onUserAdded(RoomUser roomUser);

    void onUserRemoved(RoomUser roomUser);

    void onUserMoved(RoomUser roomUser, int targetPos);

    void onRefresh();

    void onCountChanged(int count);

    void onDataReceived(Bundle data);

    void onUserKicked(RoomUser roomUser);

    void onUserPromoted(RoomUser roomUser);

    void onUserMuted(RoomUser roomUser);

    void onSeatSelected(int pos);

    void onSeatLocked(int pos);

    void onSeatUnlocked(int pos);

    void onClose();
}
