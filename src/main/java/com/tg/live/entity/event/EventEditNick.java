/*
 * Carries the new nickname, fixed at construction; built without arguments, getName returns null.
 */
package com.tg.live.entity.event;

/** The nickname was edited. */
public class EventEditNick {
    private String name;

    public EventEditNick() {
    }

    public EventEditNick(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
