package com.tg.live.entity.event;

/** The account changed; refresh the "me" page. */
public class EventUpdateMeUI {
}
