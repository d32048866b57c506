// Stands in for the app servers' HTTP API paths (the answers' JSON shapes follow the app's entities and parsers):
// each path does its work on the Store. Paths come in lower case without the leading '/'.
// The SMS verification of Api/PhoneBind/VerifyPhone.aspx (a sign-in service) is plain here: a "param" encrypted with
// the real service's public key cannot be read, so a well-formed one is taken as done and answered as a success.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Each answer goes back as a JsonObject, a JsonArray, an Html page or plain text, and null means
 * no path matched. Most answers are wrapped by ApiServer.ok or by ApiServer.fail with a code and
 * message. The shared Store is locked with synchronized(store) wherever a path reads or changes
 * more than one field together.
 */
class Api {

    /**
     * Each entry is matched as a suffix or as a prefix, so "chatcard/" also covers any path under
     * it, such as "chatcard/send".
     */
    private static final String[] STATISTICS = {"mobile_install.aspx", "mob_intel.aspx", "mob_settle.aspx",
            "mobile_regist.aspx", "mobile_finish.aspx", "extension.aspx", "statisticstbilling.aspx",
            "loginout/loginout.aspx", "mobileclietinterface.ashx",
            // reports whose answer the app ignores: invites, chat cards, third-party binds
            "index/saveinvitenewuser", "chatcard/", "v3_7_3/androidthirdbind/"};

    /**
     * Lets the caller set apart report paths, whose answer the app ignores, from the paths that
     * route answers.
     */
    static boolean isStatistics(String path) {
        for (String s : STATISTICS) {
            // Either way of matching counts: "v2/mobile_install.aspx" ends with an entry and
            // "v3_7_3/androidthirdbind/qq" starts with one.
            if (path.endsWith(s) || path.startsWith(s)) return true;
        }
        return false;
    }

