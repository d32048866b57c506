package com.tg.live.entity.event;

/** Close the screens of the signed-in user (logout). */
public class EventFinish {
}
