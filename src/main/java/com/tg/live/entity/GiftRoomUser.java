package com.tg.live.entity;

/**
 * A voice-room user offered as a gift receiver, and whether they are ticked.
 */
public class GiftRoomUser {

    private final RoomUser roomUser;
    private boolean check;

    public GiftRoomUser(RoomUser roomUser, boolean check) {
        this.roomUser = roomUser;
        this.check = check;
    }

    public RoomUser getRoomUser() {
        return roomUser;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
