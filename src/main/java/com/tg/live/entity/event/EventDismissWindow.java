package com.tg.live.entity.event;

/** Close the open windows of the room screen. */
public class EventDismissWindow {
}
