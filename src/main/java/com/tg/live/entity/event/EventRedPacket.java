package com.tg.live.entity.event;

/** A red packet launched in a room: sender, index and the room it belongs to. */
public class EventRedPacket {
    private int fromIdx;
    private int index;
    private boolean redPacket;
    private int curRoomId;

    public int getFromIdx() {
        return fromIdx;
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public int getCurRoomId() {
        return curRoomId;
    }

    public void setCurRoomId(int curRoomId) {
        this.curRoomId = curRoomId;
    }
}
