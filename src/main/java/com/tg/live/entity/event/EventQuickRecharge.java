package com.tg.live.entity.event;

/** A quick recharge finished. */
public class EventQuickRecharge {
}
