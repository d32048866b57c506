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
            case "live/tuilist.aspx":
                return ApiServer.num(p, "type", 0) == 2 ? recommendAnchors(store) : null;
            case "v2_5_7/user/updateuserinfo.aspx":
                return updateUserInfo(store, p);
            case "v2_5_7/user/certification.aspx": {
                Store.Account a = store.account(ApiServer.num(p, "useridx", 0));
                if (a == null) return ApiServer.fail("A10002", "用户不存在");
                a.realName = p.getOrDefault("realname", "");
                a.cerNo = p.getOrDefault("certno", "");
                return ApiServer.fail(ApiServer.OK, "认证成功");
            }
            default:
                return null;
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
