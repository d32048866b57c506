package com.tg.live.entity.event;

public class EventQuickRecharge {
}
