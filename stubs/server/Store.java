// Stands in for the app servers' data: one in-memory store shared by the HTTP API (ApiServer) and the room
// socket service. It starts from stubs/server/seed.json (system property "server.seed" overrides the path).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** A user account with its profile. */
    public static class Account {
        public int idx;
        public String userId;
        public String password;
        public String nickname;
        public String photo;
        public int sex;
        public int level;
        public int gradeLevel;
        public int vipLevel;
        public long cash;
        public int starLevel;
        public String realName = "";
        public String cerNo = "";
        public String phone = "";
        public String signature = "";
        public String birthday = "";
        public String province = "";
        public String city = "";
        public boolean anchor;
        public boolean visitor;
        public boolean contract;
    }

    /** A live/voice room, its anchor and who is in it now. */
    public static class Room {
        public int roomId;
        public int serverId;
        public int anchorIdx;
        public String name;
        public String photo;
        public int type;
        public boolean live = true;
        /** Room password (empty = none); checked by the room socket service. */
        public String password = "";
        /** Category: for a voice room (type 1) its sort in the voice home menu, for a live room a home part (6 = service). */
        public int part;
        public final transient Set<Integer> users = new LinkedHashSet<>();
    }

    private static Store instance;

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    /** follower idx → followed idx (newest first). */
    public final Map<Integer, LinkedHashSet<Integer>> follows = new LinkedHashMap<>();
    /** Gift cash received: receiver idx → giver idx → cash. */
    public final Map<Integer, Map<Integer, Long>> gifted = new LinkedHashMap<>();
    /** Uploaded files by lower-case path (e.g. img/up/1.png). */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Welcome sentences of star users by idx. */
    public final Map<Integer, String> welcomes = new LinkedHashMap<>();
    public final JsonArray gifts = new JsonArray();
    public final JsonArray giftTabs = new JsonArray();
    public final JsonArray emojis = new JsonArray();
    public final JsonArray quickSpeaking = new JsonArray();
    public final JsonArray tasks = new JsonArray();
    /** Games that game/urlgo.aspx hands out (GameInfo: gameId, name, url, key, mode, packageName …). */
    public final JsonArray games = new JsonArray();
    /** Coins of each day of the sign-in cycle. */
    public final JsonArray signCoins = new JsonArray();
    /** Ads: type 1 = home banner, 9 = start-up ad (idx, type, title, picUrl, link, shareDesc, level = lowest viewer level). */
    public final JsonArray ads = new JsonArray();
    /** Home menus (part, name, iconurl, zdata = sub menus); part 5 holds the voice room sorts. */
    public final JsonArray menus = new JsonArray();
    /** Activities shown in rooms (name, page path, level = lowest viewer level). */
    public final JsonArray roomActivities = new JsonArray();
    /** Web pages by lower-case path (title, text). */
    public final Map<String, JsonObject> pages = new LinkedHashMap<>();
    /** Verification codes sent to phone numbers (the SMS outbox). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final Map<Integer, JsonElement> configs = new LinkedHashMap<>();
    /** The plain config list of get_config.aspx (its second entry is the cache version). */
    public final JsonArray configList = new JsonArray();
    /** Files served under /files/ (name → text). */
    public final Map<String, JsonElement> files = new LinkedHashMap<>();
    /** Whether the pay room is open (1) or not (0). */
    public int payRoom;
    public final List<JsonObject> notices = new ArrayList<>();
    public final Map<Integer, Set<String>> signDays = new LinkedHashMap<>();
    /** Shares done today per user. */
    public final Map<Integer, Integer> shares = new LinkedHashMap<>();
    /** Every statistics call: path + its parameters. */
    public final List<Map<String, String>> statistics = new ArrayList<>();
    public JsonObject version = new JsonObject();
    public int nextIdx = 10100;
    /** Base URL of the HTTP server, used to make image paths absolute. */
    public volatile String baseUrl = "";

    public static synchronized Store get() {
        if (instance == null) {
            instance = new Store();
            instance.load(new File(System.getProperty("server.seed", "stubs/server/seed.json")));
        }
        return instance;
    }

    /** Drops all data and loads the seed again (tests). */
    public static synchronized Store reset() {
        String base = instance == null ? "" : instance.baseUrl;
        instance = null;
        get().baseUrl = base;
        return instance;
    }

    private void load(File seed) {
        JsonObject s;
        try (Reader in = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            s = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + seed.getAbsolutePath(), e);
        }
        Gson gson = new Gson();
        for (JsonElement e : s.getAsJsonArray("accounts")) {
            Account a = gson.fromJson(e, Account.class);
            accounts.put(a.idx, a);
            nextIdx = Math.max(nextIdx, a.idx + 1);
        }
        for (JsonElement e : s.getAsJsonArray("rooms")) {
            Room r = gson.fromJson(e, Room.class);
            rooms.put(r.roomId, r);
        }
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("follows").entrySet()) {
            for (JsonElement to : e.getValue().getAsJsonArray()) {
                follow(Integer.parseInt(e.getKey()), to.getAsInt());
            }
        }
        if (s.has("gifted")) {
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("gifted").entrySet()) {
                for (Map.Entry<String, JsonElement> g : e.getValue().getAsJsonObject().entrySet()) {
                    recordGift(Integer.parseInt(g.getKey()), Integer.parseInt(e.getKey()), g.getValue().getAsLong());
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("configs").entrySet()) {
            configs.put(Integer.parseInt(e.getKey()), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), e.getValue());
        }
        configList.addAll(s.getAsJsonArray("configList"));
        payRoom = s.get("payRoom").getAsInt();
        gifts.addAll(s.getAsJsonArray("gifts"));
        giftTabs.addAll(s.getAsJsonArray("giftTabs"));
        emojis.addAll(s.getAsJsonArray("emojis"));
        quickSpeaking.addAll(s.getAsJsonArray("quickSpeaking"));
        tasks.addAll(s.getAsJsonArray("tasks"));
        if (s.has("games")) games.addAll(s.getAsJsonArray("games"));
        signCoins.addAll(s.getAsJsonArray("signCoins"));
        if (s.has("ads")) ads.addAll(s.getAsJsonArray("ads"));
        if (s.has("menus")) menus.addAll(s.getAsJsonArray("menus"));
        if (s.has("roomActivities")) roomActivities.addAll(s.getAsJsonArray("roomActivities"));
        if (s.has("pages")) {
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject("pages").entrySet()) {
                pages.put(e.getKey().toLowerCase(), e.getValue().getAsJsonObject());
            }
        }
        for (JsonElement e : s.getAsJsonArray("notices")) {
            notices.add(e.getAsJsonObject());
        }
        version = s.getAsJsonObject("version");
    }

    // ---- accounts / users ----

    public synchronized Account account(int idx) {
        return accounts.get(idx);
    }

    /** Finds an account by its idx (as text), login name or phone. */
    public synchronized Account findAccount(String name) {
        if (name == null) return null;
        for (Account a : accounts.values()) {
            if (name.equals(String.valueOf(a.idx)) || name.equals(a.userId) || name.equals(a.phone)) return a;
        }
        return null;
    }

    /** Login check: the account if the password matches, else null. */
    public synchronized Account login(String name, String password) {
        Account a = findAccount(name);
        return a != null && a.password != null && a.password.equals(password) ? a : null;
    }

    /** Registers a new account; null if the name is taken. */
    public synchronized Account register(String userId, String password, String nickname, int sex) {
        if (userId == null || userId.isEmpty() || findAccount(userId) != null) return null;
        Account a = new Account();
        a.idx = nextIdx++;
        a.userId = userId;
        a.password = password;
        a.nickname = nickname == null || nickname.isEmpty() ? userId : nickname;
        a.sex = sex;
        a.level = 1;
        a.photo = "/img/head/default.png";
        accounts.put(a.idx, a);
        return a;
    }

    /** Adds delta to the account's cash; false if it would go below zero. */
    public synchronized boolean addCash(int idx, long delta) {
        Account a = accounts.get(idx);
        if (a == null || a.cash + delta < 0) return false;
        a.cash += delta;
        return true;
    }

    // ---- follows ----

    public synchronized boolean follow(int from, int to) {
        LinkedHashSet<Integer> old = follows.get(from);
        LinkedHashSet<Integer> set = new LinkedHashSet<>();
        set.add(to);
        if (old != null) set.addAll(old);
        follows.put(from, set);
        return old == null || !old.contains(to);
    }

    public synchronized boolean unfollow(int from, int to) {
        LinkedHashSet<Integer> set = follows.get(from);
        return set != null && set.remove(to);
    }

    public synchronized List<Integer> followsOf(int from) {
        LinkedHashSet<Integer> set = follows.get(from);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }

    /** The users who follow idx (lowest idx first). */
    public synchronized List<Integer> fansOf(int idx) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, LinkedHashSet<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(idx)) out.add(e.getKey());
        }
        out.sort(null);
        return out;
    }

    // ---- rooms ----

    public synchronized Room room(int roomId) {
        return rooms.get(roomId);
    }

    public synchronized Room roomOfAnchor(int anchorIdx) {
        for (Room r : rooms.values()) {
            if (r.anchorIdx == anchorIdx) return r;
        }
        return null;
    }

    public synchronized void enterRoom(int roomId, int idx) {
        for (Room r : rooms.values()) r.users.remove(idx);
        Room r = rooms.get(roomId);
        if (r != null) r.users.add(idx);
    }

    public synchronized void leaveRoom(int roomId, int idx) {
        Room r = rooms.get(roomId);
        if (r != null) r.users.remove(idx);
    }

    // ---- gifts / configs ----

    public synchronized JsonObject gift(int giftId) {
        for (JsonElement e : gifts) {
            if (e.getAsJsonObject().get("giftId").getAsInt() == giftId) return e.getAsJsonObject();
        }
        return null;
    }

    /** Counts a gift's cash that from paid to to. */
    public synchronized void recordGift(int from, int to, long cash) {
        gifted.computeIfAbsent(to, k -> new LinkedHashMap<>()).merge(from, cash, Long::sum);
    }

    /** Gift cash the user received in all. */
    public synchronized long received(int idx) {
        long sum = 0;
        for (long v : gifted.getOrDefault(idx, new LinkedHashMap<>()).values()) sum += v;
        return sum;
    }

    /** Gift cash the user gave in all. */
    public synchronized long spent(int idx) {
        long sum = 0;
        for (Map<Integer, Long> g : gifted.values()) sum += g.getOrDefault(idx, 0L);
        return sum;
    }

    /** Givers to idx, the most generous first. */
    public synchronized List<Map.Entry<Integer, Long>> giversTo(int idx) {
        List<Map.Entry<Integer, Long>> out = new ArrayList<>(gifted.getOrDefault(idx, new LinkedHashMap<>()).entrySet());
        out.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        return out;
    }

    public synchronized JsonElement config(int id) {
        return configs.get(id);
    }

    // ---- sign-in ----

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Records today's sign-in; false if the user already signed in today. */
    public synchronized boolean signIn(int idx) {
        Set<String> days = signDays.get(idx);
        if (days == null) signDays.put(idx, days = new LinkedHashSet<>());
        return days.add(today());
    }

    public synchronized boolean signedToday(int idx) {
        Set<String> days = signDays.get(idx);
        return days != null && days.contains(today());
    }

    public synchronized int signCount(int idx) {
        Set<String> days = signDays.get(idx);
        return days == null ? 0 : days.size();
    }

    // ---- statistics / notices ----

    public synchronized void record(String path, Map<String, String> params) {
        Map<String, String> rec = new LinkedHashMap<>(params);
        rec.put("@path", path);
        rec.put("@time", String.valueOf(System.currentTimeMillis()));
        statistics.add(rec);
    }

    public synchronized List<Map<String, String>> records(String pathPart) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : statistics) {
            if (r.get("@path").contains(pathPart)) out.add(r);
        }
        return out;
    }

    /** Absolute URL for an image path kept in the store. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return baseUrl + path;
    }
}
