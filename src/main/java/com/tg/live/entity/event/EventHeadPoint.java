package com.tg.live.entity.event;

/** The profile page closed; refresh the head photo dot. */
public class EventHeadPoint {
}
