/*
 * Singleton holding gift data and local gift image files. load subscribes to the gift JSON and
 * stores the gift list, tabs and tab-to-gifts map. It then starts a thread that saves each gift's
 * hot icon as <giftId>.png in the "gift" cache dir when the stored gift version is below config id
 * 5, or when fewer files exist than gifts. Separately, it reads config id 2 as CocosGift data and,
 * when that version is newer than the stored one, clears the "cocos_gift" dir and downloads its
 * config file with FileDownloader. Versions are kept in PrefsUtil and written only after downloads
 * finish, so load must follow config loading.
 */
package com.tg.live.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tg.live.AppHolder;
import com.tg.live.entity.CocosGift;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftData;
import com.tg.live.entity.GiftTab;
import com.tg.live.net.ApiClient;
import com.tg.live.util.CacheDirUtil;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.PrefsUtil;

import b.a.d.r;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GiftManager {

    private static GiftManager instance;

    private List<Gift> gifts;
    private List<GiftTab> giftTabs;
    private LinkedHashMap<GiftTab, List<Gift>> giftTabMap;

    public static Bitmap decodeBitmap(String path) {
        // try-with-resources closes the stream, and a missing or unreadable file yields null
        // instead of an exception.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private GiftManager() {
    }


    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager();
                }
            }
        }
        return instance;
    }

    public void load() {
        loadGifts();
        loadCocosGift();
    }

    private void loadGifts() {
        r.a("v3_7_3/getgiftjson.aspx")
                .a()
                .a(GiftData.class)
                .doOnNext(giftData -> {
                    // Fields are assigned in doOnNext, on whatever thread emits, before the empty
                    // success handler runs.
                    GiftManager.this.giftTabMap = giftData.getGiftTabMap();
                    GiftManager.this.gifts = giftData.getGiftList();
                    GiftManager.this.giftTabs = giftData.getGiftTabs();

                    // The icon download uses the list just stored and returns at once when it is
                    // null or empty.
                    downloadGiftIcons(gifts);
                })
                .subscribe(giftData -> {
                }, Throwable::printStackTrace);
    }

    public List<Gift> getGifts() {
        // Never returns null: an unloaded list is replaced by an empty one, which a later load
        // overwrites.
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        return gifts;
    }

    public List<GiftTab> getGiftTabs() {
        return giftTabs;
    }

    public LinkedHashMap<GiftTab, List<Gift>> getGiftTabMap() {
        // Each call resets every gift's count in the map to 0 before returning it, so counts set
        // earlier do not carry over.
        resetGiftCounts();
        return giftTabMap;
    }

    public void resetGiftCounts() {
        if (giftTabMap == null) {
            return;
        }

        for (List<Gift> gifts : giftTabMap.values()) {
            for (int i = 0; i < gifts.size(); i++) {
                gifts.get(i).setCount(0);
            }
        }
    }

    public String getGiftPath(Gift gift) {
        // For example, gift id 12 maps to <gift dir>/12.png, the same name downloadGiftIcons
        // writes; getGiftDir creates the directory if missing.
        return getGiftDir() + File.separator + gift.getGiftId() + ".png";
    }


    public Gift findGiftById(int giftId) {
        if (gifts == null) {
            return null;
        }
        for (Gift gift : gifts) {
            // Null entries are skipped, and the first match wins.
            if (gift != null && gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    private void downloadGiftIcons(List<Gift> giftList) {
        if (giftList == null || giftList.size() == 0) {
            return;
        }

        // If config id 5 is missing, getConfigString gives "0", so the version is 0. With no
        // stored version (-1), the download still runs.
        int localVersion = PrefsUtil.getInt("tag_gift_version", -1);
        final int version = Integer.valueOf(ConfigManager.getInstance().getConfigString(5));

        File file = new File(CacheDirUtil.getDir(getContext(), "gift").getAbsolutePath());
        // For example, with stored version 3, config version 3 and 40 files for 50 gifts, the file
        // count alone triggers a fresh download of all 50.
        if (localVersion < version || file.listFiles().length < giftList.size()) {
            new Thread() {
                @Override
                public void run() {
                    for (Gift gift : giftList) {
                        CacheDirUtil.saveToFile(ApiClient.openUrlStream(gift.getHotIcon()), getGiftDir(), gift.getGiftId() + ".png");
                    }
                    // The version is stored only after the loop finishes, so a run that stops
                    // early is repeated on the next load.
                    PrefsUtil.putInt("tag_gift_version", version);
                }
            }.start();
        }
    }

    private void loadCocosGift() {
        int localCocosGiftVersion = PrefsUtil.getInt("cocos_gift_version", -1);
        // Config id 2 holds the cocos gift description; when JsonUtil yields null, nothing
        // happens.
        CocosGift cocosGift = JsonUtil.toBean(ConfigManager.getInstance().getConfigData(2), CocosGift.class);
        if (cocosGift == null) {
            return;
        }

        // For example, stored version 4 and config version 5 clears the directory and downloads
        // again, while equal versions skip everything.
        final int cocosGiftVersion = Integer.valueOf(cocosGift.getVersion());
        if (cocosGiftVersion > localCocosGiftVersion) {
            CacheDirUtil.deleteDir(CacheDirUtil.getDir(getContext(), "cocos_gift"));

            String config = cocosGift.getConfig();
            // The version is appended to the URL as a query string, and the file is named after
            // the last path segment. For example, config "a/b/gift.zip" with version 5 fetches
            // "a/b/gift.zip?5" into gift.zip.
            String url = config + "?" + cocosGift.getVersion();
            String fileName = config.substring(config.lastIndexOf("/") + 1);
            new FileDownloader.Builder(getContext())
                    .setUrl(url)
                    .setDirPath(getCocosGiftDir())
                    .setFileName(fileName)
                    .build()
                    .download(() -> {
                        // getCocosGiftDir ends with a separator, so plain concatenation forms the
                        // full path. The version is saved only when the file exists, so a failed
                        // download is tried again on the next load.
                        if (new File(getCocosGiftDir() + fileName).exists()) {
                            PrefsUtil.putInt("cocos_gift_version", cocosGiftVersion);
                        }
                    });

        }
    }

    private  Context getContext() {
        return AppHolder.getInstance();
    }

    public String getCocosGiftDir() {
        return CacheDirUtil.getDir(getContext(), "cocos_gift").getAbsolutePath() + File.separator;
    }

    private String getGiftDir() {
        File dir = CacheDirUtil.getDir(getContext(), "gift");
        // Created on demand so the path given to saveToFile and getGiftPath points at an existing
        // directory.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
