// Stands in for libRoomSock.so, the native half of BaseSocket: a Robolectric shadow (registered in
// src/test/resources/robolectric.properties; kept outside com.tg.live.net.socket, which Robolectric instruments).
// Its native requests go to the room service of stubs/server (server.RoomServer, one JSON object per line) at
// -Dserver.socket.host (default this machine) : -Dserver.socket.port (default 9007), or customPort after
// switchIP(true). Answers are read on the socket's own thread, as the native library's were, and handed to
// BaseSocket's own callbacks in the byte layouts they read (com.tg.live.entity.socket structs packed by
// com.tiange.struct.StructParser; room and chat XML in GB2312 with SocketCodec names). Room chat lines (PhoneChatInfo)
// and an anchor leaving the mic (MobileMicDown) come as onDefaultMessage 268538986 and 268538980.
// Voice rooms: enterVoiceRoom / voiceEnterPwd / voiceRequestPhone / cancelRequestPhone / voiceRoomGift / voiceChat /
// sendEmoji / voiceChangeRoomAnnouncement / voiceChangeRoom / voiceAddRoomAdmin(Response) / voiceBlockChat /
// unForbidUser / kickOutUser go to the service's VoiceRoomService; its "voice" answers are packed into VoiceRoom's structs (VoiceRoom.Member, VoiceRoom.Seat, VoiceRoomInfo) for onDefaultMessage.
package com.tg.live.net.shadow;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tg.live.AppHolder;
import com.tg.live.R;
import com.tg.live.entity.VoiceGiftUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.mytask.Task;
import com.tg.live.entity.socket.BeginShow;
import com.tg.live.entity.socket.KickRoomUser;
import com.tg.live.entity.socket.LoginUserInfo;
import com.tg.live.entity.socket.MobileMic;
import com.tg.live.entity.socket.PhoneChatInfo;
import com.tg.live.entity.socket.RedPacketResult;
import com.tg.live.entity.socket.RoomItemMulti;
import com.tg.live.entity.socket.SendRedPacket;
import com.tg.live.entity.socket.TextTalk;
import com.tg.live.entity.socket.UserRedPacketCash;
import com.tg.live.entity.socket.UserRes;
import com.tg.live.entity.socket.UserTaskInfo;
import com.tg.live.entity.socket.VoiceRoomInfo;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.net.socket.SocketCodec;
import com.tiange.struct.StructParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

@Implements(BaseSocket.class)
public class ShadowBaseSocket {

    private static final String TAG = "RoomSock";
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final Gson GSON = new Gson();

    @RealObject
    private BaseSocket real;

    private String account;
    private String password;
    private boolean useCustom;
    private String customHost;
    private int customPort;
    private Socket socket;
    private OutputStream out;
    private int voiceRoomId;

    @Implementation
    protected static void __staticInitializer__() {
        // the native library is replaced by this shadow: nothing to load
    }

    // ---- session ----

    @Implementation
    protected int setAppInfo(String version, String channel, String model, boolean showMessage) {
        return 0;
    }

    @Implementation
    protected int login(String account, String password, int loginType) {
        this.account = account;
        this.password = password;
        return 0;
    }

    @Implementation
    protected void switchIP(boolean custom) {
        useCustom = custom;
    }

    @Implementation
    protected void customIP(String ip) {
        customHost = ip;
    }

    @Implementation
    protected void customPort(int port) {
        customPort = port;
    }

