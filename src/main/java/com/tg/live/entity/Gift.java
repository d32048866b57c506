/*
 * Serves three uses with one type. It is a list gift parsed with its display fields, or a package
 * property wrapped by the PropertyInfo constructor with from set to 1. It is also a room sending
 * whose first four int fields are filled from bytes by StructParser. isCocosGift and isNormalGift
 * derive the kind from cocos, from and giftId, and clone makes a shallow copy whose int and string
 * fields can then change independently.
 */
package com.tg.live.entity;

import com.tiange.codec.StructField;
import com.tiange.struct.StructParser;

import java.util.List;

/**
 * A gift: an item of the gift list (v3_7_3/getgiftjson.aspx) or a package property (from 1), and the
 * same object for one sending of it in a room (sender, receiver, count).
 */
public class Gift implements Cloneable {

    /**
     * index gives the order in which StructParser.fill reads the four ints: from, to, gift id,
     * count. Example: data holding 1001, 2002, 15, 3 yields fromUserIdx 1001, toUserIdx 2002,
     * giftId 15 and count 3.
     */
    @StructField(index = 0)
    private int fromUserIdx;
    @StructField(index = 1)
    private int toUserIdx;
    @StructField(index = 2)
    private int giftId;
    @StructField(index = 3)
    private int count;

    private String name;
    private int price;
    private String unit;
    private String hotIcon;
    private String webpIcon;
    private String content;
    private int tabId;
    /** 1 = cocos (full-screen animated) gift. */
    private int cocos;
    /**
     * The list reference is kept as given by the setter, and clone shares it.
     */
    private List<String> giftCartoon;

    /** 0 = gift of the list, 1 = property from the package. */
    private int from;
    private int funtype;
    private int surplusNum;
    private PropertyInfo propertyInfo;

    private int endNum;
    private String fromName;
    private String headUrl;
    private int fromLevel;
    private int fromGrandLevel;
    private String toName;
    private String toHeadUrl;
    private List<VoiceGiftUser> toUseList;

    /**
     * Two independent flags changed only through their setters; clone copies their current values.
     */
    private boolean select;
    private boolean autoSelect;

    public Gift() {
    }

    /**
     * A room gift notice: from, to, gift id and count as four ints.
     */
    public Gift(byte[] data) {
        // Only the four @StructField ints come from data, starting at offset 0. Every other field
        // keeps its default (0, null or false) until set.
        StructParser.fill(this, data, 0);
    }

    /**
     * A property of the package, shown like a gift; a null info leaves an empty gift.
     */
    public Gift(PropertyInfo info) {
        // from is set before the null check, so Gift(null) is still a property: from 1, giftId 0,
        // name null, and isNormalGift returns false.
        from = 1;
        if (info != null) {
            giftId = info.getId();
            name = info.getName();
            propertyInfo = info;
        }
    }

    @Override
    public Gift clone() {
        try {
            // Object.clone copies field values. Ints and strings are independent afterwards, but
            // giftCartoon, toUseList and propertyInfo stay shared with the original.
            return (Gift) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached because the class implements Cloneable; the AssertionError marks
            // that.
            throw new AssertionError(e);
        }
    }

    public boolean isCocosGift() {
        // Only the value 1 counts; 0 or any other value means not cocos.
        return cocos == 1;
    }

    /**
     * A plain gift of the list, which can be sent in quantities (not a property, cocos gift or red packet).
     */
    public boolean isNormalGift() {
        // Example: from 0, cocos 0 and giftId 15 gives true. giftId 2500, cocos 1 or from 1 each
        // gives false.
        return from == 0 && !isCocosGift() && giftId != 2500;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getHotIcon() {
        return hotIcon;
    }

    public String getWebpIcon() {
        return webpIcon;
    }

    public String getContent() {
        return content;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public List<String> getGiftCartoon() {
        return giftCartoon;
    }

    public void setGiftCartoon(List<String> giftCartoon) {
        this.giftCartoon = giftCartoon;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFuntype() {
        return funtype;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public PropertyInfo getPropertyInfo() {
        return propertyInfo;
    }

    public void setPropertyInfo(PropertyInfo propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Overwrites any count parsed from bytes; zero or negative values are not rejected.
        this.count = count;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public int getFromUserIdx() {
        return fromUserIdx;
    }

    public void setFromUserIdx(int fromUserIdx) {
        this.fromUserIdx = fromUserIdx;
    }

    public int getToUserIdx() {
        return toUserIdx;
    }

    public void setToUserIdx(int toUserIdx) {
        this.toUserIdx = toUserIdx;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getFromLevel() {
        return fromLevel;
    }

    public void setFromLevel(int fromLevel) {
        this.fromLevel = fromLevel;
    }

    public int getFromGrandLevel() {
        return fromGrandLevel;
    }

    public void setFromGrandLevel(int fromGrandLevel) {
        this.fromGrandLevel = fromGrandLevel;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public List<VoiceGiftUser> getToUseList() {
        return toUseList;
    }

    public void setToUseList(List<VoiceGiftUser> toUseList) {
        // Stores the given list itself, so later changes to it show through getToUseList.
        this.toUseList = toUseList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }
}
