/*
 * Holds the gift catalogue in memory once loadGifts' subscriber runs on the Android main thread.
 * Until then, or if loading fails (the error is only printed), the getters return null and
 * findGiftById finds nothing. All three fields are replaced together in one callback, and icon
 * paths are handed off to GiftManager.
 */
package com.tg.live.manager;

import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftData;
import com.tg.live.entity.GiftTab;

import java.util.LinkedHashMap;
import java.util.List;

import b.a.d.r;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Gift catalogue of the voice rooms (tabs and gifts), loaded from the gift list.
 */
public class GiftRepository {

    private static GiftRepository instance;

    private List<Gift> gifts;
    private List<GiftTab> giftTabs;
    private LinkedHashMap<GiftTab, List<Gift>> giftTabMap;

    private GiftRepository() {
    }

    /**
     * Created lazily on first use; the lock is entered only while instance is still null.
     */
    public static GiftRepository getInstance() {
        if (instance == null) {
            synchronized (GiftRepository.class) {
                if (instance == null) {
                    instance = new GiftRepository();
                }
            }
        }
        return instance;
    }

    public void loadGifts() {
        r.a("v3_7_3/getgiftjson.aspx")
                .a()
                .a(GiftData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    giftTabMap = data.getGiftTabMap();
                    giftTabs = data.getGiftTabs();
                    gifts = data.getGiftList();
                }, Throwable::printStackTrace);
    }

    public LinkedHashMap<GiftTab, List<Gift>> getGiftTabMap() {
        return giftTabMap;
    }

    public List<GiftTab> getGiftTabList() {
        return giftTabs;
    }

    /**
     * Scans in list order and skips null entries, so the first gift with a matching id wins. Null
     * is returned when nothing matches or the list is not loaded.
     */
    public Gift findGiftById(int giftId) {
        if (gifts != null) {
            for (Gift gift : gifts) {
                if (gift != null && gift.getGiftId() == giftId) {
                    return gift;
                }
            }
        }
        return null;
    }

    /** Local icon file of a gift (downloaded by GiftManager). */
    public String getGiftIconPath(Gift gift) {
        return GiftManager.getInstance().getGiftPath(gift);
    }
}
