package com.tg.live.entity;

import java.io.Serializable;

/**
 * The payload of a push notification (decoded from its custom content), handed to the click
 * receiver as the "push" extra: what to open (type 2 = a voice room), the room, or a page url.
 */
public class PushData implements Serializable {
    private int type;
    private int roomId;
    private int serverId;
    private String url;

    public int getType() {
        return type;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getUrl() {
        return url;
    }
}
