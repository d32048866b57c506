package com.tg.live.entity.event;

/** The relay servers changed; check them again. */
public class EventIP {
}