    /**
     * The path must already be in lower case and have no leading slash, since each case compares
     * it exactly. p holds the request parameters, and ApiServer.num reads one of them as an int
     * with the given default.
     */
    static Object route(Store store, String path, Map<String, String> p) {
        switch (path) {
            case "live/get_config_12.aspx": {
                JsonArray list = new JsonArray();
                // The lock keeps the config map from changing while it is read, so the list shows
                // one consistent view of it; each entry becomes {id: key, data: value}.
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
                // The flag goes back as bare text ("true" or "false"), not as JSON.
                return String.valueOf(store.payRoom);
            case "index/getquickspeaking":
                return ApiServer.ok(store.quickSpeaking);
            case "index/getwelcomesentence": {
                Store.Account a = store.account(ApiServer.num(p, "useridx", 0));
                // An unknown or missing useridx (read as 0) gets code A10002, the "user does not
                // exist" answer used across this class.
                if (a == null) return ApiServer.fail("A10002", "用户不存在");
                JsonObject o = new JsonObject();
                o.addProperty("content", store.welcomes.getOrDefault(a.idx, ""));
                return ApiServer.ok(o);
            }
            case "index/savewelcomesentence": {
                Store.Account a = store.account(ApiServer.num(p, "useridx", 0));
                if (a == null) return ApiServer.fail("A10002", "用户不存在");
                // Only accounts with a star level above zero may keep a welcome text; the text is
                // trimmed, so whitespace alone counts as empty.
                if (a.starLevel <= 0) return ApiServer.fail("A10004", "只有星级主播可以设置欢迎语");
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return ApiServer.fail("A10003", "欢迎语不能为空");
                synchronized (store) {
                    store.welcomes.put(a.idx, content);
                }
                // A success goes back through fail with ApiServer.OK as its code, so the reply
                // carries only a code and a message; the other write paths below answer the same
                // way.
                return ApiServer.fail(ApiServer.OK, "已保存");
            }
            case "v3_7_3/getgiftjson.aspx": {
                JsonObject o = new JsonObject();
                o.add("giftTabs", store.giftTabs);
                o.add("gifts", store.gifts);
                // The gift and emoji lists go back bare, without the ok wrapper the other paths
                // use.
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
            case "onetoone/getuserfllowbyidx":
                return meFollows(store, ApiServer.num(p, "useridx", 0), ApiServer.num(p, "type", 0), ApiServer.num(p, "page", 1));
            case "v2_5_7/sign/sign_get.aspx":
                return signIn(store, p);
            case "v2_5_7/sign/sign_list.aspx":
                return signList(store, p);
            case "api/version/getappversion.aspx":
                return store.version;
            case "v2_5_7/user/getuserinfo.aspx":
                return userInfo(store, p);
            case "live/getuserinfo_v3.aspx":
                // ParamCodec.decode may return null for a missing or unreadable param, and
                // userCard answers that with A10002.
                return userCard(store, ParamCodec.decode(p.get("param")));
            case "v2_5_7/user/updatesignature.aspx": {
                Store.Account a = store.account(ApiServer.num(p, "useridx", 0));
                if (a == null) return ApiServer.fail("A10002", "用户不存在");
                // The chk value is checked against the salt, the timestamp and the account idx
                // joined in that order, so a request with another timestamp or user fails with
                // A10005.
                if (!ParamCodec.signMatches(p.get("chk"), "SIGN_SALT_PLACEHOLDER" + p.get("timestamp") + a.idx)) {
                    return ApiServer.fail("A10005", "校验失败");
                }
                try { // mytitle = percent-encoded Base64 of the text
                    // The text is percent-decoded first and then Base64-decoded as UTF-8. Bad
                    // Base64 throws IllegalArgumentException, which the catch turns into A10003,
                    // so the old signature stays.
                    String b64 = java.net.URLDecoder.decode(p.getOrDefault("mytitle", ""), "UTF-8");
                    a.signature = new String(java.util.Base64.getDecoder().decode(b64), java.nio.charset.StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return ApiServer.fail("A10003", "签名格式错误");
                }
                return ApiServer.fail(ApiServer.OK, "修改成功");
            }
            case "room/live_headup.aspx": {
                Store.Account a = store.account(ApiServer.num(p, "user", 0));
                String file = p.get("file");
                if (a == null) return ApiServer.fail("A10002", "用户不存在");
                // The file must be a key of uploads once its first character is dropped, e.g.
                // "/a.jpg" is looked up as "a.jpg". A null file is rejected before the substring
                // is taken.
                if (file == null || !store.uploads.containsKey(file.substring(1))) return ApiServer.fail("A10003", "没有收到图片");
                // The photo keeps the path as sent, while the answer's message carries it made
                // into a full address by store.url.
                a.photo = file;
                return ApiServer.fail(ApiServer.OK, store.url(file));
            }
            case "ybqnew/file": { // the e-contract service: the real name on file must match
                Store.Account a = store.account(ApiServer.num(p, "idx", 0));
                // The codes here are "100" and "101", not the A-codes of the app API. An account
                // with no real name on file always fails.
                if (a == null || a.realName.isEmpty() || !a.realName.equals(p.get("username"))) {
                    return ApiServer.fail("101", "实名信息不符");
                }
                return ApiServer.fail("100", "验证通过");
            }
            case "v2_5_7/user/updateusercontract.aspx": {
                Store.Account a = store.account(ApiServer.num(p, "uid", 0));
                if (a == null) return ApiServer.fail("A10002", "用户不存在");
                // Signing needs no check beyond the account existing, and it sets the contract
                // flag read back by getuserinfo and the user card.
                a.contract = true;
                return ApiServer.fail(ApiServer.OK, "签约成功");
            }
            case "live/search_tui.aspx":
                // The recommended search list is simply the first page of hot rooms.
                return ApiServer.ok(page(partList(store, 0), 1));
            case "live/search_user.aspx":
                return ApiServer.ok(page(searchUsers(store, p.getOrDefault("key", "").trim()), ApiServer.num(p, "page", 1)));
            case "live/search_room.aspx":
                return ApiServer.ok(page(searchRooms(store, p.getOrDefault("key", "").trim(), false), ApiServer.num(p, "page", 1)));
            case "live/search_voiceroom.aspx":
                // Voice-room search answers with the full list, not with a page object.
                return ApiServer.ok(searchRooms(store, p.getOrDefault("key", "").trim(), true));
            case "share/getsharetask":
                return share(store, p, false);
            case "share/sharesuccess":
                return share(store, p, true);
            case "v2_5_5/register/reg.aspx":
                return register(store, p);
            case "game/urlgo.aspx":
                return game(store, p);
            case "live/get_userroom.aspx":
                return userRoom(store, ApiServer.num(p, "user", 0));
            case "live/get_randomhot.aspx": {
                JsonArray rooms = partList(store, 0);
                if (rooms.size() == 0) return ApiServer.fail("A10002", "暂时没有直播");
                // One hot room is picked at random, so repeated calls may return different rooms.
                // An empty list is answered first, since nextInt(0) would throw.
                return ApiServer.ok(rooms.get(new java.util.Random().nextInt(rooms.size())));
            }
            case "live/getroomnamebyroomid.aspx": {
                Store.Room r = store.room(ApiServer.num(p, "roomid", 0));
                if (r == null) return ApiServer.fail("A10002", "房间不存在");
                JsonObject o = new JsonObject();
                o.addProperty("roomName", r.name);
                return ApiServer.ok(o);
            }
            case "live/tuilist.aspx":
                // Type 2 gives anchors to follow; any other type, missing included, gives a single
                // room.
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
                // The level filter is lifted with Integer.MAX_VALUE, and the type defaults to 9.
                // Only the first matching ad is sent, or an empty object when none matches.
                JsonArray ads = ads(store, ApiServer.num(p, "type", 9), Integer.MAX_VALUE);
                return ApiServer.ok(ads.size() == 0 ? new JsonObject() : ads.get(0));
            }
            case "onetoone/getonetoonehomelist_v2":
                return ApiServer.ok(page(oneToOne(store, ApiServer.num(p, "useridx", 0)), ApiServer.num(p, "page", 1)));
            case "live/get_roomac_v3.aspx": {
                JsonArray list = new JsonArray();
                for (JsonElement e : store.roomActivities) {
                    JsonObject a = e.getAsJsonObject();
                    // An activity is shown only when its level is at most the caller's viplevel,
                    // e.g. a level-3 activity is hidden from viplevel 2. A missing viplevel counts
                    // as 0.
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
            case "rank/voiceindex":
                return voiceRank(store, ApiServer.num(p, "roomidx", 0));
            case "api/phonebind/verifyphone.aspx":
                return verifyPhone(store, p);
            case "v2_5_7/user/updateuserinfo.aspx":
                return updateUserInfo(store, p);
            case "v2_5_7/user/certification.aspx": {
                Store.Account a = store.account(ApiServer.num(p, "useridx", 0));
                if (a == null) return ApiServer.fail("A10002", "用户不存在");
                // A missing field stores the empty string, which later makes the ybqnew/file check
                // fail.
                a.realName = p.getOrDefault("realname", "");
                a.cerNo = p.getOrDefault("certno", "");
                return ApiServer.fail(ApiServer.OK, "认证成功");
            }
            default: {
                if (path.matches("\\d{1,3}(\\.\\d{1,3}){3}")) return ipLocation(path);
                JsonObject page = store.pages.get(path);
                // Pages are found by the exact path. Each stored page must have string fields
                // "title" and "text", and Pages.rows supplies its list items.
                return page == null ? null : new Html(page.get("title").getAsString(), page.get("text").getAsString(),
                        Pages.rows(store, path, p));
            }
        }
    }

    /** The IP-location look-up (the path is the address): this machine and private networks; others unknown. */
    private static JsonObject ipLocation(String ip) {
        java.net.InetAddress a;
        // A dotted form that is not a real address, such as one with a group above 255, may make
        // getByName throw UnknownHostException, an IOException, which gives A10002.
        try {
            a = java.net.InetAddress.getByName(ip);
        } catch (java.io.IOException e) {
            return ApiServer.fail("A10002", "地址无效");
        }
        JsonObject o = new JsonObject();
        o.addProperty("region", a.isLoopbackAddress() ? "本机" : a.isSiteLocalAddress() ? "局域网" : "未知");
        o.addProperty("city", "");
        o.addProperty("isp", "");
        return ApiServer.ok(o);
    }

    /** A plain HTML page (help, agreement, activity pages that WebActivity opens). */
    static final class Html {
        /**
         * The whole document is built once in the constructor; title, body and rows are escaped
         * there, so callers pass raw text.
         */
        final String text;

        Html(String title, String body) {
            // Passing an empty list of rows leaves out the <ol> element.
            this(title, body, java.util.Collections.emptyList());
        }

        Html(String title, String body, java.util.List<String> rows) {
            StringBuilder list = new StringBuilder();
            for (String row : rows) list.append("<li>").append(escape(row)).append("</li>");
            text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                    + escape(title) + "</h1><p>" + escape(body) + "</p>" + (rows.isEmpty() ? "" : "<ol>" + list + "</ol>")
                    + "</body></html>";
        }

        private static String escape(String s) {
            // The ampersand is replaced first; done later, it would turn the "&lt;" just written
            // into "&amp;lt;".
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }

    /** updateUserInfo.aspx: the account (uid, secret = its password) takes the edited profile; data {result}. */
    private static JsonObject updateUserInfo(Store store, Map<String, String> p) {
        Store.Account a = store.account(ApiServer.num(p, "uid", 0));
        String secret = p.get("secret");
        // The secret is accepted when it equals the stored password as is, or when
        // ParamCodec.passwordMatches accepts it in the app's encoded form.
        if (a == null || secret == null || !(secret.equals(a.password) || ParamCodec.passwordMatches(secret, a.password))) {
            return ApiServer.fail("A10005", "用户验证失败");
        }
        String name = p.get("name");
        // A missing or blank name keeps the old nickname; a given one is stored trimmed.
        if (name != null && !name.trim().isEmpty()) a.nickname = name.trim();
        // Each missing field falls back to the account's current value, so a request with only
        // "city" changes just the city.
        a.sex = ApiServer.num(p, "gender", a.sex);
        a.birthday = p.getOrDefault("birthday", a.birthday);
        a.province = p.getOrDefault("province", a.province);
        a.city = p.getOrDefault("city", a.city);
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        return ApiServer.ok(o);
    }

    // ---- follows ----

    /** OnetoOne/GetUserFllowByIdx: type 0 = whom the user follows, 1 = the user's fans; MeFollowList {list, page = last page}. */
    private static JsonObject meFollows(Store store, int user, int type, int page) {
        if (store.account(user) == null) return ApiServer.fail("A10002", "用户不存在");
        JsonArray list = new JsonArray();
        synchronized (store) {
            // The user's own follow list is read once and used both as the source for type 0 and
            // as the test for "status". In the fans list (type 1), status 1 marks a fan the user
            // follows back.
            List<Integer> mine = store.followsOf(user);
            for (Integer idx : type == 1 ? store.fansOf(user) : mine) {
                Store.Account a = store.account(idx);
                // An idx whose account is gone is skipped instead of failing the whole list.
                if (a == null) continue;
                Store.Room r = roomOf(store, a.idx);
                JsonObject o = new JsonObject();
                o.addProperty("userIdx", a.idx);
                o.addProperty("nickname", a.nickname);
                o.addProperty("photo", store.url(a.photo));
                o.addProperty("sex", String.valueOf(a.sex));
                o.addProperty("myTitle", a.signature);
                o.addProperty("levelVip", String.valueOf(a.level));
                o.addProperty("level", a.gradeLevel);
                o.addProperty("status", mine.contains(a.idx) ? 1 : 0);
                // The state is chosen in order: in a voice room gives 4, in another room on air
                // gives 3, no room but connected to RoomServer gives 1, else 0.
                o.addProperty("onlineState", r != null ? (r.type == 1 ? 4 : 3) : RoomServer.isOnline(a.idx) ? 1 : 0);
                o.addProperty("roomId", r == null ? 0 : r.roomId);
                o.addProperty("serverId", r == null ? 0 : r.serverId);
                o.addProperty("voiceroomid", String.valueOf(r != null && r.type == 1 ? r.roomId : 0));
                o.addProperty("voiceserverid", String.valueOf(r != null && r.type == 1 ? r.serverId : 0));
                list.add(o);
            }
        }
        JsonObject o = page(list, page);
        // This answer's "page" holds the last page number as a string, replacing the page asked
        // for; e.g. 45 entries give "3".
        o.addProperty("page", o.get("totalPage").getAsString());
        return ApiServer.ok(o);
    }

    /** The room on air that the user broadcasts in, else the voice room on air they sit in; null if none. */
    static Store.Room roomOf(Store store, int idx) {
        synchronized (store) {
            // The user's own room wins when it is on air. Only then are voice rooms searched, and
            // the first live one holding the user in iteration order is returned.
            Store.Room own = store.roomOfAnchor(idx);
            if (own != null && own.live) return own;
            for (Store.Room v : store.rooms.values()) {
                if (v.live && v.type == 1 && v.users.contains(idx)) return v;
            }
            return null;
        }
    }

    /**
     * The user is read from "user", else "useridx", else 0. Each followed account is sent in the
     * userJson shape, paged like the other lists.
     */
    private static JsonObject follows(Store store, Map<String, String> p) {
        int user = ApiServer.num(p, "user", ApiServer.num(p, "useridx", 0));
        JsonArray list = new JsonArray();
        for (Integer idx : store.followsOf(user)) {
            Store.Account a = store.account(idx);
            if (a != null) list.add(userJson(store, a));
        }
        return ApiServer.ok(page(list, ApiServer.num(p, "page", 1)));
    }

    /**
     * Following oneself gets the same A10002 answer as an unknown user. A type of 1 follows, and
     * any other value, missing included, unfollows.
     */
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
        // The order below matters: the check for an unknown user comes first, then store.signIn
        // both tests and records today's sign-in, so a second call the same day gets A10001 and no
        // coins.
        int idx = ApiServer.num(p, "useridx", 0);
        if (store.account(idx) == null) return ApiServer.fail("A10002", "用户不存在");
        if (!store.signIn(idx)) return ApiServer.fail("A10001", "今天已经签到过了");
        int day = store.signCount(idx);
        // The coin list repeats over the days: with 7 entries, day 8 takes index (8-1)%7 = 0, the
        // first reward again.
        int coin = store.signCoins.get((day - 1) % store.signCoins.size()).getAsInt();
        store.addCash(idx, coin);
        return ApiServer.fail("", "签到成功，第" + day + "天，获得" + coin + "金币");
    }

    /**
     * There is no account check, so an unknown idx simply reads as never signed.
     */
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
        // A user counts as online here only when their own room is on air, not when sitting in
        // another room.
        o.addProperty("onlineState", r != null && r.live ? 1 : 0);
        return o;
    }

    /** getUserInfo.aspx: param carries "userId=..&userIdx=..&..&password=.." in the app's param encoding. */
    private static JsonObject userInfo(Store store, Map<String, String> p) {
        Map<String, String> q = ParamCodec.decode(p.get("param"));
        // A null decode result (no or unreadable param) falls through to A10002 before the
        // password check.
        Store.Account a = q == null ? null : store.account(ApiServer.num(q, "userIdx", 0));
        if (a == null) return ApiServer.fail("A10002", "用户不存在");
        if (!ParamCodec.passwordMatches(q.get("password"), a.password)) return ApiServer.fail("A10005", "密码错误");
        JsonObject o = userJson(store, a);
        o.addProperty("cash", a.cash);
        // The real name goes back Base64-encoded through ApiServer.b64, unlike province and city.
        o.addProperty("realName", ApiServer.b64(a.realName));
        o.addProperty("contract", a.contract ? 1 : 0);
        o.addProperty("fansNum", store.fansOf(a.idx).size());
        o.addProperty("province", a.province);
        o.addProperty("city", a.city);
        try { // kept as yyyyMMdd, read by the app as a time in ms
            // E.g. "19900515" becomes midnight of that day in the server's default time zone, in
            // ms. An empty or malformed value throws ParseException and the field is left out.
            o.addProperty("birthday", new java.text.SimpleDateFormat("yyyyMMdd").parse(a.birthday).getTime());
        } catch (java.text.ParseException e) {
            // no birthday set: the app shows its default
        }
        Store.Room own = store.roomOfAnchor(a.idx);
        // Only an own room of type 1 fills the voice fields; for anyone else both are 0.
        o.addProperty("voiceroomid", own != null && own.type == 1 ? own.roomId : 0);
        o.addProperty("voiceserverid", own != null && own.type == 1 ? own.serverId : 0);
        return ApiServer.ok(o);
    }

    /**
     * live/getuserinfo_v3.aspx: the user card (UserForCard) of param's userIdx; roomId (a voice room) adds whether
     * the user is muted there. Consume / weekCashAll are the gift cash given / received, the guard the top giver.
     */
    private static JsonObject userCard(Store store, Map<String, String> q) {
        Store.Account a = q == null ? null : store.account(ApiServer.num(q, "userIdx", 0));
        if (a == null) return ApiServer.fail("A10002", "用户不存在");
        JsonObject o = new JsonObject();
        // Everything read for the card is taken under one lock, so the room, the followers, the
        // gift totals and the guard come from the same moment.
        synchronized (store) {
            Store.Room r = roomOf(store, a.idx);
            Store.Room own = store.roomOfAnchor(a.idx);
            List<Map.Entry<Integer, Long>> givers = store.giversTo(a.idx);
            // The first entry of giversTo is taken as the guard; with no givers the guard fields
            // become "-1" and "".
            Store.Account guard = givers.isEmpty() ? null : store.account(givers.get(0).getKey());
            o.addProperty("idx", a.idx);
            o.addProperty("screenName", a.nickname);
            o.addProperty("myPhoto", store.url(a.photo));
            o.addProperty("sex", a.sex);
            o.addProperty("level", a.level);
            o.addProperty("frogLevel", a.gradeLevel);
            o.addProperty("starLevel", String.valueOf(a.starLevel));
            o.addProperty("mytitle", ApiServer.b64(a.signature));
            o.addProperty("city", a.city);
            o.addProperty("followNum", store.followsOf(a.idx).size());
            o.addProperty("fansNum", store.fansOf(a.idx).size());
            o.addProperty("consume", String.valueOf(store.spent(a.idx)));
            o.addProperty("weekCashAll", String.valueOf(store.received(a.idx)));
            o.addProperty("contractStatus", a.contract ? "1" : "0");
            int room = ApiServer.num(q, "roomId", 0);
            // RoomServer.state is consulted only for a positive roomId, so a card asked for
            // outside a room never touches room state.
            o.addProperty("isforbid", room > 0 && RoomServer.state(room).muted.contains(a.idx) ? 1 : 0);
            o.addProperty("isHavePayMedal", 0);
            o.addProperty("isonetooneanchor", a.anchor ? 1 : 0);
            o.addProperty("isonetvoiceanchor", own != null && own.type == 1 ? "1" : "0");
            // The store's room type maps to the app's videoType: no room "0", type 1 (voice) "4",
            // type 2 (mobile) "2", any other type "1".
            o.addProperty("videoType", r == null ? "0" : r.type == 1 ? "4" : r.type == 2 ? "2" : "1");
            o.addProperty("roomid", r == null ? 0 : r.roomId);
            o.addProperty("serverid", r == null ? 0 : r.serverId);
            o.addProperty("roomname", r == null ? "" : r.name);
            o.addProperty("voiceroomid", String.valueOf(r != null && r.type == 1 ? r.roomId : 0));
            o.addProperty("voiceserverid", String.valueOf(r != null && r.type == 1 ? r.serverId : 0));
            o.addProperty("guardIdx1", guard == null ? "-1" : String.valueOf(guard.idx));
            o.addProperty("guardPhoto1", guard == null ? "" : store.url(guard.photo));
        }
        return ApiServer.ok(o);
    }

    /** live/get_userroom.aspx: the id of the user's own mobile room as plain text; one is opened (off air) on first ask. */
    private static Object userRoom(Store store, int idx) {
        Store.Account a = store.account(idx);
        if (a == null) return ApiServer.fail("A10002", "用户不存在");
        // The lock covers both the search for a free id and the put, so two first requests cannot
        // make two rooms with one id.
        synchronized (store) {
            Store.Room r = store.roomOfAnchor(idx);
            if (r == null) {
                r = new Store.Room();
                // The new id is one above the largest in use, e.g. ids {5, 12} give 13; with no
                // rooms it is 1.
                for (Integer id : store.rooms.keySet()) r.roomId = Math.max(r.roomId, id);
                r.roomId++;
                r.serverId = 1;
                r.anchorIdx = idx;
                r.name = a.nickname + "的直播间";
                r.photo = a.photo;
                // Type 2 marks a mobile room, and the room starts off air until something else
                // sets it live.
                r.type = 2;
                r.live = false;
                store.rooms.put(r.roomId, r);
            }
            return String.valueOf(r.roomId);
        }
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
        // The status is derived from whether an account was made, so every failure above gives 1.
        o.addProperty("status", a == null ? 1 : 0);
        return o;
    }

    /** game/urlgo.aspx: the game gid for a signed-in user (user = login name, pwd = signed password), as a one-item list. */
    private static JsonObject game(Store store, Map<String, String> p) {
        Store.Account a = store.findAccount(p.get("user"));
        // The login name is looked up with findAccount, and pwd must be the signed form of the
        // stored password, checked by ParamCodec.signMatches.
        if (a == null || !ParamCodec.signMatches(p.get("pwd"), a.password)) {
            return ApiServer.fail("A10005", "密码错误");
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement g : store.games) {
                if (g.getAsJsonObject().get("gameId").getAsInt() == ApiServer.num(p, "gid", 0)) {
                    // Gson's deepCopy gives a separate object, so prefixing the url below leaves
                    // the stored game entry unchanged for later calls.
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
                // Only accounts flagged as anchors are listed, in the order the accounts map
                // yields them.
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
        // Only the store's type 2 maps to videoType 1; voice rooms and any other type give 0.
        o.addProperty("videoType", r.type == 2 ? 1 : 0);
        o.addProperty("nickname", a == null ? "" : a.nickname);
        // The anchor's photo is used when the account exists, else the room's own photo.
        o.addProperty("headImg", store.url(a == null ? r.photo : a.photo));
        o.addProperty("roomName", r.name);
        o.addProperty("address", a == null ? "" : a.city);
        o.addProperty("onlineNum", String.valueOf(r.users.size()));
        o.addProperty("onlineState", onlineState);
        o.addProperty("starLevel", a == null ? 0 : a.starLevel);
        o.addProperty("level", String.valueOf(a == null ? 0 : a.level));
        o.addProperty("sex", a == null ? 0 : a.sex);
        // Voice fields are added only for voice rooms, as strings, which the app reads to tell
        // them apart.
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
                // Voice rooms (type 1) and rooms off air never show. Parts 0 and 4 take every
                // other room, and other parts need an exact match.
                if (r.live && r.type != 1 && (part == 0 || part == 4 || r.part == part)) list.add(r);
            }
            // E.g. rooms with 5, 12 and 0 viewers come out as 12, 5, 0. Part 4 instead orders by
            // room id, highest first, taking a higher id as newer.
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
                // This does the same search as roomOf, except that it keeps the last live voice
                // room holding the user in iteration order, not the first.
                if (r == null || !r.live) {
                    r = null;
                    for (Store.Room v : store.rooms.values()) {
                        if (v.live && v.type == 1 && v.users.contains(idx)) r = v;
                    }
                }
                if (r == null) continue;
                // The roomHome fields describe the room's anchor; they are then overwritten so the
                // entry shows the followed user even when that user only sits in someone else's
                // voice room.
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
                // Because && binds tighter than ||, the part test is "part != 0 and r.part
                // differs", so part 0 accepts every sort. With occupied set, rooms with no users
                // are dropped.
                if (!r.live || r.type != 1 || part != 0 && r.part != part || occupied && r.users.isEmpty()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("roomid", r.roomId);
                o.addProperty("serverid", r.serverId);
                o.addProperty("roomname", r.name);
                o.addProperty("roomphoto2", store.url(r.photo));
                o.addProperty("typename", voiceSortName(store, r.part));
                o.addProperty("allnum", String.valueOf(r.users.size()));
                // A room counts as locked only when its password is non-empty.
                o.addProperty("islock", r.password == null || r.password.isEmpty() ? 0 : 1);
                o.addProperty("onlineState", 1);
                out.add(o);
            }
        }
        return out;
    }

    private static String voiceSortName(Store store, int part) {
        for (JsonElement m : store.menus) {
            // The sort names sit in the "zdata" list of the menu entry whose part is 5; a part not
            // found there gets "".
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
                // An ad is kept when its type matches and its level is at most the viewer's level,
                // e.g. a level-2 ad is shown to level 2 and above.
                if (a.get("type").getAsInt() != type || a.get("level").getAsInt() > level) continue;
                JsonObject o = new JsonObject();
                // One resolved link fills both link and billingAddress, and picUrl fills both
                // headUrl and picUrl, so either entity shape finds its field.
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
                // The caller is left out of the list, and so is anyone not flagged as an anchor.
                if (!a.anchor || a.idx == user) continue;
                JsonObject o = new JsonObject();
                o.addProperty("myname", a.nickname);
                o.addProperty("useridx", a.idx);
                o.addProperty("photo", store.url(a.photo));
                Store.Room r = store.roomOfAnchor(a.idx);
                (r != null && r.live ? on : off).add(o);
            }
        }
        // Appending the off-air list keeps the map's order within each group while putting
        // everyone on air first.
        on.addAll(off);
        return on;
    }

    /** tuilist type 1: the live room on air with the most viewers, offered to a new user (not entered for them). */
    private static JsonObject recommendRoom(Store store) {
        // Reuses the hot ordering of partList, so the first element is the room with the most
        // viewers.
        JsonArray rooms = partList(store, 0);
        JsonObject o = new JsonObject();
        // With no room on air, success is false and the "data" key is left out entirely.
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
    /** Rank/VoiceIndex: the voice room's hot value and who gave the most in it (the page the hot value opens). */
    private static Html voiceRank(Store store, int roomId) {
        Store.Room r = store.room(roomId);
        // A missing room still answers with a page, not an error object, because this path answers
        // with HTML.
        if (r == null) return new Html("热度榜", "房间不存在");
        java.util.List<Map.Entry<Integer, Long>> list = new java.util.ArrayList<>(
                VoiceRoomService.given.getOrDefault(roomId, new java.util.LinkedHashMap<>()).entrySet());
        // Highest total first: {7: 300, 9: 500} gives "1. <name of 9> 500；2. <name of 7> 300；". A
        // giver whose account is gone shows by idx.
        list.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            Store.Account a = store.account(list.get(i).getKey());
            text.append(i + 1).append(". ").append(a == null ? list.get(i).getKey() : a.nickname).append(" ")
                    .append(list.get(i).getValue()).append("；");
        }
        return new Html(r.name + " 热度榜", text.length() == 0 ? "还没有人送礼" : text.toString());
    }

    /**
     * Builds the share card of a voice room; the owner's photo falls back to the room photo, and a
     * missing owner leaves the name part empty.
     */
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
     * with the real servers' public key (RSA blocks of 128 bytes, Base64) cannot be read here: the plain SMS stand-in
     * takes it as done, so no code is kept for its number and the bind then takes any code the app sent.
     * Answer PhoneBindResponse {success, msg}.
     */
    private static JsonObject verifyPhone(Store store, Map<String, String> p) {
        Map<String, String> q = p;
        String param = p.get("param");
        if (param != null) {
            q = new java.util.LinkedHashMap<>();
            // A plain param is split at '&' and each pair at its first '=', so "code=a=b" keeps
            // "a=b" as the value. Pieces with no key, such as "=x" or "flag", are dropped.
            for (String kv : param.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), kv.substring(i + 1));
            }
            // A param with no pType is taken as encrypted: Base64 of whole 128-byte blocks is
            // answered as a success, and anything else as unreadable.
            if (!q.containsKey("pType")) return rsaBlocks(param) ? bindAnswer(true, "操作成功") : bindAnswer(false, "参数无法解析");
        }
        String number = q.getOrDefault("number", "");
        // The number must be 11 digits beginning with 1; anything else stops every pType here,
        // before the store is locked.
        if (!number.matches("1\\d{10}")) return bindAnswer(false, "手机号格式不正确");
        String code = q.get("code");
        synchronized (store) {
            // The number's current owner is looked up once under the lock and used by both the
            // check (1) and the bind (3).
            Store.Account owner = store.findAccount(number);
            switch (ApiServer.num(q, "pType", 0)) {
                case 1:
                    return owner != null ? bindAnswer(false, "该手机号已被使用") : bindAnswer(true, "手机号可用");
                case 2:
                    // A new code replaces any earlier one for the number; "%06d" keeps leading
                    // zeros, e.g. 4721 becomes "004721".
                    store.smsCodes.put(number, String.format("%06d", new java.util.Random().nextInt(1000000)));
                    return bindAnswer(true, "验证码已发送");
                case 3: {
                    Store.Account a = store.account(ApiServer.num(q, "userIdx", 0));
                    if (a == null) return bindAnswer(false, "用户不存在");
                    // Binding a number the same account already holds is allowed; only another
                    // owner blocks it.
                    if (owner != null && owner != a) return bindAnswer(false, "该手机号已被使用");
                    String sent = store.smsCodes.get(number);
                    if (code == null || code.isEmpty() || sent != null && !code.equals(sent)) return bindAnswer(false, "验证码错误");
                    // The code is removed once it has been used, so the same code cannot pass a
                    // second time.
                    store.smsCodes.remove(number);
                    a.phone = number;
                    return bindAnswer(true, "绑定成功");
                }
                case 4:
                    // Unlike the bind, this check needs a code on file: with none stored,
                    // equals(null) is false and the code is refused.
                    if (code == null || !code.equals(store.smsCodes.get(number))) return bindAnswer(false, "验证码错误");
                    store.smsCodes.remove(number);
                    return bindAnswer(true, "验证成功");
                default:
                    return bindAnswer(false, "未知操作");
            }
        }
    }