    /** Connects to the room service and logs in with what login() was given. */
    @Implementation
    protected synchronized int startServer() {
        closeSocket();
        // The room service is always the one the setting names: a custom address from the debug screen
        // (a fixed server of the code) is not called here; only its port is taken.
        String host = System.getProperty("server.socket.host", "127.0.0.1");
        int port = useCustom && customPort > 0 ? customPort : Integer.getInteger("server.socket.port", 9007);
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), 5000);
            socket = s;
            out = s.getOutputStream();
        } catch (IOException e) {
            Log.e(TAG, "cannot reach room service " + host + ":" + port, e);
            real.onLoginFailed(-1, "无法连接服务器");
            return -1;
        }
        Thread reader = new Thread(() -> read(s), TAG);
        reader.setDaemon(true);
        reader.start();
        send("login", "account", account, "password", password);
        return 0;
    }

    @Implementation
    protected synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            out = null;
        }
    }

    @Implementation
    protected void exitLogin() {
        send("logout");
        closeSocket();
    }

    /** Logs the account out; the room service answers 10013 with the user's idx, then ends the session. */
    @Implementation
    protected void loginOut1V1() {
        send("loginOut1V1");
    }

    @Implementation
    protected void changeState(boolean background) {
    }

    @Implementation
    protected void loginSendToken(int userIdx, int logoIdx, String token) {
    }

    // ---- rooms ----

    @Implementation
    protected int enterRoom(int roomId, String roomPassword, boolean mobileRoom, boolean hide) {
        voiceRoomId = 0;
        return send("enter", "roomId", roomId, "password", roomPassword, "mobile", mobileRoom) ? 0 : -1;
    }

    @Implementation
    protected void exitRoom() {
        voiceRoomId = 0;
        send("exit");
    }

    /** The user's own live show goes on air in their room (the service knows which). */
    @Implementation
    protected void videoLiveOpen(double la, double lo, int time, byte[] session) {
        send("liveOpen");
    }

    /** The user's own live show ends: the service tells the room (and the user) that the anchor left the mic. */
    @Implementation
    protected void videoLiveClose() {
        send("liveClose");
    }

    /** type 0 public, 1 private to toIdx, 2 barrage. */
    @Implementation
    protected void sendPhoneChat(int type, String text, int toIdx) {
        send("chat", "type", type, "text", text, "to", toIdx);
    }

    @Implementation
    protected void sendHornChat(int screen, byte[] xml) {
        send("horn", "xml", xml == null ? "" : new String(xml, GB2312));
    }

    @Implementation
    protected void sendGift(int giftId, int toIdx, int count) {
        send("gift", "giftId", giftId, "to", toIdx, "count", count);
    }

    @Implementation
    protected void like(int anchorIdx, int count) {
        send("like", "anchor", anchorIdx, "count", count);
    }

    @Implementation
    protected void followUser(int userIdx) {
        send("follow", "idx", userIdx);
    }

    @Implementation
    protected void kickOut(int userIdx, int seconds) {
        send("kick", "idx", userIdx, "time", seconds);
    }

    @Implementation
    protected void forbiddenTalk(boolean forbid, int userIdx) {
        send("mute", "idx", userIdx, "on", forbid);
    }

    /** Lets a muted user speak again, in the voice room while one is entered. */
    @Implementation
    protected void unForbidUser(int userIdx) {
        if (voiceRoomId != 0) send("voiceForbid", "idx", userIdx, "on", false);
        else send("mute", "idx", userIdx, "on", false);
    }

    /** An admin invites the user idx to the mic link (the caller passes the user's idx). */
    @Implementation
    protected void requestPhone(int idx) {
        send("invitePhone", "idx", idx);
    }

    /** The invited user's answer to the inviter fromIdx. */
    @Implementation
    protected void responseInviteLiveRequest(boolean accept, int fromIdx, int toIdx) {
        send("invitePhoneAnswer", "yes", accept, "from", fromIdx);
    }

    /** A super manager's look-up of how the user reaches the room. */
    @Implementation
    protected void getUserTransIp(int idx) {
        send("userIp", "idx", idx);
    }

    /** Leaves the voice room's mic queue, or the live room's mic list. */
    @Implementation
    protected void cancelRequestPhone() {
        if (voiceRoomId != 0) send("voiceQueueCancel");
        else send("mic", "on", false);
    }

    @Implementation
    protected void launchRedPacket(int cash) {
        send("redPacket", "cash", cash);
    }

    @Implementation
    protected void openRedPacket(int index) {
        send("openPacket", "index", index);
    }

    @Implementation
    protected void openRedPacketInfo(int index) {
        send("packetInfo", "index", index);
    }

    @Implementation
    protected void redPacketEnd(int index) {
    }

    // ---- voice rooms ----

    @Implementation
    protected void enterVoiceRoom(int roomId, int serverId) {
        voiceRoomId = roomId;
        send("voiceEnter", "roomId", roomId);
    }

    /** The password asked for by entry result 3, for the voice room being entered. */
    @Implementation
    protected void voiceEnterPwd(String password, boolean remember) {
        send("voiceEnter", "roomId", voiceRoomId, "password", password);
    }

    /** A gift (count each) to the users "idx,idx" of the voice room; tabId only sorts the gift panel. */
    @Implementation
    protected void voiceRoomGift(int giftId, int count, int tabId, String toList) {
        send("voiceGift", "giftId", giftId, "count", count, "to", toList);
    }

    /** up: idx takes seat phoneNo (0 = any free seat); down: idx leaves its seat. */
    @Implementation
    protected void voiceRequestPhone(int idx, int phoneNo, boolean up) {
        send("voiceMic", "idx", idx, "seat", phoneNo, "up", up);
    }

    /** An emoji to the voice room (the caller passes its own idx first). */
    @Implementation
    protected void sendEmoji(int userIdx, int emojiId, int type, int price) {
        send("voiceEmoji", "emoji", emojiId, "type", type);
    }

    /** The voice room's topic: title, and its text in GBK as VoiceTopicDF encodes it. */
    @Implementation
    protected void voiceChangeRoomAnnouncement(String title, byte[] text) {
        send("voiceTopic", "title", title, "text", new String(text, Charset.forName("GBK")));
    }

    /** The voice room's name and password (photo kept); master: the owner, who alone sets the password. */
    @Implementation
    protected void voiceChangeRoom(String name, String password, String photo, int master) {
        send("voiceRoom", "name", name, "password", password, "master", master == 1);
    }

    /** Invites idx to be admin (lead 50) or host (60) of the voice room. */
    @Implementation
    protected void voiceAddRoomAdmin(int idx, int lead) {
        send("voiceAdmin", "idx", idx, "lead", lead);
    }

    @Implementation
    protected void voiceAddRoomAdminResponse(int fromIdx, int lead, boolean accept) {
        send("voiceAdminAnswer", "from", fromIdx, "lead", lead, "yes", accept);
    }

    @Implementation
    protected void voiceBlockChat(int idx) {
        send("voiceForbid", "idx", idx, "on", true);
    }

    /** Puts idx out of the voice room. */
    @Implementation
    protected void kickOutUser(int idx) {
        send("voiceKick", "idx", idx);
    }

    /** A chat line of the voice room: type 0 to everyone, 1 privately to toIdx; text as VoiceRoom reads it. */
    @Implementation
    protected void voiceChat(int type, int toIdx, byte[] text) {
        send("voiceChat", "type", type, "to", toIdx, "text", new String(text, StructParser.CHARSET));
    }

    // ---- tasks, offline messages ----

    @Implementation
    protected void getTaskInfo() {
        send("tasks");
    }

    @Implementation
    protected void requestTaskList(byte[] packageName, byte[] version) {
        send("taskList");
    }

    @Implementation
    protected void requestTaskReward(int taskId) {
        send("taskReward", "id", taskId);
    }

    @Implementation
    protected void sendTaskComplete(int taskId, int number) {
        send("taskDone", "id", taskId);
    }

    @Implementation
    protected void deleteOfflineMsg() {
        send("deleteOffline");
    }

    // ---- wire ----

    private boolean send(String op, Object... kv) {
        JsonObject m = new JsonObject();
        m.addProperty("op", op);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) m.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) m.addProperty((String) kv[i], (Boolean) v);
            else m.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        OutputStream o;
        synchronized (this) {
            o = out;
        }
        if (o == null) {
            Log.e(TAG, "not connected, dropped " + op);
            return false;
        }
        try {
            synchronized (o) {
                o.write((m + "\n").getBytes(StandardCharsets.UTF_8));
                o.flush();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "send failed " + op, e);
            return false;
        }
    }

    private void read(Socket s) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                try {
                    deliver(JsonParser.parseString(line).getAsJsonObject());
                } catch (RuntimeException e) {
                    Log.e(TAG, "callback failed for " + line, e);
                }
            }
        } catch (IOException ignored) {
            // socket closed
        }
    }

    /** Hands one answer of the room service to BaseSocket's callback, in the layout that callback reads. */
    void deliver(JsonObject m) {
        switch (m.get("op").getAsString()) {
            case "loginOk":
                real.onLoginSuccess(StructParser.toBytes(GSON.fromJson(m.get("user"), LoginUserInfo.class)));
                break;
            case "loginFail":
                real.onLoginFailed(num(m, "code"), str(m, "msg"));
                break;
            case "enterOk":
                real.onEnterRoomSuccess(num(m, "block"));
                break;
            case "enterFail":
                real.onEnterRoomFailed(num(m, "code"));
                break;
            case "userList": {
                JsonArray users = m.getAsJsonArray("users");
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (JsonElement u : users) {
                    byte[] rec = userRes(u.getAsJsonObject());
                    b.write(rec, 0, rec.length);
                }
                real.onInitStructUser(b.toByteArray(), users.size(), b.size());
                break;
            }
            case "userEnter": {
                byte[] rec = userRes(m.getAsJsonObject("user"));
                real.onDefaultMessage(268538662, rec, rec.length);
                break;
            }
            case "roomInfo":
                real.onInitRoomUser(roomXml(m.getAsJsonObject("room")));
                break;
            case "mobileMic":
                // BaseSocket's mic list parser reads the room the app is entering
                if (AppHolder.intentRoom != null) {
                    JsonArray list = m.getAsJsonArray("list");
                    int size = StructParser.sizeOf(MobileMic.class);
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    for (JsonElement e : list) {
                        byte[] rec = StructParser.toBytes(GSON.fromJson(e, MobileMic.class));
                        b.write(rec, 0, rec.length);
                    }
                    real.onInitMobileMicList(b.toByteArray(), list.size(), size);
                }
                break;
            case "relay":
                // BaseSocket's relay parser reads the room the app is entering
                if (AppHolder.intentRoom != null) {
                    String h = esc(str(m, "host"));
                    int p = num(m, "port");
                    real.onTransitIP(("<?xml version=\"1.0\" encoding=\"GB2312\"?><L><I VIP=\"" + h + "\" VPR=\"" + p
                            + "\" CIP=\"" + h + "\" CPR=\"" + p + "\" CMCCIP=\"" + h + "\" CMCCPORT=\"" + p + "\"/></L>").getBytes(GB2312));
                }
                break;
            case "userLeave":
                real.onUserLeaveRoom(String.valueOf(num(m, "idx")));
                break;
            case "phoneChat":
                defaultMessage(268538986, StructParser.toBytes(GSON.fromJson(m, PhoneChatInfo.class)));
                break;
            case "compereLeave":
                real.onCompereLeave(num(m, "idx"));
                break;
            case "broadcast": {
                TextTalk t = new TextTalk();
                t.type = 1;
                t.fromUserIdx = num(m, "from");
                t.toUserIdx = "0";
                t.free = "0";
                real.onShowBroadcastContent(StructParser.toBytes(t), str(m, "xml").getBytes(GB2312));
                break;
            }
            case "gift":
                defaultMessage(8961, StructParser.toBytes(GSON.fromJson(m, RoomItemMulti.class)));
                break;
            case "kick":
                defaultMessage(629, StructParser.toBytes(GSON.fromJson(m, KickRoomUser.class)));
                break;
            case "redPacket":
                defaultMessage(m.has("info") ? 268539027 : 268539025, StructParser.toBytes(GSON.fromJson(m, SendRedPacket.class)));
                break;
            case "beginShow":
                defaultMessage(268538978, StructParser.toBytes(GSON.fromJson(m, BeginShow.class)));
                break;
            case "redResult": {
                JsonArray ranks = m.getAsJsonArray("ranks");
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (JsonElement r : ranks) {
                    byte[] rec = StructParser.toBytes(GSON.fromJson(r, UserRedPacketCash.class));
                    b.write(rec, 0, rec.length);
                }
                real.onRedPacketResult(StructParser.toBytes(GSON.fromJson(m, RedPacketResult.class)), b.toByteArray(), b.size());
                break;
            }
            case "userTasks": {
                JsonArray tasks = m.getAsJsonArray("tasks");
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (JsonElement t : tasks) {
                    byte[] rec = StructParser.toBytes(GSON.fromJson(t, UserTaskInfo.class));
                    b.write(rec, 0, rec.length);
                }
                real.onUserTaskInfo(tasks.size(), b.toByteArray(), b.size());
                break;
            }
            case "taskList": {
                // message 130002: flag 1, count, then Task records
                JsonArray tasks = m.getAsJsonArray("tasks");
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(le(1), 0, 4);
                b.write(le(tasks.size()), 0, 4);
                for (JsonElement t : tasks) {
                    byte[] rec = StructParser.toBytes(GSON.fromJson(t, Task.class));
                    b.write(rec, 0, rec.length);
                }
                defaultMessage(130002, b.toByteArray());
                break;
            }
            case "forbid":
                real.onForbiddenTalk(num(m, "flag"), num(m, "reason"), num(m, "idx"), num(m, "from"));
                break;
            case "sysmsg":
                real.onReceiveSystemMsg(num(m, "code"), str(m, "text"));
                break;
            case "applyMic":
                real.onApplyMicList(num(m, "idx"));
                break;
            case "delMic":
                real.onDeleteMicList(num(m, "idx"));
                break;
            case "imChat":
                real.onReceiveChat(str(m, "json"));
                break;
            case "offline": {
                JsonArray list = m.getAsJsonArray("list");
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                b.write(le(list.size()), 0, 4);
                for (JsonElement e : list) {
                    byte[] json = e.getAsString().getBytes(StandardCharsets.UTF_8);
                    b.write(le(json.length), 0, 4);
                    b.write(json, 0, json.length);
                }
                real.onReceiveOfflineMsg(b.toByteArray(), b.size());
                break;
            }
            case "voice": {
                // a voice room message: ints, longs, then VoiceRoom.Member / VoiceRoom.Seat records, room info, text
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                if (m.has("ints")) {
                    for (JsonElement e : m.getAsJsonArray("ints")) b.write(le(e.getAsInt()), 0, 4);
                }
                if (m.has("longs")) {
                    for (JsonElement e : m.getAsJsonArray("longs")) {
                        b.write(ByteBuffer.allocate(8).order(StructParser.ORDER).putLong(e.getAsLong()).array(), 0, 8);
                    }
                }
                if (m.has("members")) {
                    for (JsonElement e : m.getAsJsonArray("members")) {
                        byte[] rec = StructParser.toBytes(GSON.fromJson(e, VoiceRoom.Member.class));
                        b.write(rec, 0, rec.length);
                    }
                }
                if (m.has("seats")) {
                    for (JsonElement e : m.getAsJsonArray("seats")) {
                        byte[] rec = StructParser.toBytes(GSON.fromJson(e, VoiceRoom.Seat.class));
                        b.write(rec, 0, rec.length);
                    }
                }
                if (m.has("giftUsers")) {
                    for (JsonElement e : m.getAsJsonArray("giftUsers")) {
                        byte[] rec = StructParser.toBytes(GSON.fromJson(e, VoiceGiftUser.class));
                        b.write(rec, 0, rec.length);
                    }
                }
                if (m.has("info")) {
                    byte[] rec = StructParser.toBytes(GSON.fromJson(m.get("info"), VoiceRoomInfo.class));
                    b.write(rec, 0, rec.length);
                }
                byte[] text = str(m, "text").getBytes(StructParser.CHARSET);
                b.write(text, 0, text.length);
                defaultMessage(num(m, "id"), b.toByteArray());
                break;
            }
            case "msg": {
                // a message with no callback of its own: ints (little-endian) then text
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                if (m.has("ints")) {
                    for (JsonElement e : m.getAsJsonArray("ints")) b.write(le(e.getAsInt()), 0, 4);
                }
                byte[] text = str(m, "text").getBytes(StructParser.CHARSET);
                b.write(text, 0, text.length);
                defaultMessage(num(m, "id"), b.toByteArray());
                break;
            }
            default:
                Log.e(TAG, "unknown answer " + m);
        }
    }

    private void defaultMessage(int id, byte[] data) {
        real.onDefaultMessage(id, data, data.length);
    }

    /** One UserRes record; sex goes as the app's gender text. */
    private static byte[] userRes(JsonObject u) {
        UserRes r = GSON.fromJson(u, UserRes.class);
        String[] gender = AppHolder.getInstance().getResources().getStringArray(R.array.gender);
        int sex = num(u, "sexValue");
        r.sex = sex >= 0 && sex < gender.length ? gender[sex] : "";
        return StructParser.toBytes(r);
    }

    /** Room XML: //RI RN (room name), //PL/ID (mic order), //CV/UI (anchors with seat, stream, intimacy). */
    private static byte[] roomXml(JsonObject room) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"GB2312\"?><Room><RI RN=\"")
                .append(name(str(room, "name"))).append("\"/><PL>");
        for (JsonElement e : room.getAsJsonArray("mic")) x.append("<ID>").append(e.getAsInt()).append("</ID>");
        x.append("</PL><CV>");
        for (JsonElement e : room.getAsJsonArray("anchors")) {
            JsonObject a = e.getAsJsonObject();
            x.append("<UI ID=\"").append(num(a, "idx")).append("\" PS=\"").append(num(a, "pos"))
                    .append("\" FLV=\"").append(esc(str(a, "flv"))).append("\" AC=\"").append(a.get("ac").getAsLong()).append("\"/>");
        }
        return x.append("</CV></Room>").toString().getBytes(GB2312);
    }

    private static String name(String s) {
        return new String(SocketCodec.encode(s.getBytes(GB2312)), StandardCharsets.US_ASCII);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] le(int v) {
        return ByteBuffer.allocate(4).order(StructParser.ORDER).putInt(v).array();
    }

    private static String str(JsonObject m, String k) {
        JsonElement e = m.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject m, String k) {
        JsonElement e = m.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
