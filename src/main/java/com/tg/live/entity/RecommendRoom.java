package com.tg.live.entity;

import java.util.List;

/** Rooms recommended at start, and whether to enter the first one at once. */
public class RecommendRoom {
    private boolean success;
    private boolean autoIntoRoom;
    private List<RoomHome> data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isAutoIntoRoom() {
        return autoIntoRoom;
    }

    public List<RoomHome> getData() {
        return data;
    }
}
