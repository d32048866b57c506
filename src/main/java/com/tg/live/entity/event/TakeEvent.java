package com.tg.live.entity.event;

/** The user asked to go on the mic. */
public class TakeEvent {
}
