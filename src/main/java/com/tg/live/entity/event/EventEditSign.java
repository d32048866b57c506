/*
 * Mutable holder of the new signature; it is null until setSign runs.
 */
package com.tg.live.entity.event;

/** The signature was edited. */
public class EventEditSign {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
