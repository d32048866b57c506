package com.tg.live.im.entity.event;

/** Refresh the unread-message dot. */
public class MessageRedHotEvent {
}
