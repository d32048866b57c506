// Stands in for the app servers' HTTP API paths (the answers' JSON shapes follow the app's entities and parsers):
// each path does its work on the Store. Paths come in lower case without the leading '/'.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Api {

    private static final String[] STATISTICS = {"mobile_install.aspx", "mob_intel.aspx", "mob_settle.aspx",
            "mobile_regist.aspx", "mobile_finish.aspx", "extension.aspx", "statisticstbilling.aspx",
            "loginout/loginout.aspx", "mobileclietinterface.ashx"};

    static boolean isStatistics(String path) {
        for (String s : STATISTICS) {
            if (path.endsWith(s) || path.startsWith(s)) return true;
        }
        return false;
    }

    static Object route(Store store, String path, Map<String, String> p) {
        switch (path) {
            case "live/get_config_12.aspx": {
                JsonArray list = new JsonArray();
                synchronized (store) {
                    for (Map.Entry<Integer, JsonElement> e : store.configs.entrySet()) {
                        JsonObject c = new JsonObject();
                        c.addProperty("id", e.getKey());
                        c.add("data", e.getValue());
                        list.add(c);
                    }
                }
                return ApiServer.ok(list);
            }
            case "live/get_config.aspx": {
                JsonObject o = new JsonObject();
                o.add("list", store.configList);
                return ApiServer.ok(o);
            }
            case "v/9158h5payroom/isopenmob.aspx":
                return String.valueOf(store.payRoom);
            case "index/getquickspeaking":
                return ApiServer.ok(store.quickSpeaking);
            case "v3_7_3/getgiftjson.aspx": {
                JsonObject o = new JsonObject();
                o.add("giftTabs", store.giftTabs);
                o.add("gifts", store.gifts);
                return o;
            }
            case "v3_7_3/getexpressionjson.aspx": {
                JsonObject o = new JsonObject();
                o.add("data", store.emojis);
                return o;
            }
            case "live/get_userfollow.aspx":
                return follows(store, p);
            case "live/userfollow.aspx":
                return setFollow(store, p);
            case "v2_5_7/sign/sign_get.aspx":
                return signIn(store, p);
            case "v2_5_7/sign/sign_list.aspx":
                return signList(store, p);
            case "api/version/getappversion.aspx":
                return store.version;
            case "v2_5_7/user/getuserinfo.aspx":
                return userInfo(store, p);
            case "v2_5_7/user/updateusercontract.aspx": {
                Store.Account a = store.account(ApiServer.num(p, "uid", 0));
                if (a == null) return ApiServer.fail("A10002", "用户不存在");
                a.contract = true;
                return ApiServer.fail(ApiServer.OK, "签约成功");
            }
            case "live/search_tui.aspx":
                return ApiServer.ok(page(rooms(store), 1));
            case "share/getsharetask":
                return share(store, p, false);
            case "share/sharesuccess":
                return share(store, p, true);
            case "v2_5_5/register/reg.aspx":
                return register(store, p);
            case "game/urlgo.aspx":
                return game(store, p);
            case "live/getroomnamebyroomid.aspx": {
                Store.Room r = store.room(ApiServer.num(p, "roomid", 0));
                if (r == null) return ApiServer.fail("A10002", "房间不存在");
                JsonObject o = new JsonObject();
                o.addProperty("roomName", r.name);
                return ApiServer.ok(o);
            }
            case "live/get_userroom.aspx": { // the room a user broadcasts in, as plain text
                Store.Room r = store.roomOfAnchor(ApiServer.num(p, "user", 0));
                return r == null ? null : String.valueOf(r.roomId);
            }
            case "live/tuilist.aspx":
                return ApiServer.num(p, "type", 0) == 2 ? recommendAnchors(store) : recommendRoom(store);
            case "live/part_list_11.aspx":
                return ApiServer.ok(page(partList(store, ApiServer.num(p, "part", 0)), ApiServer.num(p, "page", 1)));
            case "live/get_userfollowonline.aspx":
                return ApiServer.ok(page(followOnline(store, ApiServer.num(p, "useridx", 0)), 1));
            case "live/getvoiceonlinelist.aspx":
                return ApiServer.ok(page(voiceRooms(store, ApiServer.num(p, "part", 0), false),
                        ApiServer.num(p, "pagenum", 1)));
            case "live/getnightvoiceonlinelist.aspx":
                return ApiServer.ok(page(voiceRooms(store, 0, true), 1));
            case "live/getappyuyinmenulist.aspx":
                return ApiServer.ok(store.menus);
            case "live/getad_v2.aspx":
                return ApiServer.ok(ads(store, 1, ApiServer.num(p, "viplevel", 0)));
            case "v3_7_2/getloginbilling.aspx": {
                JsonArray ads = ads(store, ApiServer.num(p, "type", 9), Integer.MAX_VALUE);
                return ApiServer.ok(ads.size() == 0 ? new JsonObject() : ads.get(0));
            }
            case "onetoone/getonetoonehomelist_v2":
                return ApiServer.ok(page(oneToOne(store, ApiServer.num(p, "useridx", 0)), ApiServer.num(p, "page", 1)));
            case "live/get_roomac_v3.aspx": {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.roomActivities) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("level").getAsInt() > ApiServer.num(p, "viplevel", 0)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("name", a.get("name").getAsString());
                    o.addProperty("address", store.url(a.get("address").getAsString()));
                    list.add(o);
                }
                return ApiServer.ok(list);
            }
            case "share/getvoiceshareinfo":
                return voiceShare(store, ApiServer.num(p, "roomid", 0));
            case "api/phonebind/verifyphone.aspx":
                return verifyPhone(store, p);
            case "v2_5_7/user/updateuserinfo.aspx":
                return updateUserInfo(store, p);
            case "v2_5_7/user/certification.aspx": {
                Store.Account a = store.account(ApiServer.num(p, "useridx", 0));
                if (a == null) return ApiServer.fail("A10002", "用户不存在");
                a.realName = p.getOrDefault("realname", "");
                a.cerNo = p.getOrDefault("certno", "");
                return ApiServer.fail(ApiServer.OK, "认证成功");
            }
            default: {
                JsonObject page = store.pages.get(path);
                return page == null ? null : new Html(page.get("title").getAsString(), page.get("text").getAsString());
            }
        }
    }

    /** A plain HTML page (help, agreement, activity pages that WebActivity opens). */
    static final class Html {
        final String text;

        Html(String title, String body) {
            text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                    + escape(title) + "</h1><p>" + escape(body) + "</p></body></html>";
        }

        private static String escape(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }

    /** updateUserInfo.aspx: the account (uid, secret = its password) takes the edited profile; data {result}. */
    private static JsonObject updateUserInfo(Store store, Map<String, String> p) {
        Store.Account a = store.account(ApiServer.num(p, "uid", 0));
        String secret = p.get("secret");
        if (a == null || secret == null || !(secret.equals(a.password) || ParamCodec.passwordMatches(secret, a.password))) {
            return ApiServer.fail("A10005", "用户验证失败");
        }
        String name = p.get("name");
        if (name != null && !name.trim().isEmpty()) a.nickname = name.trim();
        a.sex = ApiServer.num(p, "gender", a.sex);
        a.birthday = p.getOrDefault("birthday", a.birthday);
        a.province = p.getOrDefault("province", a.province);
        a.city = p.getOrDefault("city", a.city);
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return ApiServer.ok(o);
    }

    // ---- follows ----

    private static JsonObject follows(Store store, Map<String, String> p) {
        int user = ApiServer.num(p, "user", ApiServer.num(p, "useridx", 0));
        JsonArray list = new JsonArray();
        for (Integer idx : store.followsOf(user)) {
            Store.Account a = store.account(idx);
            if (a != null) list.add(userJson(store, a));
        }
        return ApiServer.ok(page(list, ApiServer.num(p, "page", 1)));
    }

    private static JsonObject setFollow(Store store, Map<String, String> p) {
        int from = ApiServer.num(p, "useridx", 0);
        int to = ApiServer.num(p, "touseridx", 0);
        if (store.account(from) == null || store.account(to) == null || from == to) {
            return ApiServer.fail("A10002", "用户不存在");
        }
        if (ApiServer.num(p, "type", 0) == 1) {
            store.follow(from, to);
            return ApiServer.fail(ApiServer.OK, "关注成功");
        }
        store.unfollow(from, to);
        return ApiServer.fail(ApiServer.OK, "已取消关注");
    }

    // ---- sign-in ----

    private static JsonObject signIn(Store store, Map<String, String> p) {
        int idx = ApiServer.num(p, "useridx", 0);
        if (store.account(idx) == null) return ApiServer.fail("A10002", "用户不存在");
        if (!store.signIn(idx)) return ApiServer.fail("A10001", "今天已经签到过了");
        int day = store.signCount(idx);
        int coin = store.signCoins.get((day - 1) % store.signCoins.size()).getAsInt();
        store.addCash(idx, coin);
        return ApiServer.fail("", "签到成功，第" + day + "天，获得" + coin + "金币");
    }

    private static JsonObject signList(Store store, Map<String, String> p) {
        int idx = ApiServer.num(p, "useridx", 0);
        JsonObject o = new JsonObject();
        o.addProperty("sState", store.signedToday(idx) ? "1" : "0");
        // the day to sign next (or signed today), 1-based
        o.addProperty("day", String.valueOf(store.signCount(idx) + (store.signedToday(idx) ? 0 : 1)));
        o.add("coin", store.signCoins);
        return o;
    }

    // ---- users ----

    static JsonObject userJson(Store store, Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("idx", a.idx);
        o.addProperty("userIdx", a.idx);
        o.addProperty("useridx", a.idx);
        o.addProperty("loginName", a.userId);
        o.addProperty("nickname", a.nickname);
        o.addProperty("screenName", a.nickname);
        o.addProperty("photo", a.photo);
        o.addProperty("sex", a.sex);
        o.addProperty("gender", a.sex);
        o.addProperty("level", a.level);
        o.addProperty("gradeLevel", a.gradeLevel);
        o.addProperty("levelVip", a.vipLevel);
        o.addProperty("starLevel", a.starLevel);
        o.addProperty("myTitle", a.signature);
        o.addProperty("phoneNum", a.phone);
        Store.Room r = store.roomOfAnchor(a.idx);
        o.addProperty("roomId", r == null ? 0 : r.roomId);
        o.addProperty("serverId", r == null ? 0 : r.serverId);
        o.addProperty("onlineState", r != null && r.live ? 1 : 0);
        return o;
    }

    /** getUserInfo.aspx: param carries "userId=..&userIdx=..&..&password=.." in the app's param encoding. */
    private static JsonObject userInfo(Store store, Map<String, String> p) {
        Map<String, String> q = ParamCodec.decode(p.get("param"));
        Store.Account a = q == null ? null : store.account(ApiServer.num(q, "userIdx", 0));
        if (a == null) return ApiServer.fail("A10002", "用户不存在");
        if (!ParamCodec.passwordMatches(q.get("password"), a.password)) return ApiServer.fail("A10005", "密码错误");
        JsonObject o = userJson(store, a);
        o.addProperty("cash", a.cash);
        o.addProperty("realName", ApiServer.b64(a.realName));
        o.addProperty("contract", a.contract ? 1 : 0);
        return ApiServer.ok(o);
    }

    /** v2_5_5/Register/reg.aspx: a phone account; RegisterResult {status 0 = registered, msg, idx}. */
    private static JsonObject register(Store store, Map<String, String> p) {
        String phone = p.get("phonenum");
        String pwd = p.get("pwd");
        JsonObject o = new JsonObject();
        Store.Account a = null;
        if (phone == null || phone.isEmpty() || pwd == null || pwd.isEmpty()) {
            o.addProperty("msg", "手机号或密码为空");
        } else if ((a = store.register(phone, pwd, null, ApiServer.num(p, "usex", 0))) == null) {
            o.addProperty("msg", "该手机号已注册");
        } else {
            a.phone = phone;
            o.addProperty("msg", "注册成功");
            o.addProperty("idx", a.idx);
            o.addProperty("userId", a.userId);
        }
        o.addProperty("status", a == null ? 1 : 0);
        return o;
    }

    /** game/urlgo.aspx: the game gid for a signed-in user (user = login name, pwd = signed password), as a one-item list. */
    private static JsonObject game(Store store, Map<String, String> p) {
        Store.Account a = store.findAccount(p.get("user"));
        if (a == null || !ParamCodec.signMatches(p.get("pwd"), a.password)) {
            return ApiServer.fail("A10005", "密码错误");
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement g : store.games) {
                if (g.getAsJsonObject().get("gameId").getAsInt() == ApiServer.num(p, "gid", 0)) {
                    JsonObject o = g.getAsJsonObject().deepCopy();
                    o.addProperty("url", store.baseUrl + o.get("url").getAsString());
                    list.add(o);
                }
            }
        }
        return list.size() == 0 ? ApiServer.fail("A10003", "游戏不存在") : ApiServer.ok(list);
    }

    /** live/tuilist.aspx: the anchors recommended at start (the call names no user, so each is offered to follow). */
    private static JsonObject recommendAnchors(Store store) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Account a : store.accounts.values()) {
                if (!a.anchor) continue;
                JsonObject o = userJson(store, a);
                o.addProperty("needFollow", true);
                list.add(o);
            }
        }
        return ApiServer.ok(list);
    }

    // ---- home lists ----

    /**
     * A room as the app's RoomHome (videoType 1 = a mobile room, type 2 in the store). onlineState 3 / 4 marks an
     * entry of the follow list (followed anchor live / in a voice room); room lists carry 0.
     */
    static JsonObject roomHome(Store store, Store.Room r, int onlineState) {
        Store.Account a = store.account(r.anchorIdx);
        JsonObject o = new JsonObject();
        o.addProperty("roomId", r.roomId);
        o.addProperty("serverId", r.serverId);
        o.addProperty("userIdx", r.anchorIdx);
        o.addProperty("videoType", r.type == 2 ? 1 : 0);
        o.addProperty("nickname", a == null ? "" : a.nickname);
        o.addProperty("headImg", store.url(a == null ? r.photo : a.photo));
        o.addProperty("roomName", r.name);
        o.addProperty("address", a == null ? "" : a.city);
        o.addProperty("onlineNum", String.valueOf(r.users.size()));
        o.addProperty("onlineState", onlineState);
        o.addProperty("starLevel", a == null ? 0 : a.starLevel);
        o.addProperty("level", String.valueOf(a == null ? 0 : a.level));
        o.addProperty("sex", a == null ? 0 : a.sex);
        if (r.type == 1) {
            o.addProperty("voiceroomid", String.valueOf(r.roomId));
            o.addProperty("voiceserverid", String.valueOf(r.serverId));
        }
        return o;
    }

    /** Live (video) rooms on air: part 0 = hot (most viewers first), 4 = newest first, else the rooms of that part. */
    private static JsonArray partList(Store store, int part) {
        java.util.List<Store.Room> list = new java.util.ArrayList<>();
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (Store.Room r : store.rooms.values()) {
                if (r.live && r.type != 1 && (part == 0 || part == 4 || r.part == part)) list.add(r);
            }
            if (part == 0) list.sort((x, y) -> Integer.compare(y.users.size(), x.users.size()));
            if (part == 4) list.sort((x, y) -> Integer.compare(y.roomId, x.roomId));
            for (Store.Room r : list) out.add(roomHome(store, r, 0));
        }
        return out;
    }

    /**
     * The followed users who are live now (newest follow first): an anchor on air in their own room (state 3 for a
     * video room, 4 for a voice room), else a user sitting in a voice room on air (state 4, that room).
     */
    static JsonArray followOnline(Store store, int user) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (Integer idx : store.followsOf(user)) {
                Store.Room r = store.roomOfAnchor(idx);
                if (r == null || !r.live) {
                    r = null;
                    for (Store.Room v : store.rooms.values()) {
                        if (v.live && v.type == 1 && v.users.contains(idx)) r = v;
                    }
                }
                if (r == null) continue;
                JsonObject o = roomHome(store, r, r.type == 1 ? 4 : 3);
                Store.Account a = store.account(idx);
                o.addProperty("userIdx", idx);
                o.addProperty("nickname", a == null ? "" : a.nickname);
                o.addProperty("headImg", a == null ? "" : store.url(a.photo));
                out.add(o);
            }
        }
        return out;
    }

    /** Voice rooms on air as VoiceOnline (part 0 = all sorts); occupied = only rooms someone is in. */
    private static JsonArray voiceRooms(Store store, int part, boolean occupied) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (Store.Room r : store.rooms.values()) {
                if (!r.live || r.type != 1 || part != 0 && r.part != part || occupied && r.users.isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("roomid", r.roomId);
                o.addProperty("serverid", r.serverId);
                o.addProperty("roomname", r.name);
                o.addProperty("roomphoto2", store.url(r.photo));
                o.addProperty("typename", voiceSortName(store, r.part));
                o.addProperty("allnum", String.valueOf(r.users.size()));
                o.addProperty("islock", r.password == null || r.password.isEmpty() ? 0 : 1);
                o.addProperty("onlineState", 1);
                out.add(o);
            }
        }
        return out;
    }

    private static String voiceSortName(Store store, int part) {
        for (JsonElement m : store.menus) {
            if (m.getAsJsonObject().get("part").getAsInt() != 5) continue;
            for (JsonElement z : m.getAsJsonObject().getAsJsonArray("zdata")) {
                if (z.getAsJsonObject().get("part").getAsInt() == part) return z.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** Ads of a type that a viewer of this level may see, as AdInfo / SplashAd fields. */
    private static JsonArray ads(Store store, int type, int level) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.ads) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("type").getAsInt() != type || a.get("level").getAsInt() > level) continue;
                JsonObject o = new JsonObject();
                String link = store.url(a.get("link").getAsString());
                o.addProperty("idx", a.get("idx").getAsInt());
                o.addProperty("title", a.get("title").getAsString());
                o.addProperty("link", link);
                o.addProperty("billingAddress", link);
                o.addProperty("headUrl", store.url(a.get("picUrl").getAsString()));
                o.addProperty("picUrl", store.url(a.get("picUrl").getAsString()));
                o.addProperty("shareDesc", a.has("shareDesc") ? a.get("shareDesc").getAsString() : "");
                out.add(o);
            }
        }
        return out;
    }

    /** Anchors for one-to-one chat: every anchor but the user, those on air first. */
    private static JsonArray oneToOne(Store store, int user) {
        JsonArray on = new JsonArray();
        JsonArray off = new JsonArray();
        synchronized (store) {
            for (Store.Account a : store.accounts.values()) {
                if (!a.anchor || a.idx == user) continue;
                JsonObject o = new JsonObject();
                o.addProperty("myname", a.nickname);
                o.addProperty("useridx", a.idx);
                o.addProperty("photo", store.url(a.photo));
                Store.Room r = store.roomOfAnchor(a.idx);
                (r != null && r.live ? on : off).add(o);
            }
        }
        on.addAll(off);
        return on;
    }

    /** tuilist type 1: the live room on air with the most viewers, offered to a new user (not entered for them). */
    private static JsonObject recommendRoom(Store store) {
        JsonArray rooms = partList(store, 0);
        JsonObject o = new JsonObject();
        o.addProperty("success", rooms.size() > 0);
        o.addProperty("autoIntoRoom", false);
        if (rooms.size() > 0) {
            JsonArray data = new JsonArray();
            data.add(rooms.get(0));
            o.add("data", data);
        }
        return o;
    }

    /** Share text of a voice room: its name, its owner's photo and an invitation. */
    private static JsonObject voiceShare(Store store, int roomId) {
        Store.Room r = store.room(roomId);
        if (r == null) return ApiServer.fail("A10002", "房间不存在");
        Store.Account a = store.account(r.anchorIdx);
        JsonObject o = new JsonObject();
        o.addProperty("name", r.name);
        o.addProperty("myphoto", store.url(a == null ? r.photo : a.photo));
        o.addProperty("content", (a == null ? "" : a.nickname) + "正在语音房「" + r.name + "」聊天，快来一起玩吧");
        return ApiServer.ok(o);
    }

    // ---- phone binding ----

    /**
     * Api/PhoneBind/VerifyPhone.aspx: pType 1 checks the number, 2 sends a code (kept in the store's SMS outbox),
     * 3 binds the number to the account (userIdx, key = its token is not checked here) when the code matches,
     * 4 checks a code for registering. Fields come as parameters or as one plain "param" query; a param encrypted
     * with the real servers' public key cannot be read here and is refused. Answer PhoneBindResponse {success, msg}.
     */
    private static JsonObject verifyPhone(Store store, Map<String, String> p) {
        Map<String, String> q = p;
        String param = p.get("param");
        if (param != null) {
            q = new java.util.LinkedHashMap<>();
            for (String kv : param.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), kv.substring(i + 1));
            }
            if (!q.containsKey("pType")) return bindAnswer(false, "参数无法解析");
        }
        String number = q.getOrDefault("number", "");
        if (!number.matches("1\\d{10}")) return bindAnswer(false, "手机号格式不正确");
        String code = q.get("code");
        synchronized (store) {
            Store.Account owner = store.findAccount(number);
            switch (ApiServer.num(q, "pType", 0)) {
                case 1:
                    return owner != null ? bindAnswer(false, "该手机号已被使用") : bindAnswer(true, "手机号可用");
                case 2:
                    store.smsCodes.put(number, String.format("%06d", new java.util.Random().nextInt(1000000)));
                    return bindAnswer(true, "验证码已发送");
                case 3: {
                    Store.Account a = store.account(ApiServer.num(q, "userIdx", 0));
                    if (a == null) return bindAnswer(false, "用户不存在");
                    if (owner != null && owner != a) return bindAnswer(false, "该手机号已被使用");
                    if (code == null || !code.equals(store.smsCodes.get(number))) return bindAnswer(false, "验证码错误");
                    store.smsCodes.remove(number);
                    a.phone = number;
                    return bindAnswer(true, "绑定成功");
                }
                case 4:
                    if (code == null || !code.equals(store.smsCodes.get(number))) return bindAnswer(false, "验证码错误");
                    store.smsCodes.remove(number);
                    return bindAnswer(true, "验证成功");
                default:
                    return bindAnswer(false, "未知操作");
            }
        }
    }

    private static JsonObject bindAnswer(boolean success, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("msg", msg);
        return o;
    }

    // ---- share task ----

    /** The user's share task; a reported share counts one more and pays its reward while shares are left. */
    private static JsonObject share(Store store, Map<String, String> p, boolean shared) {
        int idx = ApiServer.num(p, "useridx", 0);
        if (store.account(idx) == null) return ApiServer.fail("A10002", "用户不存在");
        int num;
        int add = 0;
        synchronized (store) {
            num = store.shares.containsKey(idx) ? store.shares.get(idx) : 0;
            if (shared && num < SHARE_TIMES) {
                store.shares.put(idx, ++num);
                add = SHARE_CASH;
                store.addCash(idx, add);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userIdx", idx);
        o.addProperty("addCash", add);
        o.addProperty("num", num);
        o.addProperty("allNum", SHARE_TIMES);
        o.addProperty("offTime", 0);
        return o;
    }

    static final int SHARE_TIMES = 3;
    static final int SHARE_CASH = 50;

    // ---- rooms ----

    static JsonArray rooms(Store store) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Room r : store.rooms.values()) {
                Store.Account a = store.account(r.anchorIdx);
                JsonObject o = new JsonObject();
                o.addProperty("roomId", r.roomId);
                o.addProperty("serverId", r.serverId);
                o.addProperty("useridx", r.anchorIdx);
                o.addProperty("userIdx", r.anchorIdx);
                o.addProperty("anchorName", a == null ? "" : a.nickname);
                o.addProperty("nickname", a == null ? "" : a.nickname);
                o.addProperty("roomName", r.name);
                o.addProperty("photo", r.photo);
                o.addProperty("smallPic", r.photo);
                o.addProperty("bigPic", r.photo);
                o.addProperty("liveType", r.type);
                o.addProperty("allnum", r.users.size());
                o.addProperty("onlineNum", r.users.size());
                o.addProperty("isOnline", r.live ? 1 : 0);
                list.add(o);
            }
        }
        return list;
    }

    static final int PAGE_SIZE = 20;

    static JsonObject page(JsonArray all, int page) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("page", page);
        o.addProperty("totalPage", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        o.addProperty("totalCount", all.size());
        return o;
    }
}
