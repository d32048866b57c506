package com.tg.live.entity;

/**
 * A gift sent in a room (room message 1128): fromType 0 = gift of the list, else a property.
 */
public class GiftItem {

    public int fromType;
    public int itemIndex;
    public int sendNum;
    public int fromUserID;
    public int toUserID;
    public int serialNum;
    public int itemNum;
}
