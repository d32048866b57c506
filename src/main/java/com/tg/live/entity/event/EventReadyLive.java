package com.tg.live.entity.event;

/** The broadcast countdown ended. */
public class EventReadyLive {
}
