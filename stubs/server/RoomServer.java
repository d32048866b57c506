// Stands in for the app's room socket server (the far end of BaseSocket's native "RoomSock" library):
// login and presence, rooms with their anchors (an anchor's own show going on air), users and mic lists, entering (room password) and leaving,
// public/private chat (as phone chat lines) and horn lines, gifts moving cash, likes, follows, admin kicks and
// mutes, red packets, the viewer count, the end of the anchor's show, the day's tasks and rewards, system notices
// (each once, at login), an admin's mic-link invitation and its answer, a super manager's look-up of a user's
// addresses, and messages kept for offline users until their next login. Voice rooms (entering,
// seats, users) are in VoiceRoomService. It works on the
// one in-memory Store. Wire: one JSON object per line each way ({"op": …}); ShadowBaseSocket is its client
// and turns each answer into BaseSocket's own callback with the byte layout that callback reads.
// Port: ApiServer passes -Dserver.socket.port (default 9007); inside a test RoomServer.start(0).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomServer {

    /** Room state the socket service keeps beside the Store's room: mic list, mutes, kicks, likes, red packets. */
    static class RoomState {
        final List<Integer> mic = new ArrayList<>();
        final Set<Integer> muted = new LinkedHashSet<>();
        final Map<Integer, Long> kickedUntil = new LinkedHashMap<>();
        final Map<Integer, Packet> packets = new LinkedHashMap<>();
        long likes;
    }

    /** A red packet: total cash split into num shares, with who opened it. */
    static class Packet {
        int index;
        int from;
        long cash;
        long left;
        int num;
        final Map<Integer, Long> opened = new LinkedHashMap<>();
    }

    /** One client connection (one logged-in user at most). */
    static class Client {
        final Socket socket;
        final OutputStream out;
        Store.Account user;
        int roomId;
        /** The room was entered as a mobile room (the app's enterRoom flag). */
        boolean mobile;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(JsonObject msg) {
            byte[] line = (msg.toString() + "\n").getBytes(StandardCharsets.UTF_8);
            try {
                synchronized (out) {
                    out.write(line);
                    out.flush();
                }
            } catch (IOException ignored) {
                // the reader side notices the closed socket and cleans up
            }
        }
    }

    private static ServerSocket server;
    private static final Map<Integer, Client> online = new LinkedHashMap<>();
    private static final Map<Integer, RoomState> states = new LinkedHashMap<>();
    /** IM JSON messages kept for users who were offline, by user idx. */
    private static final Map<Integer, List<JsonObject>> offline = new LinkedHashMap<>();
    /** Day task progress: user idx → task id → {completion, status}; reset with the date. */
    private static final Map<Integer, Map<Integer, int[]>> progress = new LinkedHashMap<>();
    /** The Store's notices each user was given (by notice index), so each goes out once. */
    private static final Map<Integer, Set<Integer>> noticesSent = new LinkedHashMap<>();
    private static String progressDay = "";
    private static int serial;
    private static int packetIndex;

    /** Starts the service on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ServerSocket s = server;
        Thread t = new Thread(() -> accept(s), "room-server");
        t.setDaemon(true);
        t.start();
        return s.getLocalPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
        synchronized (RoomServer.class) {
            for (Client c : new ArrayList<>(online.values())) {
                close(c);
            }
            online.clear();
            states.clear();
            offline.clear();
            progress.clear();
            noticesSent.clear();
            VoiceRoomService.clear();
        }
    }

    /** Presence: whether the user is logged in on the room service now. */
    public static synchronized boolean isOnline(int idx) {
        return online.containsKey(idx);
    }

    private static void accept(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                Client c = new Client(s.accept());
                Thread t = new Thread(() -> serve(c), "room-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void serve(Client c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                JsonObject m = JsonParser.parseString(line).getAsJsonObject();
                synchronized (RoomServer.class) {
                    handle(c, m);
                }
            }
        } catch (Exception ignored) {
            // connection dropped
        }
        synchronized (RoomServer.class) {
            logout(c);
        }
    }

    // ---- requests ----

    static void handle(Client c, JsonObject m) {
        String op = str(m, "op");
        if ("login".equals(op)) {
            login(c, str(m, "account"), str(m, "password"));
            return;
        }
        if (c.user == null) {
            c.send(msg("loginFail", "code", 1, "msg", "请先登录"));
            return;
        }
        switch (op) {
            case "logout":
                logout(c);
                close(c);
                break;
            case "loginOut1V1":
                // the account logs out: the client is told (10013 with its idx) before the session ends
                c.send(msg("msg", "id", 10013, "ints", ints(c.user.idx)));
                logout(c);
                close(c);
                break;
            case "enter":
                enter(c, num(m, "roomId"), str(m, "password"), bool(m, "mobile"));
                break;
            case "exit":
                leave(c);
                break;
            case "liveOpen":
                liveOpen(c);
                break;
            case "liveClose":
                liveClose(c);
                break;
            case "chat":
                chat(c, num(m, "type"), str(m, "text"), num(m, "to"));
                break;
            case "horn":
                if (c.roomId != 0) toRoom(c.roomId, msg("broadcast", "from", c.user.idx, "xml", str(m, "xml")), 0);
                break;
            case "gift":
                gift(c, num(m, "giftId"), num(m, "to"), Math.max(1, num(m, "count")));
                break;
            case "like":
                like(c, num(m, "anchor"), Math.max(1, num(m, "count")));
                break;
            case "follow":
                follow(c, num(m, "idx"));
                break;
            case "kick":
                kick(c, num(m, "idx"), num(m, "time"));
                break;
            case "mute":
                mute(c, num(m, "idx"), bool(m, "on"));
                break;
            case "mic":
                mic(c, bool(m, "on"));
                break;
            case "invitePhone":
                invitePhone(c, num(m, "idx"));
                break;
            case "invitePhoneAnswer":
                invitePhoneAnswer(c, bool(m, "yes"), num(m, "from"));
                break;
            case "userIp":
                userIp(c, num(m, "idx"));
                break;
            case "redPacket":
                launchPacket(c, num(m, "cash"));
                break;
            case "openPacket":
                openPacket(c, num(m, "index"));
                break;
            case "packetInfo":
                packetInfo(c, num(m, "index"));
                break;
            case "tasks":
                sendTasks(c);
                break;
            case "taskList":
                sendTaskList(c);
                break;
            case "taskReward":
                taskReward(c, num(m, "id"));
                break;
            case "taskDone":
                progress(c.user.idx, num(m, "id"), 1);
                sendTasks(c);
                break;
            case "voiceEnter":
                VoiceRoomService.enter(c, num(m, "roomId"), str(m, "password"));
                break;
            case "voiceGift":
                VoiceRoomService.gift(c, num(m, "giftId"), num(m, "count"), str(m, "to"));
                break;
            case "voiceMic":
                VoiceRoomService.mic(c, num(m, "idx"), num(m, "seat"), bool(m, "up"));
                break;
            case "voiceChat":
                VoiceRoomService.chat(c, num(m, "type"), num(m, "to"), str(m, "text"));
                break;
            case "voiceEmoji":
                VoiceRoomService.emoji(c, num(m, "emoji"), num(m, "type"));
                break;
            case "voiceTopic":
                VoiceRoomService.topic(c, str(m, "title"), str(m, "text"));
                break;
            case "voiceRoom":
                VoiceRoomService.change(c, str(m, "name"), str(m, "password"), bool(m, "master"));
                break;
            case "voiceAdmin":
                VoiceRoomService.inviteAdmin(c, num(m, "idx"), num(m, "lead"));
                break;
            case "voiceAdminAnswer":
                VoiceRoomService.answerAdmin(c, num(m, "from"), num(m, "lead"), bool(m, "yes"));
                break;
            case "voiceForbid":
                VoiceRoomService.forbid(c, num(m, "idx"), bool(m, "on"));
                break;
            case "voiceKick":
                VoiceRoomService.kick(c, num(m, "idx"));
                break;
            case "voiceQueueCancel":
                VoiceRoomService.cancelQueue(c);
                break;
            case "deleteOffline":
                offline.remove(c.user.idx);
                break;
            default:
                break;
        }
    }

    static void login(Client c, String account, String password) {
        Store store = Store.get();
        Store.Account a = store.findAccount(account);
        if (a == null) {
            c.send(msg("loginFail", "code", 2, "msg", "账号不存在"));
            return;
        }
        if (store.login(account, password) == null) {
            c.send(msg("loginFail", "code", 3, "msg", "密码错误，请重新输入"));
            return;
        }
        Client old = online.get(a.idx);
        if (old != null && old != c) {
            // the same account logged in elsewhere: the old connection is told (106) and dropped
            old.send(msg("msg", "id", 106));
            logout(old);
            close(old);
        }
        if (c.user != null && c.user.idx != a.idx) logout(c);
        c.user = a;
        online.put(a.idx, c);
        JsonObject u = new JsonObject();
        u.addProperty("idx", a.idx);
        u.addProperty("cash", a.cash);
        u.addProperty("gradeLevel", a.gradeLevel);
        u.addProperty("level", a.level);
        u.addProperty("isCer", a.cerNo != null && !a.cerNo.isEmpty() ? 1 : -1); // -1 = not certified (0 would read as done)
        u.addProperty("signStatus", a.contract ? 1 : 0);
        u.addProperty("sex", a.sex);
        u.addProperty("isSinger", a.anchor ? 1 : 0);
        u.addProperty("isVisitor", a.visitor ? 1 : 0);
        u.addProperty("phoneBind", a.phone != null && !a.phone.isEmpty() ? 0 : 1);
        u.addProperty("userId", a.userId);
        u.addProperty("nickname", a.nickname);
        u.addProperty("photo", store.url(a.photo));
        u.addProperty("cerNo", a.cerNo);
        u.addProperty("starLevel", a.starLevel);
        c.send(msg("loginOk", "user", u));
        // messages kept while offline: private chats one by one (then dropped), system notices as one batch
        // that stays until the client confirms it (deleteOffline)
        List<JsonObject> kept = offline.get(a.idx);
        if (kept != null) {
            JsonArray notices = new JsonArray();
            for (JsonObject o : new ArrayList<>(kept)) {
                if (num(o, "Type") == 3) {
                    c.send(msg("imChat", "json", o.toString()));
                    kept.remove(o);
                } else {
                    notices.add(o.toString());
                }
            }
            if (notices.size() > 0) c.send(msg("offline", "list", notices));
        }
        sendNotices(c);
    }

    /** The Store's system notices for this user (no toIdx = everyone) not given before, each as message 130009. */
    static void sendNotices(Client c) {
        Set<Integer> sent = noticesSent.computeIfAbsent(c.user.idx, k -> new LinkedHashSet<>());
        List<JsonObject> notices = Store.get().notices;
        for (int i = 0; i < notices.size(); i++) {
            JsonObject n = notices.get(i);
            int to = num(n, "toIdx");
            if ((to != 0 && to != c.user.idx) || !sent.add(i)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Type", 2);
            o.addProperty("Idx", i + 1);
            o.addProperty("Title", str(n, "title"));
            o.addProperty("Content", str(n, "content"));
            o.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            c.send(msg("msg", "id", 130009, "text", o.toString()));
        }
    }

    static void logout(Client c) {
        if (c.user == null) return;
        leave(c);
        if (online.get(c.user.idx) == c) online.remove(c.user.idx);
        c.user = null;
    }

    static void enter(Client c, int roomId, String password, boolean mobile) {
        Store store = Store.get();
        Store.Room r = store.room(roomId);
        if (r == null) {
            c.send(msg("enterFail", "code", 3));
            return;
        }
        if (r.password != null && !r.password.isEmpty() && !r.password.equals(password) && r.anchorIdx != c.user.idx) {
            c.send(msg("enterFail", "code", 2));
            return;
        }
        RoomState st = state(roomId);
        Long until = st.kickedUntil.get(c.user.idx);
        if (until != null && until > System.currentTimeMillis()) {
            c.send(msg("enterFail", "code", 6));
            return;
        }
        if (c.roomId != 0 && c.roomId != roomId) leave(c);
        boolean already = c.roomId == roomId;
        c.roomId = roomId;
        c.mobile = mobile;
        store.enterRoom(roomId, c.user.idx);
        c.send(msg("enterOk", "block", 0));
        JsonArray users = new JsonArray();
        for (int idx : new ArrayList<>(r.users)) users.add(userJson(r, st, idx, idx == c.user.idx));
        c.send(msg("userList", "users", users));
        JsonObject info = new JsonObject();
        info.addProperty("name", r.name);
        JsonArray mic = new JsonArray();
        for (int idx : st.mic) mic.add(idx);
        info.add("mic", mic);
        JsonArray anchors = new JsonArray();
        if (r.users.contains(r.anchorIdx)) {
            JsonObject a = new JsonObject();
            a.addProperty("idx", r.anchorIdx);
            a.addProperty("pos", 0);
            a.addProperty("flv", "rtmp://127.0.0.1/live/" + r.roomId);
            a.addProperty("ac", st.likes);
            anchors.add(a);
        }
        info.add("anchors", anchors);
        c.send(msg("roomInfo", "room", info));
        if (mobile) {
            // a mobile room's mic list: the anchor (main streamer) and who is on the mic
            JsonArray list = new JsonArray();
            for (int idx : r.users) {
                if (idx != r.anchorIdx && !st.mic.contains(idx)) continue;
                Store.Account a = store.account(idx);
                JsonObject o = new JsonObject();
                o.addProperty("userIdx", idx);
                o.addProperty("videoType", idx == r.anchorIdx ? 1 : 0);
                o.addProperty("cash", a == null ? 0 : a.cash);
                o.addProperty("szAddress", "rtmp://127.0.0.1/live/" + r.roomId + "_" + idx);
                list.add(o);
            }
            c.send(msg("mobileMic", "list", list));
        }
        // relay (forwarding) address of the room's media: a setting pointing at this machine
        c.send(msg("relay", "host", System.getProperty("server.relay.host", "127.0.0.1"),
                "port", Integer.getInteger("server.relay.port", c.socket.getLocalPort())));
        if (!already) toRoom(roomId, msg("userEnter", "user", userJson(r, st, c.user.idx, false)), c.user.idx);
        sendCount(r);
    }

    /** The live room's viewer count (message 268539010) to everyone in it. */
    static void sendCount(Store.Room r) {
        if (r.type != 1) toRoom(r.roomId, msg("msg", "id", 268539010, "ints", ints(r.users.size())), 0);
    }

    /**
     * The anchor's show ended (the anchor left the live room): every viewer is told the anchor left the mic
     * (1207, with the anchor's idx); viewers of a PC room also that the compere left (1138).
     */
    static void endShow(Store.Room r) {
        for (int idx : new ArrayList<>(r.users)) {
            Client m = online.get(idx);
            if (m == null || m.roomId != r.roomId || idx == r.anchorIdx) continue;
            if (!m.mobile) m.send(msg("compereLeave", "idx", r.anchorIdx));
            m.send(msg("msg", "id", 268538980, "ints", ints(r.anchorIdx, 0)));
        }
    }

    static JsonObject userJson(Store.Room r, RoomState st, int idx, boolean own) {
        Store.Account a = Store.get().account(idx);
        JsonObject u = new JsonObject();
        u.addProperty("userIdx", idx);
        u.addProperty("byUserGuest", a != null && a.visitor ? 1 : 0);
        u.addProperty("leader", idx == r.anchorIdx ? 60 : 0);
        u.addProperty("level", a == null ? 0 : a.level);
        u.addProperty("webLevel", a == null ? 0 : a.vipLevel);
        u.addProperty("stopTalk", st.muted.contains(idx) ? 1 : 0);
        u.addProperty("clientType", 1);
        u.addProperty("cash", own && a != null ? a.cash : 0);
        u.addProperty("username", a == null ? String.valueOf(idx) : a.nickname);
        u.addProperty("sexValue", a == null ? 0 : a.sex);
        u.addProperty("photo", a == null ? "" : Store.get().url(a.photo));
        return u;
    }

    static void leave(Client c) {
        if (c.roomId == 0 || c.user == null) return;
        int roomId = c.roomId;
        Store.Room r = Store.get().room(roomId);
        if (r != null && r.type != 1 && r.anchorIdx == c.user.idx) endShow(r);
        c.roomId = 0;
        Store.get().leaveRoom(roomId, c.user.idx);
        RoomState st = state(roomId);
        if (st.mic.remove((Integer) c.user.idx)) toRoom(roomId, msg("delMic", "idx", c.user.idx), 0);
        VoiceRoomService.left(roomId, c.user.idx);
        toRoom(roomId, msg("userLeave", "idx", c.user.idx), 0);
        if (r != null) sendCount(r);
    }

    /** The anchor's own live show: into their room (as entering it), then everyone there sees them begin. */
    static void liveOpen(Client c) {
        Store.Room r = Store.get().roomOfAnchor(c.user.idx);
        if (r == null) {
            c.send(msg("beginShow", "nUserIdx", c.user.idx, "nResult", -1, "szText", "你还没有直播间"));
            return;
        }
        if (c.roomId != r.roomId) enter(c, r.roomId, r.password, false);
        r.live = true;
        toRoom(r.roomId, msg("beginShow", "nUserIdx", c.user.idx, "nResult", 0,
                "szAddress", "rtmp://127.0.0.1/live/" + r.roomId + "_" + c.user.idx), 0);
    }

    /** The anchor ends their own live show: the room goes off air and everyone there, the anchor too, gets its end. */
    static void liveClose(Client c) {
        Store.Room r = Store.get().roomOfAnchor(c.user.idx);
        if (r == null || c.roomId != r.roomId) return;
        r.live = false;
        endShow(r);
        c.send(msg("msg", "id", 268538980, "ints", ints(c.user.idx, 0)));
    }

    /** type 0 public, 1 private (to), 2 barrage; a line in the room goes out as a phone chat (PhoneChatInfo). */
    static void chat(Client c, int type, String text, int to) {
        if (text == null || text.trim().isEmpty()) return;
        Store.Room r = c.roomId == 0 ? null : Store.get().room(c.roomId);
        if (r != null && state(r.roomId).muted.contains(c.user.idx)) {
            c.send(msg("msg", "id", 310007, "ints", ints(1), "text", "你已被禁言"));
            return;
        }
        Store.Account toUser = Store.get().account(to);
        if (type == 1 && toUser != null) {
            Client target = online.get(to);
            if (target != null && r != null && target.roomId == r.roomId) {
                JsonObject t = phoneChat(1, c.user.idx, to, text);
                target.send(t);
                c.send(t);
            } else {
                JsonObject im = imChat(c.user, toUser, text, 1);
                if (target != null) {
                    target.send(msg("imChat", "json", im.toString()));
                } else {
                    keep(to, im);
                }
                if (r != null) c.send(phoneChat(1, c.user.idx, to, text));
            }
            progress(c.user.idx, 1, 1);
            return;
        }
        if (r == null) return;
        toRoom(r.roomId, phoneChat(type, c.user.idx, toUser == null ? 0 : to, text), 0);
        progress(c.user.idx, 1, 1);
    }

    /** A chat line as the app's PhoneChatInfo (result 0, type 0 public / 1 private / 2 barrage). */
    static JsonObject phoneChat(int type, int from, int to, String text) {
        return msg("phoneChat", "result", 0, "type", type, "fromUserIdx", from, "toUserIdx", to, "text", "", "message", text);
    }

    /** An IM message (JSON Type 3, keys as the client's ChatDetailInfo reads them). */
    static JsonObject imChat(Store.Account from, Store.Account to, String text, int contentType) {
        JsonObject o = new JsonObject();
        o.addProperty("Type", 3);
        o.addProperty("fromIdx", from.idx);
        o.addProperty("toIdx", to.idx);
        o.addProperty("fromNickname", from.nickname);
        o.addProperty("toNickname", to.nickname);
        o.addProperty("fromPhoto", Store.get().url(from.photo));
        o.addProperty("Content", text);
        o.addProperty("ContentType", contentType);
        o.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return o;
    }

    static void keep(int idx, JsonObject im) {
        offline.computeIfAbsent(idx, k -> new ArrayList<>()).add(im);
    }

    static void gift(Client c, int giftId, int to, int count) {
        Store store = Store.get();
        Store.Room r = c.roomId == 0 ? null : store.room(c.roomId);
        JsonObject g = store.gift(giftId);
        int ret;
        if (r == null || g == null || to == c.user.idx) {
            ret = -2;
        } else if (!r.users.contains(to)) {
            ret = -3;
        } else if (store.account(to) == null || store.account(to).visitor) {
            ret = -4;
        } else {
            long total = g.get("price").getAsLong() * count;
            ret = store.addCash(c.user.idx, -total) ? 1 : -1;
            if (ret == 1) store.addCash(to, total);
            if (ret == 1) store.recordGift(c.user.idx, to, total);
        }
        if (ret != 1) {
            c.send(msg("gift", "retVal", ret, "fromUserIdx", c.user.idx, "toUserIdx", to, "itemIndex", giftId,
                    "sendNum", count, "userCash", c.user.cash));
            return;
        }
        int sn = ++serial;
        for (int idx : new ArrayList<>(r.users)) {
            Client m = online.get(idx);
            if (m == null) continue;
            // each client gets its own balance when it is the sender or the receiver
            long cash = idx == c.user.idx || idx == to ? store.account(idx).cash : 0;
            m.send(msg("gift", "retVal", 1, "fromUserIdx", c.user.idx, "toUserIdx", to, "itemIndex", giftId,
                    "sendNum", count, "serialNum", sn, "num", count, "userCash", cash));
        }
        progress(c.user.idx, 2, 1);
    }

    static void like(Client c, int anchor, int count) {
        if (c.roomId == 0) return;
        RoomState st = state(c.roomId);
        st.likes += count;
        toRoom(c.roomId, msg("msg", "id", 268538992, "ints", ints(c.user.idx, anchor, count)), 0);
        progress(c.user.idx, 3, count);
    }

    static void follow(Client c, int idx) {
        Store store = Store.get();
        Store.Account to = store.account(idx);
        if (to == null || idx == c.user.idx) return;
        // the HTTP follow call may have stored it already; the tip goes out either way
        store.follow(c.user.idx, idx);
        JsonObject tip = imChat(c.user, to, "", 5);
        Client target = online.get(idx);
        if (target != null) {
            target.send(msg("imChat", "json", tip.toString()));
        } else {
            keep(idx, tip);
        }
    }

    static boolean isAdmin(Client c) {
        Store.Room r = Store.get().room(c.roomId);
        return r != null && (r.anchorIdx == c.user.idx || c.user.gradeLevel >= 50);
    }

    static void kick(Client c, int idx, int time) {
        if (!isAdmin(c)) {
            c.send(msg("sysmsg", "code", 3, "text", "你没有踢人的权限"));
            return;
        }
        Store.Room r = Store.get().room(c.roomId);
        if (!r.users.contains(idx) || idx == r.anchorIdx) return;
        RoomState st = state(r.roomId);
        st.kickedUntil.put(idx, System.currentTimeMillis() + Math.max(0, time) * 1000L);
        toRoom(r.roomId, msg("kick", "fromUserIdx", c.user.idx, "toUserIdx", idx, "time", time), 0);
        Client target = online.get(idx);
        if (target != null && target.roomId == r.roomId) {
            leave(target);
        } else {
            Store.get().leaveRoom(r.roomId, idx);
        }
    }

    static void mute(Client c, int idx, boolean on) {
        if (!isAdmin(c)) {
            c.send(msg("sysmsg", "code", 3, "text", "你没有禁言的权限"));
            return;
        }
        RoomState st = state(c.roomId);
        if (on) st.muted.add(idx); else st.muted.remove(idx);
        // reason: the action's result (1 done); from: the admin who did it
        toRoom(c.roomId, msg("forbid", "flag", on ? 1 : 0, "reason", 1, "idx", idx, "from", c.user.idx), 0);
    }

    static void mic(Client c, boolean on) {
        if (c.roomId == 0) return;
        RoomState st = state(c.roomId);
        if (on && !st.mic.contains(c.user.idx)) {
            st.mic.add(c.user.idx);
            toRoom(c.roomId, msg("applyMic", "idx", c.user.idx), 0);
        } else if (!on && st.mic.remove((Integer) c.user.idx)) {
            toRoom(c.roomId, msg("delMic", "idx", c.user.idx), 0);
        }
    }

    /** An admin invites a user of the room to the mic link: the user gets 268538982 (from, to). */
    static void invitePhone(Client c, int idx) {
        Client target = online.get(idx);
        if (!isAdmin(c) || target == null || target.roomId != c.roomId || idx == c.user.idx) {
            c.send(inviteResult(1));
            return;
        }
        target.send(msg("msg", "id", 268538982, "ints", ints(c.user.idx, idx)));
    }

    /** The invited user accepts or refuses: the inviter gets 268538999 with the result (0 yes, 1 no) at byte 108. */
    static void invitePhoneAnswer(Client c, boolean yes, int from) {
        Client inviter = online.get(from);
        if (inviter == null || inviter.roomId != c.roomId) return;
        inviter.send(inviteResult(yes ? 0 : 1));
    }

    static JsonObject inviteResult(int result) {
        int[] body = new int[28];
        body[27] = result;
        return msg("msg", "id", 268538999, "ints", ints(body));
    }

    /** A super manager (level 130) looks up how a user reaches the room: 268538736 with the JSON the app reads. */
    static void userIp(Client c, int idx) {
        Client target = online.get(idx);
        if (c.user.level != 130 || target == null || target.roomId != c.roomId) return;
        JsonObject box = new JsonObject();
        box.addProperty("idx", String.valueOf(idx));
        box.addProperty("clientType", "9");
        box.addProperty("userIP", target.socket.getInetAddress().getHostAddress());
        box.addProperty("transIP", System.getProperty("server.relay.host", "127.0.0.1") + ":" + target.socket.getLocalPort());
        box.addProperty("roomIP", target.socket.getLocalAddress().getHostAddress() + ":" + target.socket.getLocalPort());
        box.addProperty("product", "android");
        c.send(msg("msg", "id", 268538736, "text", box.toString()));
    }

    static void launchPacket(Client c, int cash) {
        if (c.roomId == 0 || cash <= 0) return;
        if (!Store.get().addCash(c.user.idx, -cash)) {
            c.send(msg("msg", "id", 310007, "ints", ints(2), "text", "余额不足"));
            return;
        }
        Packet p = new Packet();
        p.index = ++packetIndex;
        p.from = c.user.idx;
        p.cash = cash;
        p.left = cash;
        p.num = 10;
        state(c.roomId).packets.put(p.index, p);
        c.send(cashMsg(c.user));
        toRoom(c.roomId, packetMsg(p), 0);
    }

    static JsonObject packetMsg(Packet p) {
        return msg("redPacket", "userIdx", p.from, "index", p.index, "cash", p.cash, "num", p.num);
    }

    static void openPacket(Client c, int index) {
        if (c.roomId == 0) return;
        Packet p = state(c.roomId).packets.get(index);
        if (p == null) return;
        long got = 0;
        if (!p.opened.containsKey(c.user.idx) && p.opened.size() < p.num && p.left > 0) {
            int sharesLeft = p.num - p.opened.size();
            got = sharesLeft == 1 ? p.left : p.left / sharesLeft;
            p.left -= got;
            p.opened.put(c.user.idx, got);
            Store.get().addCash(c.user.idx, got);
            c.send(cashMsg(c.user));
        } else if (p.opened.containsKey(c.user.idx)) {
            got = p.opened.get(c.user.idx);
        }
        JsonArray ranks = new JsonArray();
        for (Map.Entry<Integer, Long> e : p.opened.entrySet()) {
            Store.Account a = Store.get().account(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("userIdx", e.getKey());
            o.addProperty("cash", e.getValue());
            o.addProperty("nickname", a == null ? "" : a.nickname);
            ranks.add(o);
        }
        c.send(msg("redResult", "index", index, "num", ranks.size(), "cash", got, "ranks", ranks));
    }

    static void packetInfo(Client c, int index) {
        Packet p = c.roomId == 0 ? null : state(c.roomId).packets.get(index);
        if (p == null) return;
        JsonObject m = packetMsg(p);
        m.addProperty("info", 1);
        c.send(m);
    }

    static JsonObject cashMsg(Store.Account a) {
        return msg("msg", "id", 310013, "ints", ints((int) a.cash));
    }

    // ---- day tasks: Store.tasks entries {nTaskId, nSmallType, name, coin}; nSmallType 1 sign-in, 2 watch, 3 gift ----

    /** Adds to the user's progress on the tasks of the given kind (1 chat/sign, 2 gift, 3 like). */
    static void progress(int idx, int kind, int amount) {
        Map<Integer, int[]> p = progressOf(idx);
        for (JsonElement e : Store.get().tasks) {
            JsonObject t = e.getAsJsonObject();
            int[] s = p.get(num(t, "nTaskId"));
            if (s[1] == 0 && kindOf(t) == kind) {
                s[0] = Math.min(need(t), s[0] + amount);
                if (s[0] >= need(t)) s[1] = 1;
                // a task just done: the user's task sheet learns its reward can be claimed (130004)
                Client c = online.get(idx);
                if (s[1] == 1 && c != null) c.send(msg("msg", "id", 130004, "ints", ints(1, num(t, "nTaskId"), 0, 1)));
            }
        }
    }

    static int kindOf(JsonObject t) {
        int small = num(t, "nSmallType");
        return small == 3 ? 2 : small == 4 ? 3 : 1;
    }

    static int need(JsonObject t) {
        return t.has("allCpt") ? num(t, "allCpt") : 1;
    }

    static Map<Integer, int[]> progressOf(int idx) {
        if (!Store.today().equals(progressDay)) {
            progress.clear();
            progressDay = Store.today();
        }
        Map<Integer, int[]> p = progress.computeIfAbsent(idx, k -> new LinkedHashMap<>());
        for (JsonElement e : Store.get().tasks) p.putIfAbsent(num(e.getAsJsonObject(), "nTaskId"), new int[2]);
        return p;
    }

    static void sendTasks(Client c) {
        Map<Integer, int[]> p = progressOf(c.user.idx);
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.get().tasks) {
            JsonObject t = e.getAsJsonObject();
            int[] s = p.get(num(t, "nTaskId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", num(t, "nTaskId"));
            o.addProperty("taskStatus", s[1]);
            o.addProperty("completion", s[0]);
            o.addProperty("allCpt", need(t));
            o.addProperty("nextCash", num(t, "coin"));
            o.addProperty("name", str(t, "name"));
            o.addProperty("content", t.has("content") ? str(t, "content") : str(t, "name"));
            o.addProperty("picUrl", t.has("icon") ? Store.get().url(str(t, "icon")) : "");
            list.add(o);
        }
        c.send(msg("userTasks", "tasks", list));
    }

    /** The room's task sheet (message 130002): the Store's tasks with the user's state (0 open, 1 done, 2 claimed). */
    static void sendTaskList(Client c) {
        Map<Integer, int[]> p = progressOf(c.user.idx);
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.get().tasks) {
            JsonObject t = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("nTaskId", num(t, "nTaskId"));
            o.addProperty("nSmallType", num(t, "nSmallType"));
            o.addProperty("nState", p.get(num(t, "nTaskId"))[1]);
            o.addProperty("nSort", list.size());
            o.addProperty("szName", str(t, "name"));
            o.addProperty("sDetail_1", t.has("content") ? str(t, "content") : str(t, "name"));
            o.addProperty("sPicUrl", t.has("icon") ? Store.get().url(str(t, "icon")) : "");
            list.add(o);
        }
        c.send(msg("taskList", "tasks", list));
    }

    static void taskReward(Client c, int id) {
        int[] s = progressOf(c.user.idx).get(id);
        if (s == null || s[1] != 1) {
            c.send(msg("sysmsg", "code", 4, "text", s == null ? "没有这个任务" : "任务还没有完成"));
            return;
        }
        int coin = 0;
        for (JsonElement e : Store.get().tasks) {
            if (num(e.getAsJsonObject(), "nTaskId") == id) coin = num(e.getAsJsonObject(), "coin");
        }
        Store.get().addCash(c.user.idx, coin);
        s[1] = 2;
        c.send(cashMsg(c.user));
        // the reward given (130006: flag, task, coins, property, count)
        c.send(msg("msg", "id", 130006, "ints", ints(1, id, coin, 0, 0)));
        sendTasks(c);
    }

    // ---- plumbing ----

    static RoomState state(int roomId) {
        return states.computeIfAbsent(roomId, k -> new RoomState());
    }

    static Client client(int idx) {
        return online.get(idx);
    }

    static void toRoom(int roomId, JsonObject m, int except) {
        Store.Room r = Store.get().room(roomId);
        if (r == null) return;
        for (int idx : new ArrayList<>(r.users)) {
            Client c = online.get(idx);
            if (idx != except && c != null && c.roomId == roomId) c.send(m);
        }
    }

    static void close(Client c) {
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    static JsonArray ints(int... values) {
        JsonArray a = new JsonArray();
        for (int v : values) a.add(v);
        return a;
    }

    /** A message: op, then key/value pairs (Number, String, Boolean or JsonElement values). */
    static JsonObject msg(String op, Object... kv) {
        JsonObject m = new JsonObject();
        m.addProperty("op", op);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) m.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) m.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) m.addProperty((String) kv[i], (Boolean) v);
            else m.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return m;
    }

    static String str(JsonObject m, String k) {
        JsonElement e = m.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject m, String k) {
        JsonElement e = m.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean bool(JsonObject m, String k) {
        JsonElement e = m.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
