package com.tg.live.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * What a super manager sees about a user in the room: the addresses the user reaches the room
 * through, the device and the client type.
 */
public class SuperManageBox {
    private String idx;
    private String clientType;
    private String operator;
    private String transIP;
    private String userIP;
    private String proxyIP;
    private String roomIP;
    private String product;
    private String version;
    private String anchorIps;

    /** Reads the JSON text the room pushes for a user lookup; bad text gives an empty box. */
    public static SuperManageBox getEntity(String json) {
        SuperManageBox box = null;
        try {
            box = new Gson().fromJson(json, SuperManageBox.class);
        } catch (JsonSyntaxException ignored) {
        }
        return box == null ? new SuperManageBox() : box;
    }

    public int getIdx() {
        try {
            return Integer.parseInt(idx);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTransIP() {
        return transIP;
    }

    public void setTransIP(String transIP) {
        this.transIP = transIP;
    }

    public String getUserIP() {
        return userIP;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }

    public String getProxyIP() {
        return proxyIP;
    }

    public String getRoomIP() {
        return roomIP;
    }

    public String getProduct() {
        return product;
    }

    public String getVersion() {
        return version;
    }

    public String getAnchorIps() {
        return anchorIps;
    }

    public void setAnchorIps(String anchorIps) {
        this.anchorIps = anchorIps;
    }
}
