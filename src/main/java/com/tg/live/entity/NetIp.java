package com.tg.live.entity;

/** The public address of this device and where it is. */
public class NetIp {
    private String ip;
    private String addr;

    public String getIp() {
        return ip;
    }

    public String getAddr() {
        return addr;
    }
}
