package com.tg.live.entity.event;

/** Cash from a red packet arrived. */
public class EventRedPacketCash {
}
