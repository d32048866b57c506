package com.tg.live.entity.event;

/** Sent after a login succeeded. */
public class EventActivation {
}
