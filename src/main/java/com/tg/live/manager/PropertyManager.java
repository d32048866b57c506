package com.tg.live.manager;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.im.entity.SystemNotice;
import com.tiange.struct.StructParser;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's package (props and package gifts): what each property is, how many the user holds, and the
 * package tab of the gift panels. Filled from the room socket: the package list (268539442, JSON), a use
 * or a server refusal of one item, and task rewards. Socket callbacks arrive off the main thread, so the
 * LiveData are posted.
 */
public class PropertyManager {

    public static final GiftTab PACKAGE_TAB = new GiftTab(0, "背包");

    private static PropertyManager instance;

    private final Map<Integer, PropertyInfo> properties = new LinkedHashMap<>();
    private final Map<Integer, Integer> counts = new LinkedHashMap<>();
    private final MutableLiveData<LinkedHashMap<GiftTab, List<Gift>>> giftMapLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> propertyChanged = new MutableLiveData<>();
    private final MutableLiveData<Boolean> giftRemind = new MutableLiveData<>();

    public static synchronized PropertyManager getInstance() {
        if (instance == null) {
            instance = new PropertyManager();
        }
        return instance;
    }

    private PropertyManager() {
    }

    public synchronized PropertyInfo getPropertyInfo(int id) {
        return properties.get(id);
    }

    public PropertyInfo findPropertyInfo(int id) {
        return getPropertyInfo(id);
    }

    public String getGiftIconPath(int id) {
        PropertyInfo info = getPropertyInfo(id);
        return info == null ? null : info.getIcon();
    }

    public String getPropertyImage(int id) {
        return getGiftIconPath(id);
    }

    public LiveData<LinkedHashMap<GiftTab, List<Gift>>> getGiftMapLiveData() {
        return giftMapLiveData;
    }

    public MutableLiveData<Boolean> getPropertyChangedLiveData() {
        return propertyChanged;
    }

    /** True while the package holds something the user has not looked at. */
    public LiveData<Boolean> getGiftRemind() {
        return giftRemind;
    }

    /** The package as gift panel data: one tab holding every item the user has, with its count. */
    public synchronized LinkedHashMap<GiftTab, List<Gift>> getGiftMap() {
        LinkedHashMap<GiftTab, List<Gift>> map = new LinkedHashMap<>();
        List<Gift> gifts = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            Gift gift = new Gift(properties.get(e.getKey()));
            gift.setCount(e.getValue());
            gifts.add(gift);
        }
        map.put(PACKAGE_TAB, gifts);
        return map;
    }

    public List<GiftTab> getGiftTabs() {
        List<GiftTab> tabs = new ArrayList<>();
        tabs.add(PACKAGE_TAB);
        return tabs;
    }

    /** Logout: the package belongs to the user. */
    public synchronized void clear() {
        properties.clear();
        counts.clear();
        changed(false);
    }

    /**
     * The package list (268539442): JSON array of items {id, name, icon, content, svga, num}.
     */
    public void onUniqueProperty(byte[] data) {
        String json = new String(data, StandardCharsets.UTF_8).trim();
        List<Item> items = new Gson().fromJson(json, new TypeToken<List<Item>>() {
        }.getType());
        synchronized (this) {
            counts.clear();
            for (Item item : items) {
                properties.put(item.getId(), item);
                if (item.num > 0) {
                    counts.put(item.getId(), item.num);
                }
            }
        }
        changed(!items.isEmpty());
    }

    /** A package gift was given (268538665): int item id, int count left. */
    public void onPackageGiftUse(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(StructParser.ORDER);
        setCount(b.getInt(0), data.length >= 8 ? b.getInt(4) : 0);
    }

    /** A prop was used in a voice room (60051): same layout as a package gift use. */
    public void onVoicePropertyUse(byte[] data) {
        onPackageGiftUse(data);
    }

    /** The server refused an item the package still showed (10017): it is gone from the package. */
    public void findPropertyFor(int propItem) {
        setCount(propItem, 0);
    }

    /** A task reward may carry a number of one property. */
    public void onReward(Reward reward) {
        if (reward == null || reward.getPropId() <= 0 || reward.getPropNum() <= 0) {
            return;
        }
        int now;
        synchronized (this) {
            Integer old = counts.get(reward.getPropId());
            now = (old == null ? 0 : old) + reward.getPropNum();
            setCount(reward.getPropId(), now);
        }
        propertyChanged.postValue(true);
        giftRemind.postValue(true);
    }

    /** A system notice about a prop (jump type 7) shows the prop's picture and name where it has none. */
    public void fillSystemNotice(SystemNotice notice, JSONObject json) {
        PropertyInfo info = json == null ? null : getPropertyInfo(json.optInt("propId", json.optInt("propid")));
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(notice.getPhoto())) {
            notice.setPhoto(info.getIcon());
        }
        if (TextUtils.isEmpty(notice.getTitle())) {
            notice.setTitle(info.getName());
        }
    }

    private void setCount(int id, int count) {
        synchronized (this) {
            if (count > 0) {
                counts.put(id, count);
            } else {
                counts.remove(id);
            }
        }
        giftMapLiveData.postValue(getGiftMap());
    }

    private void changed(boolean remind) {
        giftMapLiveData.postValue(getGiftMap());
        propertyChanged.postValue(remind);
        giftRemind.postValue(remind);
    }

    /** One package item of the list as the server sends it. */
    static class Item extends PropertyInfo {
        int num;
    }
}
