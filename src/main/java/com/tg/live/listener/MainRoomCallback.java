package com.tg.live.listener;

/**
 * Told when the room's start-up count animation has finished.
 */
public interface MainRoomCallback {
    void onCountFinish();
}
