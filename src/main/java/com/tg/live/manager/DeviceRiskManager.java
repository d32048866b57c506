/*
 * Holds two fire-and-forget calls to the same path as an eager singleton with no state. Each call
 * is subscribed on the RxJava io scheduler, drops whatever is emitted and only prints errors.
 */
package com.tg.live.manager;

import android.os.Build;

import b.a.d.r;

import com.tg.live.AppHolder;
import com.tg.live.entity.UserInfo;
import com.tg.live.util.ChannelUtils;
import com.tg.live.util.DeviceInfo;

import io.reactivex.schedulers.Schedulers;

/**
 * Reports the device behind a login for risk control: its id once per login, and the login
 * event (1 = first login of a new account, 2 = login) with the account.
 */
public class DeviceRiskManager {

    private static final DeviceRiskManager INSTANCE = new DeviceRiskManager();

    public static DeviceRiskManager getInstance() {
        return INSTANCE;
    }

    public void reportDeviceId() {
        // Uses the key "mac" for the device id and takes the user index from AppHolder.
        // reportEvent instead uses "phoneImme" and the index of the given account.
        r.a("/mob/mob_intel.aspx")
                .a("mac", DeviceInfo.getDeviceId(AppHolder.getInstance()))
                .a("mmodel", Build.MODEL)
                .a("promoid", ChannelUtils.getChannel())
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .f()
                .subscribeOn(Schedulers.io())
                .subscribe(s -> { }, Throwable::printStackTrace);
    }

    public void reportEvent(UserInfo userInfo, int type) {
        // A null account returns at once, so nothing is subscribed without a user index.
        if (userInfo == null) return;
        r.a("/mob/mob_intel.aspx")
                .a("phoneImme", DeviceInfo.getDeviceId(AppHolder.getInstance()))
                .a("mmodel", Build.MODEL)
                .a("useridx", userInfo.getIdx())
                .a("sType", type)
                .f()
                .subscribeOn(Schedulers.io())
                .subscribe(s -> { }, Throwable::printStackTrace);
    }
}
