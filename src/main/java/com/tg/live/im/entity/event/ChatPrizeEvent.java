package com.tg.live.im.entity.event;

import com.tg.live.entity.LuckyWin;

/** A lucky-gift win to show in the chat. */
public class ChatPrizeEvent {
    private LuckyWin luckyWin;

    public ChatPrizeEvent(LuckyWin luckyWin) {
        this.luckyWin = luckyWin;
    }
}
