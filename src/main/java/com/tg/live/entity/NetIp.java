package com.tg.live.entity;

public class NetIp {
    private String ip;
    private String addr;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAddr() {
        return addr;
    }
}
