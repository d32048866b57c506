package com.tg.live.entity.event;

/** The user may not broadcast. */
public class EventNoPermission {
}
