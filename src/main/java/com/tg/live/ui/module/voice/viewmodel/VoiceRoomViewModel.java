/*
 * Loads data for a voice room screen through three requests that init starts together. The room's
 * event list is published through LiveData and also cached. The room's share info is kept for
 * getShareInfo. The user's card has its anchor flag copied into the app-wide user info. init sets
 * hostFragment before the loads because two of the request chains take it, and every subscription
 * goes through addDisposable.
 */
package com.tg.live.ui.module.voice.viewmodel;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import b.a.d.r;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseViewModel;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.UserForCard;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceShareInfo;
import com.tg.live.crypto.SignHelper;
import com.tg.live.net.StringPadder;
import com.tg.live.net.handler.ResponseHandler;

import java.util.List;

public class VoiceRoomViewModel extends BaseViewModel {


    private List<RoomEvent> roomEvents;

    private MutableLiveData<List<RoomEvent>> roomEventsLiveData = new MutableLiveData<>();

    /**
     * Set by init and passed into the room-event and share-info chains; loadUserCard does not use
     * it.
     */
    private Fragment hostFragment;

    /**
     * Null until the share-info response arrives, so getShareInfo returns null before then.
     */
    private VoiceShareInfo shareInfo;

    public VoiceRoomViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<RoomEvent>> getRoomEventsLiveData() {
        return roomEventsLiveData;
    }

    public VoiceShareInfo getShareInfo() {
        return shareInfo;
    }

    public void init(Fragment fragment) {
        this.hostFragment = fragment;

        loadRoomEvents();
        loadShareInfo();
        loadUserCard();
    }

    private void loadRoomEvents() {
        addDisposable(r.a("/live/get_roomac_v3.aspx").b()
            .a("viplevel", AppHolder.getInstance().userInfo.getLevel())
            .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
            .b(RoomEvent.class)
            .as(com.rxjava.rxlife.a_2.b(hostFragment))
            .a(this::onRoomEventsLoaded, Throwable::printStackTrace)
        );
    }

    private void onRoomEventsLoaded(List<RoomEvent> roomEvents) {
        // The LiveData is updated before the field, both with the same list; setValue must be
        // called on the main thread.
        roomEventsLiveData.setValue(roomEvents);
        this.roomEvents = roomEvents;
    }

    private void loadShareInfo() {
        addDisposable(r.d("/Share/GetVoiceShareInfo").d()
            .a("roomid", VoiceRoom.getInstance().getRoomId())
            .d(VoiceShareInfo.class)
            .compose(new ResponseHandler<>())
            .as(com.rxjava.rxlife.a_2.b(hostFragment))
            .b(this::onShareInfoLoaded)
        );
    }

    private void onShareInfoLoaded(VoiceShareInfo shareInfo) throws Exception {
        this.shareInfo = shareInfo;
    }

    private void loadUserCard() {
        final int mUserIdx = AppHolder.getInstance().getUserIdx();
        final String idx = "null";
        String sign = SignHelper.sign(idx);
        String mPassword = StringPadder.obfuscate(sign);
        // The random field holds a value from 0 to 99998, since Math.random() is below 1 and the
        // int cast truncates; password carries the signed idx string after a StringPadder
        // transform.
        String p = "userId=" + idx + "&userIdx=" + mUserIdx
            + "&password=" + mPassword + "&pType=1"
            + "&random=" + (int) (Math.random() * 99999);
        // the whole query is encoded and sent as a single "param" value
        p = StringPadder.deobfuscate(p);
        addDisposable(r.e("/live/getuserinfo_v3.aspx").b()
            .a("param", p)
            .d(UserForCard.class)
            .compose(new ResponseHandler<>())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(VoiceRoomViewModel::onUserCardLoaded));
    }

    private static void onUserCardLoaded(UserForCard userForCard) throws Exception {
        String isonetvoiceanchor = userForCard.getIsonetvoiceanchor();
        // Only the value "1" sets the anchor flag; any other value leaves the stored flag as it
        // was, so this never clears it.
        if (isonetvoiceanchor.equals("1")) {
            AppHolder.getInstance().getUserInfo().setVoiceAnchor(true);
        }
    }
}
