package com.tg.live.entity.event;

/** A room message of the web panel: type and content. */
public class EventRoomMessage {
    private int msgType;
    private Object msgContent;

    public EventRoomMessage(int msgType, Object msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getMsgContent() {
        return msgContent;
    }
}
