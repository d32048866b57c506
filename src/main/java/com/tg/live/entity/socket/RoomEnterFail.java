package com.tg.live.entity.socket;

/**
 * Posted when the room server refuses entry; code 2 = room password needed or wrong.
 */
public class RoomEnterFail {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
