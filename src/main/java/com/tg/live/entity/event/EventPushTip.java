package com.tg.live.entity.event;

/** Check whether to show the push-permission tip. */
public class EventPushTip {
}
