// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager, not served). No push service is reached: it keeps
// what the app set (started service, on/off, tags, alias) and reports no client id, since none was ever issued.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> serviceClass;
    private Class<?> intentServiceClass;
    private boolean pushOn;
    private Tag[] tags = new Tag[0];
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> service) {
        serviceClass = service;
    }

    public void registerPushIntentService(Context context, Class<?> service) {
        intentServiceClass = service;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /** Returns 0 (the SDK's "accepted") after keeping the tags. */
    public int setTag(Context context, Tag[] tagList, String sn) {
        tags = tagList == null ? new Tag[0] : tagList.clone();
        return 0;
    }

    public boolean bindAlias(Context context, String name) {
        alias = name;
        return true;
    }

    public boolean unBindAlias(Context context, String name, boolean isSelf) {
        if (name != null && name.equals(alias)) alias = null;
        return true;
    }

    /** No connection to the push service, so no client id. */
    public String getClientid(Context context) {
        return null;
    }
}