    /** Whether the param is Base64 of whole 1024-bit RSA blocks (what the app's RsaUtil sends). */
    private static boolean rsaBlocks(String param) {
        try {
            // Whitespace or other non-Base64 text makes decode throw IllegalArgumentException,
            // which gives false.
            int n = java.util.Base64.getDecoder().decode(param).length;
            // E.g. 256 decoded bytes make two blocks and pass, while 100 or 0 bytes do not.
            return n > 0 && n % 128 == 0;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Builds the PhoneBindResponse answer that every outcome of verifyPhone returns, with no ok
     * wrapper.
     */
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
            // The count is read, tested and raised under one lock, so two reports at once cannot
            // both pay the last reward.
            num = store.shares.containsKey(idx) ? store.shares.get(idx) : 0;
            // With 2 of 3 shares done a report makes it 3 and pays 50; at 3 nothing changes and
            // addCash is 0. Asking for the task (shared false) never pays.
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
        // offTime is always 0 and the count is never reset here.
        o.addProperty("offTime", 0);
        return o;
    }

    /**
     * The number of paid shares per user and the coins paid for each.
     */
    static final int SHARE_TIMES = 3;
    static final int SHARE_CASH = 50;

    // ---- rooms ----

    static JsonArray rooms(Store store) {
        // Unlike the home lists, every room is listed, off air included (isOnline 0), and the
        // photo is sent as stored without store.url.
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

    // ---- search ----

    /** Users whose nickname holds the keyword or whose idx it is, as SearchUserResult {user: SearchUser}. */
    private static JsonArray searchUsers(Store store, String key) {
        JsonArray out = new JsonArray();
        // An empty key returns no users instead of matching every nickname.
        if (key.isEmpty()) return out;
        synchronized (store) {
            for (Store.Account a : store.accounts.values()) {
                // The key matches part of a nickname, or exactly the decimal idx, so "12" matches
                // idx 12 but not idx 120 by number.
                if (!a.nickname.contains(key) && !key.equals(String.valueOf(a.idx))) continue;
                int fans = 0;
                // Fans are counted by scanning every user's follow set for this account, so the
                // cost grows with the number of users.
                for (java.util.Set<Integer> followed : store.follows.values()) {
                    if (followed.contains(a.idx)) fans++;
                }
                JsonObject u = new JsonObject();
                u.addProperty("userIdx", a.idx);
                u.addProperty("name", a.nickname);
                u.addProperty("photo", store.url(a.photo));
                u.addProperty("sex", a.sex);
                u.addProperty("level", a.level);
                u.addProperty("starLevel", a.starLevel);
                u.addProperty("fansNum", fans);
                u.addProperty("city", a.city);
                JsonObject o = new JsonObject();
                o.add("user", u);
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Rooms whose name holds the keyword or whose id it is: live rooms as the app's Room, or voice rooms as
     * SearchVoiceRoomData.DataBean.
     */
    private static JsonArray searchRooms(Store store, String key, boolean voice) {
        JsonArray out = new JsonArray();
        if (key.isEmpty()) return out;
        synchronized (store) {
            for (Store.Room r : store.rooms.values()) {
                // The first test keeps only voice rooms when voice is set, and only other rooms
                // otherwise. The name-or-id test is the same as for users, and off-air rooms are
                // included.
                if ((r.type == 1) != voice || !r.name.contains(key) && !key.equals(String.valueOf(r.roomId))) continue;
                JsonObject o = new JsonObject();
                if (voice) {
                    o.addProperty("roomid", r.roomId);
                    o.addProperty("serverid", r.serverId);
                    o.addProperty("roomname", r.name);
                    o.addProperty("roomphoto", store.url(r.photo));
                    o.addProperty("allnum", r.users.size());
                } else {
                    Store.Account a = store.account(r.anchorIdx);
                    o.addProperty("roomId", r.roomId);
                    o.addProperty("serverId", r.serverId);
                    o.addProperty("anchorIdx", r.anchorIdx);
                    o.addProperty("icon", store.url(a == null ? r.photo : a.photo));
                    o.addProperty("title", r.name);
                    o.addProperty("roomName", r.name);
                    o.addProperty("memberCount", r.users.size());
                    // mobileRoom is true only for store type 2.
                    o.addProperty("mobileRoom", r.type == 2);
                }
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The page length shared by every paged list here.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Pages count from 1. E.g. 45 entries and page 2 give items 20 to 39, totalPage (45+19)/20 = 3
     * and totalCount 45. A page of 0 or below clamps to the first items but still echoes the page
     * as asked, a page past the end gives an empty list, and an empty input still reports
     * totalPage 1.
     */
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
