// Stands in for the voice-room part of the app's room socket server (with RoomServer, on the one Store):
// entering a room as a voice room (password check, its info, users, seats and head count), seats taken and
// left (voiceRequestPhone), chat lines relayed to the room (voiceChat), gifts to users of the room
// (voiceRoomGift, moving cash; a gift of the lucky tab draws a win, 20014) and the room's hot value (60036), the mic
// queue (a user's own request waits, 60025/60024, until a manager seats them), emoji (60047), the topic (60029) and
// name/password (60028), admins invited and answering (60022/60023), mutes (voiceBlockChat), kicks, and users coming
// and going. Answers are {"op":"voice","id":<message id>, …}
// lines whose parts (ints, longs, members, seats, giftUsers, info, text) ShadowBaseSocket packs into the structs that
// VoiceRoom reads (see its javadoc); any Store room can be entered this way.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class VoiceRoomService {

    /** Seats of a voice room; seat phoneNo 1 is the owner's. */
    static final int SEATS = 9;
    /** roomId → user idx on each seat (index = phoneNo - 1, 0 = empty). */
    private static final Map<Integer, int[]> seats = new LinkedHashMap<>();
    /** roomId → user idx → cash received in the room (the seat's gift counter). */
    private static final Map<Integer, Map<Integer, Long>> received = new LinkedHashMap<>();
    /** roomId → user idx → cash given in the room (the room's rank). */
    static final Map<Integer, Map<Integer, Long>> given = new LinkedHashMap<>();
    /** roomId → the mic queue (user idx, oldest first). */
    private static final Map<Integer, List<Integer>> queues = new LinkedHashMap<>();
    /** roomId → user idx → admin rank (50 admin, 60 host). */
    private static final Map<Integer, Map<Integer, Integer>> admins = new LinkedHashMap<>();
    /** roomId → topic {title, text}. */
    private static final Map<Integer, String[]> topics = new LinkedHashMap<>();
    /** Draws of lucky gifts and dice emoji. */
    private static final Random random = new Random();

    private VoiceRoomService() {
    }

    static void clear() {
        seats.clear();
        received.clear();
        given.clear();
        queues.clear();
        admins.clear();
        topics.clear();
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
        Long until = RoomServer.state(roomId).kickedUntil.get(c.user.idx);
        if (until != null && until > System.currentTimeMillis()) {
            c.send(voice(60004, "ints", RoomServer.ints(5)));
            return;
        }
        if (c.roomId != 0 && c.roomId != roomId) RoomServer.leave(c);
        boolean already = c.roomId == roomId;
        c.roomId = roomId;
        store.enterRoom(roomId, c.user.idx);
        int[] s = seats.computeIfAbsent(roomId, k -> new int[SEATS]);
        if (c.user.idx == r.anchorIdx && seatOf(s, c.user.idx) < 0 && s[0] == 0) s[0] = c.user.idx;
        c.send(voice(60004, "ints", RoomServer.ints(1)));
        c.send(voice(60006, "info", info(r)));
        JsonArray members = new JsonArray();
        for (int idx : new ArrayList<>(r.users)) members.add(member(r, s, idx));
        c.send(voice(60007, "members", members));
        c.send(voice(60049, "seats", seatList(s)));
        JsonArray queue = new JsonArray();
        for (int idx : queue(roomId)) queue.add(idx);
        c.send(voice(60020, "ints", queue));
        c.send(voice(60036, "longs", hot(roomId)));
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
        if (idx != c.user.idx && !isManager(r, c.user.idx)) return; // only managers move others
        int at = seatOf(s, idx);
        if (up) {
            if (at >= 0) return;
            List<Integer> queue = queue(c.roomId);
            if (!isManager(r, c.user.idx)) {
                // a user's own request waits in the queue until a manager seats them
                if (!queue.contains(idx)) {
                    queue.add(idx);
                    RoomServer.toRoom(c.roomId, voice(60025, "ints", RoomServer.ints(idx)), 0);
                }
                return;
            }
            queue.remove((Integer) idx);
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
            given.computeIfAbsent(c.roomId, k -> new LinkedHashMap<>()).merge(c.user.idx, price, Long::sum);
            JsonObject u = new JsonObject();
            u.addProperty("toIdx", idx);
            u.addProperty("toNumber", count);
            u.addProperty("addCash", got.get(idx));
            to.add(u);
            if (first == 0) first = idx;
        }
        if (to.size() == 0) return;
        RoomServer.progress(c.user.idx, 2, 1);
        RoomServer.toRoom(c.roomId, voice(60048, "ints", RoomServer.ints(c.user.idx, first, giftId, count, to.size()),
                "giftUsers", to), 0);
        RoomServer.toRoom(c.roomId, voice(60036, "longs", hot(c.roomId)), 0);
        if (num(g, "tabId") == 2) luck(c, first, giftId, count, price);
    }

    /** A lucky gift's draw: one time in three the sender wins 1 to 5 times what one recipient cost. */
    private static void luck(RoomServer.Client c, int to, int giftId, int count, long price) {
        if (random.nextInt(3) != 0) return;
        long win = price * (1 + random.nextInt(5));
        Store.get().addCash(c.user.idx, win);
        c.send(RoomServer.cashMsg(c.user));
        RoomServer.toRoom(c.roomId, RoomServer.msg("msg", "id", 20014,
                "ints", RoomServer.ints(c.user.idx, to, giftId, count, (int) win)), 0);
    }

    /** The room's hot value: all the cash its gifts moved. */
    private static JsonArray hot(int roomId) {
        long sum = 0;
        for (long v : received.getOrDefault(roomId, new LinkedHashMap<>()).values()) sum += v;
        JsonArray a = new JsonArray();
        a.add(sum);
        return a;
    }

    /** An emoji to the room; a dice (type not 1 or 3) draws which of its pictures shows. */
    static void emoji(RoomServer.Client c, int emojiId, int type) {
        if (Store.get().room(c.roomId) == null) return;
        int pictures = 1;
        for (com.google.gson.JsonElement e : Store.get().emojis) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "id") == emojiId && o.has("svgalist")) pictures = Math.max(1, o.getAsJsonArray("svgalist").size());
        }
        RoomServer.toRoom(c.roomId, voice(60047, "ints", RoomServer.ints(c.user.idx, emojiId, type, 1,
                type == 1 || type == 3 ? 0 : random.nextInt(pictures))), 0);
    }

    /** A manager changes the topic (60029 to the room). */
    static void topic(RoomServer.Client c, String title, String text) {
        Store.Room r = Store.get().room(c.roomId);
        if (r == null || !isManager(r, c.user.idx)) return;
        topics.put(r.roomId, new String[]{title, text});
        RoomServer.toRoom(r.roomId, voice(60029, "info", info(r)), 0);
    }

    /** A manager renames the room; the owner (master) also sets its password (60028 to the room). */
    static void change(RoomServer.Client c, String name, String password, boolean master) {
        Store.Room r = Store.get().room(c.roomId);
        if (r == null || !isManager(r, c.user.idx)) return;
        if (!name.trim().isEmpty()) r.name = name.trim();
        if (master && r.anchorIdx == c.user.idx) r.password = password.trim();
        RoomServer.toRoom(r.roomId, voice(60028, "info", info(r)), 0);
    }

    /** The owner invites a user of the room to be admin (lead 50) or host (60): the user gets 60022. */
    static void inviteAdmin(RoomServer.Client c, int idx, int lead) {
        Store.Room r = Store.get().room(c.roomId);
        RoomServer.Client target = RoomServer.client(idx);
        if (r == null || r.anchorIdx != c.user.idx || target == null || target.roomId != r.roomId) return;
        target.send(voice(60022, "ints", RoomServer.ints(c.user.idx, idx, lead)));
    }

    /** The invited user answers; on yes they take the rank. The room gets 60023 (idx, lead, yes). */
    static void answerAdmin(RoomServer.Client c, int from, int lead, boolean yes) {
        Store.Room r = Store.get().room(c.roomId);
        if (r == null || r.anchorIdx != from) return;
        if (yes) admins.computeIfAbsent(r.roomId, k -> new LinkedHashMap<>()).put(c.user.idx, lead);
        RoomServer.toRoom(r.roomId, voice(60023, "ints", RoomServer.ints(c.user.idx, lead, yes ? 1 : 0)), 0);
    }

    /** A manager mutes (or lets speak) a user: the room gets the user's record again and a system line. */
    static void forbid(RoomServer.Client c, int idx, boolean on) {
        Store.Room r = Store.get().room(c.roomId);
        Store.Account a = Store.get().account(idx);
        if (r == null || a == null || !r.users.contains(idx) || !isManager(r, c.user.idx) || idx == r.anchorIdx) return;
        RoomServer.RoomState st = RoomServer.state(r.roomId);
        if (on) st.muted.add(idx); else st.muted.remove(idx);
        JsonArray one = new JsonArray();
        one.add(member(r, seats.computeIfAbsent(r.roomId, k -> new int[SEATS]), idx));
        RoomServer.toRoom(r.roomId, voice(60007, "members", one), 0);
        RoomServer.toRoom(r.roomId, voice(60009, "text", a.nickname + (on ? " 已被禁言" : " 已解除禁言")), 0);
    }

    /** A manager puts a user out of the room for ten minutes: they get 60008 with their own idx. */
    static void kick(RoomServer.Client c, int idx) {
        Store.Room r = Store.get().room(c.roomId);
        Store.Account a = Store.get().account(idx);
        RoomServer.Client target = RoomServer.client(idx);
        if (r == null || a == null || !r.users.contains(idx) || !isManager(r, c.user.idx) || idx == r.anchorIdx) return;
        RoomServer.state(r.roomId).kickedUntil.put(idx, System.currentTimeMillis() + 600_000L);
        RoomServer.toRoom(r.roomId, voice(60009, "text", a.nickname + " 被踢出房间"), 0);
        if (target != null && target.roomId == r.roomId) {
            target.send(voice(60008, "ints", RoomServer.ints(idx)));
            RoomServer.leave(target);
        }
    }

    /** The user leaves the mic queue. */
    static void cancelQueue(RoomServer.Client c) {
        if (queue(c.roomId).remove((Integer) c.user.idx)) {
            RoomServer.toRoom(c.roomId, voice(60024, "ints", RoomServer.ints(c.user.idx)), 0);
        }
    }

    private static boolean isManager(Store.Room r, int idx) {
        return r.anchorIdx == idx || admins.getOrDefault(r.roomId, new LinkedHashMap<>()).getOrDefault(idx, 0) >= 50;
    }

    private static List<Integer> queue(int roomId) {
        return queues.computeIfAbsent(roomId, k -> new ArrayList<>());
    }

    private static JsonObject info(Store.Room r) {
        String[] topic = topics.getOrDefault(r.roomId, new String[]{"", ""});
        JsonObject info = new JsonObject();
        info.addProperty("roomName", r.name);
        info.addProperty("roomPwd", r.password == null ? "" : r.password);
        info.addProperty("roomPhoto", Store.get().url(r.photo));
        info.addProperty("roomNotifyTitle", topic[0]);
        info.addProperty("roomNotifyContent", topic[1]);
        return info;
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    /** A chat line: to everyone in the room (type 0) or to the user to and the sender (1); 60046 = (from, to, type) + text. */
    static void chat(RoomServer.Client c, int type, int to, String text) {
        Store.Room r = Store.get().room(c.roomId);
        if (r == null || text.trim().isEmpty()) return;
        if (RoomServer.state(r.roomId).muted.contains(c.user.idx)) {
            c.send(voice(60019, "ints", RoomServer.ints(1), "text", "你已被禁言"));
            return;
        }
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
        queue(roomId).remove((Integer) idx);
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
        u.addProperty("led", idx == r.anchorIdx ? 100 : admins.getOrDefault(r.roomId, new LinkedHashMap<>()).getOrDefault(idx, 0));
        u.addProperty("level", a == null ? 0 : a.level);
        u.addProperty("grandLevel", a == null ? 0 : a.gradeLevel);
        u.addProperty("sex", a == null ? 0 : a.sex);
        u.addProperty("forbid", RoomServer.state(r.roomId).muted.contains(idx) ? 1 : 0);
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
