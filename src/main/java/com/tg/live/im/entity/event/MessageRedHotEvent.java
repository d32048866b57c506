package com.tg.live.im.entity.event;

public class MessageRedHotEvent {
}
