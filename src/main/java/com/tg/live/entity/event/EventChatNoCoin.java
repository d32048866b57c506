package com.tg.live.entity.event;

/**
 * Not enough coins to chat or send. One shared instance: the socket marks it (auto) and the voice
 * room sets the type (3 = voice room) that the subscribers check.
 */
public class EventChatNoCoin {
    private static final EventChatNoCoin INSTANCE = new EventChatNoCoin();
    private boolean auto;
    private int type;

    public static EventChatNoCoin getInstance() {
        return INSTANCE;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
