package com.tg.live.entity;

import java.util.List;

public class RecommendRoom {
    private boolean success;
    private boolean autoIntoRoom;
    private List<RoomHome> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isAutoIntoRoom() {
        return autoIntoRoom;
    }

    public List<RoomHome> getData() {
        return data;
    }

    public void setData(List<RoomHome> data) {
        this.data = data;
    }
}
