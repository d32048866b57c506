package com.tg.live.im.entity.event;

/** Refresh the recent conversations. */
public class RecentlyEvent {
}
