/*
 * Wraps the app's HTTP calls in RxJava observables for follow and unfollow, IP lookup, room, user
 * and voice-room search, sign-in and version check, plus a plain blocking URL fetch. Most methods
 * pass a path and query parameters and switch to the Android main thread so subscribers can touch
 * views. The follow call also updates FollowManager, and on a follow it updates the socket as
 * well, keeping local follow state in step with the server call.
 */
package com.tg.live.net;

import b.a.d.r;

import com.tg.live.AppHolder;
import com.tg.live.manager.FollowManager;
import com.tg.live.entity.IPLocation;
import com.tg.live.entity.PageList;
import com.tg.live.entity.Response;
import com.tg.live.entity.ResponseT;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.SearchUserResult;
import com.tg.live.entity.SearchVoiceRoomData;
import com.tg.live.entity.Update;
import com.tg.live.util.UrlUtil;
import com.tg.live.net.converter.GsonConverter;
import com.tg.live.net.socket.BaseSocket;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiClient {

    public static Observable<String> setUserFollow(final int friendIdx, final int type) {

        final r request = r.a("/live/userFollow.aspx")
                .b()
                .a("useridx", Integer.valueOf(AppHolder.getInstance().getUserIdx()))
                .a("touseridx", Integer.valueOf(friendIdx))
                .a("type", Integer.valueOf(type));

        // fromCallable defers the work until subscription and runs it on the io scheduler; the
        // user idx above is read when setUserFollow is called, not at subscription.
        return Observable.fromCallable(() -> doFollowRequest(request, type, friendIdx))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

    }

    private static String doFollowRequest(r request, int type, int friendIdx) throws Exception {

        // Local follow state changes only after this call returns; if it throws, the exception
        // reaches the subscriber's onError and neither FollowManager nor the socket is touched.
        String respond = request.a(GsonConverter.create(String.class));
        final FollowManager followManager = FollowManager.getInstance();
        // Type 1 tells the socket and adds the idx locally; any other type, such as 0, only
        // removes the idx.
        if (type == 1) {
            BaseSocket.getInstance().followUser(friendIdx);
            followManager.addFollow(friendIdx);

        } else {
            followManager.removeFollow(friendIdx);
        }
        return respond;
    }

    public static Observable<IPLocation> getIpLocation(String ip) {
        // Results are observed on the main thread and each ResponseT is unwrapped, so subscribers
        // get only the IPLocation data.
        return b.a_2.a("" + ip, new b.a.e.c_2<ResponseT<IPLocation>>() {
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map((Function<ResponseT<IPLocation>, IPLocation>) ResponseT::getData);
    }

    /**
     * Takes no keyword: the search_tui path is requested with no extra parameters and the results
     * come back as a page of RoomHome.
     */
    public static Observable<PageList<RoomHome>> searchRooms() {
        return r.a("/live/search_tui.aspx").b()
                .c(RoomHome.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** Users whose nickname holds the keyword (or whose idx it is). */
    public static Observable<PageList<SearchUserResult>> searchUsers(String keyword) {
        return r.a("/live/search_user.aspx").b().a("key", keyword)
                .c(SearchUserResult.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** Live rooms whose name holds the keyword (or whose id it is). */
    public static Observable<PageList<Room>> searchLiveRooms(String keyword) {
        return r.a("/live/search_room.aspx").b().a("key", keyword)
                .c(Room.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** Voice rooms whose name holds the keyword (or whose id it is). */
    public static Observable<SearchVoiceRoomData> searchVoiceRooms(String keyword) {
        return r.a("/live/search_voiceroom.aspx").b().a("key", keyword)
                .a(SearchVoiceRoomData.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<String> signIn(int userId) {

        return r.a(UrlUtil.apiUrl("v2_5_7/sign/sign_get.aspx") + "?useridx=" + userId)
                .a(Response.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map((Function<Response, String>) response -> checkSignResponse(response));

    }

    /**
     * A code that differs from the compared constant becomes an IOException carrying the server
     * message, which map delivers as onError; otherwise the message itself is the result.
     */
    private static String checkSignResponse(Response response) throws Exception {
        if (!"".equals(response.getCode())) {
            throw new IOException(response.getMsg());
        }
        return response.getMsg();
    }

    public static Observable<Update> checkAppVersion() {
        // Unlike the other observables here, no main-thread switch is added, so subscribers that
        // update views must pick their own scheduler.
        return r.a(UrlUtil.apiUrl("Api/Version/getAppVersion.aspx?ptype=3")).a(Update.class);
    }

    /**
     * Blocks the calling thread, so Android forbids running it on the main thread; the caller owns
     * the returned stream and must close it.
     */
    public static InputStream openUrlStream(String urlStr) {
        HttpURLConnection conn;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            int res = conn.getResponseCode();
            // Any status other than 200, and any IOException including a malformed URL, yields
            // null, so callers must check for it.
            if (res == 200) {
                return conn.getInputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
