package com.tg.live.entity.event;

/** A change of the stream monitor: action, relay address and port. */
public class EventMonitor {
    private int action;
    private String ip;
    private int port;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
