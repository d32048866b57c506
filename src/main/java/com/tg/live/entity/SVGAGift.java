/*
 * Read-only view of one animated gift sent in a room: the gift id and count, the sender with two
 * level values, and the receiver. It has only getters, so an instance keeps zeros and nulls unless
 * its fields are set from outside these methods.
 */
package com.tg.live.entity;

/** An animated (SVGA) gift sent in a room. */
public class SVGAGift {
    private int id;
    private int count;
    private int giftType;
    private int fromIdx;
    private String fromName;
    private int fromLevel;
    private int fromGrandLevel;
    private int toIdx;
    private String toName;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getFromIdx() {
        return fromIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public int getToIdx() {
        return toIdx;
    }

    public String getToName() {
        return toName;
    }
}
