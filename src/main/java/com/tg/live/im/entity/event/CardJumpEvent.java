package com.tg.live.im.entity.event;

/** A message card asks to open a page (type 1 = the live list). */
public class CardJumpEvent {
    private int type;

    public CardJumpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
