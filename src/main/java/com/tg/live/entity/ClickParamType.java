package com.tg.live.entity;

/**
 * A counted click that also carries a value (e.g. "on"/"off", the share channel).
 */
public class ClickParamType extends ClickParam {

    private final String type;

    public ClickParamType(String event, String type) {
        super(event);
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
