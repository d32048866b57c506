package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * v3_7_3/getgiftjson.aspx: the gift tabs and every gift (each names its tab by tabId).
 */
public class GiftData {

    private List<GiftTab> giftTabs;
    @SerializedName("gifts")
    private List<Gift> giftList;

    public List<GiftTab> getGiftTabs() {
        if (giftTabs == null) {
            giftTabs = new ArrayList<>();
        }
        return giftTabs;
    }

    public List<Gift> getGiftList() {
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        return giftList;
    }

    /**
     * The gifts of each tab, in tab order and list order within a tab.
     */
    public LinkedHashMap<GiftTab, List<Gift>> getGiftTabMap() {
        LinkedHashMap<GiftTab, List<Gift>> map = new LinkedHashMap<>();
        for (GiftTab tab : getGiftTabs()) {
            List<Gift> gifts = new ArrayList<>();
            for (Gift gift : getGiftList()) {
                if (gift.getTabId() == tab.getId()) {
                    gifts.add(gift);
                }
            }
            map.put(tab, gifts);
        }
        return map;
    }
}
