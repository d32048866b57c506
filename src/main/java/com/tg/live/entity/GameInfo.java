package com.tg.live.entity;

/**
 * A game from /game/urlgo.aspx: a native app (packageName, activity, apkUrl) or an H5 game (url, key,
 * mode 0 = browser, else in-app web page with orientation mode - 1).
 */
public class GameInfo {

    private int gameId;
    private String name;
    private String packageName;
    private String activity;
    private String apkUrl;
    private String url;
    private String key;
    private int mode;

    public int getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivity() {
        return activity;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public int getMode() {
        return mode;
    }
}
