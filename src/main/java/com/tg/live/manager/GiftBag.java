/*
 * Holds an ordered list of Gift objects with distinct gift ids, filled by looking ids up in
 * GiftManager's catalogue. getInstance shares one lazily built bag, though the public constructor
 * can still make independent ones.
 */
package com.tg.live.manager;

import com.tg.live.entity.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftBag {
    private static GiftBag instance;
    private List<Gift> gifts;

    public GiftBag() {
        gifts = new ArrayList<>();
    }

    public static GiftBag getInstance() {
        if (instance == null) {
            synchronized (GiftBag.class) {
                if (instance == null) instance = new GiftBag();
            }
        }
        return instance;
    }

    /**
     * Returns false and leaves the bag unchanged when the id is already present or GiftManager
     * finds no gift for it; otherwise appends the gift and returns the result of List.add.
     */
    public boolean addGift(int giftId) {
        for (Gift gift : gifts) {
            if (gift.getGiftId() == giftId) {
                return false;
            }
        }
        Gift gift = GiftManager.getInstance().findGiftById(giftId);
        if (null == gift) {
            return false;
        }
        return gifts.add(gift);
    }

    public Gift removeGift(int giftId) {
        for (int i = 0, size = gifts.size(); i < size; i++) {
            Gift gift = gifts.get(i);
            if (gift.getGiftId() == giftId) {
                return gifts.remove(i);
            }
        }
        return null;
    }

    /**
     * Hands out the live list, so changes made by callers bypass the duplicate check in addGift.
     */
    public List<Gift> getGifts() {
        return gifts;
    }

    public Gift findGift(int giftId) {
        for (Gift gift : gifts) {
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    public void clearGifts() {
        gifts.clear();
    }
}
