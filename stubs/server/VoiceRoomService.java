// Stands in for the voice-room part of the app's room socket server (with RoomServer, on the one Store):
// entering a room as a voice room (password check, its info, users, seats and head count), seats taken and
// left (voiceRequestPhone), chat lines relayed to the room (voiceChat), gifts to users of the room
// (voiceRoomGift, moving cash) and users coming and going. Answers are {"op":"voice","id":<message id>, …}
// lines whose parts (ints, members, seats, giftUsers, info, text) ShadowBaseSocket packs into the structs that
// VoiceRoom reads (see its javadoc); any Store room can be entered this way.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class VoiceRoomService {

    /** Seats of a voice room; seat phoneNo 1 is the owner's. */
    static final int SEATS = 9;
    /** roomId → user idx on each seat (index = phoneNo - 1, 0 = empty). */
    private static final Map<Integer, int[]> seats = new LinkedHashMap<>();
    /** roomId → user idx → cash received in the room (the seat's gift counter). */
    private static final Map<Integer, Map<Integer, Long>> received = new LinkedHashMap<>();

    private VoiceRoomService() {
    }

    static void clear() {
        seats.clear();
        received.clear();
    }

    static void enter(RoomServer.Client c, int roomId, String password) {
        Store store = Store.get();
        Store.Room r = store.room(roomId);
        if (r == null) {
            c.send(voice(60004, "ints", RoomServer.ints(2)));
            return;
        }
        if (r.password != null && !r.password.isEmpty() && !r.password.equals(password) && r.anchorIdx != c.user.idx) {
            c.send(voice(60004, "ints", RoomServer.ints(3)));
            return;
        }
        if (c.roomId != 0 && c.roomId != roomId) RoomServer.leave(c);
        boolean already = c.roomId == roomId;
        c.roomId = roomId;
        store.enterRoom(roomId, c.user.idx);
        int[] s = seats.computeIfAbsent(roomId, k -> new int[SEATS]);
        if (c.user.idx == r.anchorIdx && seatOf(s, c.user.idx) < 0 && s[0] == 0) s[0] = c.user.idx;
        c.send(voice(60004, "ints", RoomServer.ints(1)));
        JsonObject info = new JsonObject();
        info.addProperty("roomName", r.name);
        info.addProperty("roomPwd", r.password == null ? "" : r.password);
        info.addProperty("roomPhoto", store.url(r.photo));
        info.addProperty("roomNotifyTitle", "");
        info.addProperty("roomNotifyContent", "");
        c.send(voice(60006, "info", info));
        JsonArray members = new JsonArray();
        for (int idx : new ArrayList<>(r.users)) members.add(member(r, s, idx));
        c.send(voice(60007, "members", members));
        c.send(voice(60049, "seats", seatList(s)));
        if (!already) {
            JsonArray one = new JsonArray();
            one.add(member(r, s, c.user.idx));
            RoomServer.toRoom(roomId, voice(60011, "members", one), c.user.idx);
        }
        RoomServer.toRoom(roomId, voice(60012, "ints", RoomServer.ints(r.users.size())), 0);
    }

    /** up: idx takes seat phoneNo (0 = the first free one after the owner's); down: idx leaves its seat. */
    static void mic(RoomServer.Client c, int idx, int phoneNo, boolean up) {
        int[] s = seats.get(c.roomId);
        Store.Room r = Store.get().room(c.roomId);
        if (s == null || r == null || !r.users.contains(idx)) return;
        if (idx != c.user.idx && c.user.idx != r.anchorIdx) return; // only the owner moves others
        int at = seatOf(s, idx);
        if (up) {
            if (at >= 0) return;
            int want = phoneNo - 1;
            if (want < 0 || want >= SEATS || s[want] != 0 || (want == 0 && idx != r.anchorIdx)) {
                want = -1;
                for (int i = 1; i < SEATS && want < 0; i++) if (s[i] == 0) want = i;
            }
            if (want < 0) {
                c.send(voice(60019, "ints", RoomServer.ints(1), "text", "麦位已满"));
                return;
            }
            s[want] = idx;
            RoomServer.toRoom(c.roomId, voice(60018, "seats", one(want + 1, idx)), 0);
        } else if (at >= 0) {
            s[at] = 0;
            RoomServer.toRoom(c.roomId, voice(60018, "seats", one(at + 1, 0)), 0);
        }
    }

    /**
     * A gift to one or more users of the room ("idx,idx"): each recipient costs the sender price x count, paid to
     * the recipient; the room gets 60048 = (from, first to, giftId, count, n) + n x (toIdx, count, cash received).
     */
    static void gift(RoomServer.Client c, int giftId, int count, String toList) {
        Store store = Store.get();
        Store.Room r = store.room(c.roomId);
        JsonObject g = store.gift(giftId);
        if (r == null || g == null || count <= 0) return;
        Map<Integer, Long> got = received.computeIfAbsent(c.roomId, k -> new LinkedHashMap<>());
        long price = g.get("price").getAsLong() * count;
        JsonArray to = new JsonArray();
        int first = 0;
        for (String t : toList.split(",")) {
            int idx;
            try {
                idx = Integer.parseInt(t.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (idx == c.user.idx || !r.users.contains(idx) || store.account(idx) == null) continue;
            if (!store.addCash(c.user.idx, -price)) {
                c.send(voice(60019, "ints", RoomServer.ints(1), "text", "余额不足"));
                break;
            }
            store.addCash(idx, price);
            store.recordGift(c.user.idx, idx, price);
            got.merge(idx, price, Long::sum);
            JsonObject u = new JsonObject();
            u.addProperty("toIdx", idx);
            u.addProperty("toNumber", count);
            u.addProperty("addCash", got.get(idx));
            to.add(u);
            if (first == 0) first = idx;
        }
        if (to.size() == 0) return;
        RoomServer.toRoom(c.roomId, voice(60048, "ints", RoomServer.ints(c.user.idx, first, giftId, count, to.size()),
                "giftUsers", to), 0);
    }

    /** A chat line: to everyone in the room (type 0) or to the user to and the sender (1); 60046 = (from, to, type) + text. */
    static void chat(RoomServer.Client c, int type, int to, String text) {
        Store.Room r = Store.get().room(c.roomId);
        if (r == null || text.trim().isEmpty()) return;
        JsonObject m = voice(60046, "ints", RoomServer.ints(c.user.idx, to, type), "text", text);
        RoomServer.Client target = RoomServer.client(to);
        if (type == 0) {
            RoomServer.toRoom(c.roomId, m, 0);
        } else if (target != null && target.roomId == c.roomId) {
            target.send(m);
            c.send(m);
        }
    }

    /** The user left the room: their seat frees and the others are told. */
    static void left(int roomId, int idx) {
        int[] s = seats.get(roomId);
        if (s == null) return;
        int at = seatOf(s, idx);
        if (at >= 0) {
            s[at] = 0;
            RoomServer.toRoom(roomId, voice(60018, "seats", one(at + 1, 0)), 0);
        }
        RoomServer.toRoom(roomId, voice(60008, "ints", RoomServer.ints(idx)), 0);
        Store.Room r = Store.get().room(roomId);
        if (r != null) RoomServer.toRoom(roomId, voice(60012, "ints", RoomServer.ints(r.users.size())), 0);
    }

    private static int seatOf(int[] s, int idx) {
        for (int i = 0; i < s.length; i++) if (s[i] == idx) return i;
        return -1;
    }

    private static JsonObject member(Store.Room r, int[] s, int idx) {
        Store.Account a = Store.get().account(idx);
        JsonObject u = new JsonObject();
        u.addProperty("idx", idx);
        u.addProperty("phoneNo", seatOf(s, idx) + 1);
        u.addProperty("led", idx == r.anchorIdx ? 100 : 0);
        u.addProperty("level", a == null ? 0 : a.level);
        u.addProperty("grandLevel", a == null ? 0 : a.gradeLevel);
        u.addProperty("sex", a == null ? 0 : a.sex);
        u.addProperty("forbid", 0);
        u.addProperty("guest", a != null && a.visitor ? 1 : 0);
        u.addProperty("nickname", a == null ? String.valueOf(idx) : a.nickname);
        u.addProperty("photo", a == null ? "" : Store.get().url(a.photo));
        return u;
    }

    private static JsonArray seatList(int[] s) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < s.length; i++) list.add(one(i + 1, s[i]).get(0));
        return list;
    }

    private static JsonArray one(int phoneNo, int idx) {
        JsonObject o = new JsonObject();
        o.addProperty("phoneNo", phoneNo);
        o.addProperty("idx", idx);
        o.addProperty("up", idx != 0 ? 1 : 0);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject voice(int id, Object... parts) {
        Object[] kv = new Object[parts.length + 2];
        kv[0] = "id";
        kv[1] = id;
        System.arraycopy(parts, 0, kv, 2, parts.length);
        return RoomServer.msg("voice", kv);
    }
}
