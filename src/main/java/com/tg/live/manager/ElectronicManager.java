/*
 * Singleton that runs an account check, a contract update and a user-info fetch, reporting each
 * outcome to EventBus subscribers as an EventElectronic with a numeric code. verifyAccount chains
 * into updateContract only when its response code is "100", so the update never runs without a
 * passed check. Codes posted are 100 after a successful update, 101 when the update fails, 102
 * with star level and real name from loadUserInfo, and 103 when verification fails. Each chain
 * delivers on the main thread.
 */
package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.crypto.SignHelper;
import com.tg.live.entity.Response;
import com.tg.live.entity.User;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.net.StringPadder;
import com.tg.live.third.codec.NickEncoder;

import org.greenrobot.eventbus.EventBus;

import b.a.d.r;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

public class ElectronicManager {
    private static ElectronicManager instance;

    public static ElectronicManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ElectronicManager();
                }
            }
        }
        return instance;
    }

    public void verifyAccount(String username) {
        r.a("http://203.0.113.36/YBQnew/file")
                .a("username", username)
                .a("idx", AppHolder.getInstance().getUserIdx())
                .a("froms", 9158)
                .a(Response.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // Throwing inside doOnNext turns any code other than "100" into an error. The
                    // error branch then posts 103 instead of calling updateContract, and the
                    // response message travels as the IOException text.
                    if (!"100".equals(response.getCode())) {
                        throw new IOException(response.getMsg());
                    }
                })
                .subscribe(response -> ElectronicManager.this.updateContract(),
                        throwable -> {
                            EventElectronic eventElectronic = new EventElectronic();
                            eventElectronic.setCode(103);

                            EventBus.getDefault().post(eventElectronic);
                        });
    }

    private void updateContract() {
        // One event object is created up front and shared by both branches; only its code differs.
        EventElectronic eventElectronic = new EventElectronic();

        r.a("v2_5_7/user/updateUserContract.aspx")
                .a()
                .a("uid", AppHolder.getInstance().getUserIdx())
                .a("sKey", AppHolder.getInstance().userInfo.getToken())
                .a(Response.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    // Success here means the code "A00006". Anything else is rethrown as an error,
                    // so code 101 is posted.
                    if (!"A00006".equals(response.getCode())) {
                        throw new IOException(response.getMsg());
                    }
                })
                .subscribe(response -> {
                    eventElectronic.setCode(100);
                    EventBus.getDefault().post(eventElectronic);
                }, throwable -> {
                    eventElectronic.setCode(101);
                    EventBus.getDefault().post(eventElectronic);
                });
    }

    public void loadUserInfo() {
        String password = AppHolder.getInstance().userInfo.getPassword();
        int userIdx = AppHolder.getInstance().getUserIdx();
        String query = "userId=" + AppHolder.getInstance().userInfo.getUserName()
                + "&userIdx=" + userIdx
                + "&cache=false&pType=1"
                + "&password=" + StringPadder.obfuscate(SignHelper.sign(password));
        query = StringPadder.deobfuscate(query);
        r.e("v2_5_7/user/getUserInfo.aspx")
                .a()
                .a("param", query)
                .d(User.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    EventElectronic eventElectronic = new EventElectronic();
                    eventElectronic.setCode(102);
                    eventElectronic.setStarLevel(info.getStarLevel());
                    // The real name is decoded with NickEncoder before being placed in the event.
                    eventElectronic.setRealName(new String(NickEncoder.decode(info.getRealName())));

                    EventBus.getDefault().post(eventElectronic);
                }, throwable -> {
                });
    }
}
