/*
 * Singleton holding app configuration entries keyed by id in a SparseArray, plus quick-message
 * texts and an IP string, each filled asynchronously by subscribing to chains started from r.a or
 * r.b with a path. loadConfig resets the config map and starts the payment-room, quick-message and
 * IP loads. Once a non-empty config list arrives on the main thread, it stores each entry and only
 * then starts gift, gift-repository and emoji loading, so those loaders see the configs. Getters
 * read whatever has arrived so far and fall back to defaults when nothing has.
 */
package com.tg.live.manager;

import android.util.SparseArray;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseObserver;
import com.tg.live.entity.Config;
import com.tg.live.entity.ConfigList;
import com.tg.live.entity.ConfigReal;
import com.tg.live.entity.FasterMessage;
import com.tg.live.entity.NetIp;
import com.tg.live.util.ListUtil;
import com.tg.live.util.UrlUtil;

import b.a.d.r;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置管理类
 */
public class ConfigManager {

    private SparseArray<Config> configs;
    private static ConfigManager instance;

    private List<FasterMessage> quickMessages;

    private int cacheVersion;

    private String ip;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /***
     * 加载配置文件
     */
    public void loadConfig() {
        // Replacing the map first means getters see an empty map, and so return their defaults,
        // until the new list arrives.
        configs = new SparseArray<>();
        loadPayRoomStatus();
        loadQuickSpeaking();
        loadNetIp();
        r.a("/live/get_config_12.aspx")
                .b()
                .b(Config.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configList -> {
                    // On an empty list the map stays empty and the gift and emoji loaders are not
                    // started.
                    if (ListUtil.isEmpty(configList)) {
                        return;
                    }
                    for (Config config : configList) {
                        // A later entry with the same id overwrites an earlier one.
                        configs.put(config.getId(), config);
                    }
                    // These run after the map is filled because GiftManager reads config ids 5 and
                    // 2 while it loads.
                    GiftManager.getInstance().load();
                    GiftRepository.getInstance().loadGifts();
                    EmojiManager.getInstance().load();
                }, Throwable::printStackTrace);
    }

    /**
     * 读取接口数据
     */
    public void loadConfigList() {
        // Clears the config map; only loadConfig refills it.
        configs = new SparseArray<>();
        r.a("/live/get_config.aspx")
                .b()
                .d(ConfigList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Takes the second element of the list, casts it to ConfigReal and parses its
                    // data as the integer cache version. A short list or non-numeric data throws
                    // inside this handler, and RxJava routes that to the error handler.
                    cacheVersion = Integer.parseInt(((ConfigReal) list.getList().get(1)).getData());
                }, Throwable::printStackTrace);
    }

    /**
     * 获取配置的值
     *
     * @param key typeId
     */
    public String getConfigString(int key) {
        String data;
        // Returns the entry's data as text, or "0" when the map is unset or empty, the key is
        // absent, or its data is null. For example, with configs loaded but no key 7,
        // getConfigString(7) gives "0".
        if (configs != null && configs.size() > 0) {
            Config config = configs.get(key);
            data = (config == null || config.getData() == null) ? null : config.getData().toString();
        } else {
            data = "0";
        }

        if (data == null) data = "0";
        return data;
    }

    /**
     * 获取配置的值
     *
     * @param key type id
     */
    public Object getConfigData(int key) {
        // Unlike getConfigString, every missing case here yields null rather than "0".
        if (configs != null && configs.size() > 0) {
            Config config = configs.get(key);
            return config == null ? null : config.getData();

        }
        return null;
    }

    /**
     * 读取充值房间状态
     */
    private void loadPayRoomStatus() {
        // The emitted Integer is handed to AppHolder.setRechargebind on the main thread; errors
        // are only printed.
        r.a("/V/9158H5PayRoom/IsopenMob.aspx")
                .c()
                .a(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> AppHolder.getInstance().setRechargebind(status), Throwable::printStackTrace);
    }

    /**
     * 读取快捷消息
     */
    private void loadQuickSpeaking() {
        r.b("/index/GetQuickSpeaking")
                .d()
                .b(FasterMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The observer receives an untyped Object, so it is cast to the
                        // quick-message list before being stored.
                        onQuickMessagesLoaded((List<FasterMessage>) o);
                    }

                    public void onQuickMessagesLoaded(List<FasterMessage> list) {
                        // Written on the main thread. Until this runs, getQuickSpeakingList
                        // returns an empty list.
                        ConfigManager.this.quickMessages = list;
                    }
                });
    }

    public List<String> getQuickSpeakingList() {
        // A fresh list is built on every call, so callers can modify it without touching the
        // stored messages.
        List<String> messages = new ArrayList<>();
        if (quickMessages == null) {
            return messages;
        }

        for (FasterMessage message : quickMessages) {
            messages.add(message.getContent());
        }

        return messages;
    }

    /**
     * 读取网络IP
     */
    private void loadNetIp() {
        // The IP is stored in doOnNext, leaving the success handler nothing to do. On error, ip
        // keeps its previous value.
        r.a(UrlUtil.NET_IP_URL)
                .a(NetIp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(netIp -> ip = netIp.getIp())
                .subscribe(result -> { }, Throwable::printStackTrace);
    }

    public String getIp() {
        // Never returns null: an unset or empty ip comes back as an empty string.
        if (ip != null && !ip.isEmpty()) {
            return ip;
        }
        return "";
    }
}
