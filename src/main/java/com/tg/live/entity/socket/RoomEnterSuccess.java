package com.tg.live.entity.socket;

/**
 * Posted when the room server lets the user in; blockSysInfo non-zero forbids public chat.
 */
public class RoomEnterSuccess {
    private int blockSysInfo;

    public int getBlockSysInfo() {
        return blockSysInfo;
    }

    public void setBlockSysInfo(int blockSysInfo) {
        this.blockSysInfo = blockSysInfo;
    }
}
