package com.tg.live.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tg.live.AppHolder;
import com.tg.live.codec.CommandParser;
import com.tg.live.entity.Barrage;
import com.tg.live.entity.PushData;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.event.EventRoom;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.module.voice.activity.VoiceActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens rooms. A live room is handed to RoomActivity through AppHolder.intentRoom (a room screen
 * already open switches to it through EventRoom; none starts the user's own live show); a voice
 * room is set on the VoiceRoom state before VoiceActivity starts.
 */
public class RoomNavigator {

    public static void enterRoom(Context context, Room room) {
        if (context == null || room == null) return;
        // Counts the rooms entered since the new-user flow began (HomeActivity recommends anchors after two).
        if (AppHolder.computeEnterRoomIdx != null && !AppHolder.computeEnterRoomIdx.contains(room.getRoomId())) {
            AppHolder.computeEnterRoomIdx.add(room.getRoomId());
        }
        if (AppHolder.getInstance().isEnterRoom()) {
            EventBus.getDefault().post(new EventRoom(new Room(room)));
            start(context, RoomActivity.class, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return;
        }
        AppHolder.intentRoom = new Room(room);
        start(context, RoomActivity.class, 0);
    }

    /** The user's own live show: no room to enter, so RoomActivity fetches the user's room and opens the preview. */
    public static void startLive(Context context) {
        AppHolder.intentRoom = null;
        start(context, RoomActivity.class, 0);
    }

    public static void enterRoom(Context context, RoomHome home) {
        if (home != null) enterRoom(context, new Room(home));
    }

    public static void enterRoom(Context context, int roomId) {
        Room room = new Room();
        room.setRoomId(roomId);
        enterRoom(context, room);
    }

    public static void enterRoom(Context context, int roomId, int anchorIdx, String roomName) {
        RoomHome home = new RoomHome();
        home.setRoomId(roomId);
        home.setUserIdx(anchorIdx);
        home.setRoomName(roomName);
        enterRoom(context, home);
    }

    public static void enterRoom(Context context, VoiceOnline room) {
        if (context == null || room == null) return;
        VoiceRoom voiceRoom = VoiceRoom.getInstance();
        boolean same = AppHolder.getInstance().isEnterVoiceRoom() && voiceRoom.getRoomId() == room.getRoomid();
        if (!same) {
            voiceRoom.setRoomId(room.getRoomid());
            voiceRoom.setServerId(room.getServerid());
        }
        start(context, VoiceActivity.class, same ? Intent.FLAG_ACTIVITY_REORDER_TO_FRONT : 0);
    }

    /** A transport barrage of a voice room (msgType 10) leads to that room. */
    public static void enterRoom(Context context, Barrage barrage) {
        enterRoom(context, new VoiceOnline(barrage.getRoomId(), barrage.getServerId()));
    }

    /**
     * The "custom" payload of a push (PushData JSON, plain or Base64): a web page when it has a
     * url, a voice room for type 2, else the live room of roomId.
     */
    public static void handlePushCustom(String custom, Activity activity) {
        if (TextUtils.isEmpty(custom) || activity == null) return;
        String json = custom.trim().startsWith("{") ? custom : CommandParser.decode(custom.replace(" ", "+"));
        PushData push;
        try {
            push = new Gson().fromJson(json, PushData.class);
        } catch (JsonParseException e) {
            AppLogger.log(e);
            return;
        }
        if (push == null) return;
        if (!TextUtils.isEmpty(push.getUrl())) {
            WebActivity.startWebActivity(activity, push.getUrl());
        } else if (push.getType() == 2) {
            enterRoom(activity, new VoiceOnline(push.getRoomId(), push.getServerId()));
        } else if (push.getRoomId() > 0) {
            Room room = new Room();
            room.setRoomId(push.getRoomId());
            enterRoom(activity, room);
        }
    }

    private static void start(Context context, Class<?> screen, int flags) {
        Intent intent = new Intent(context, screen).addFlags(flags);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
