// Stands in for the web pages the app opens on its servers (ranks, contribution lists, purse, share, game, order
// pages): the lines each page lists, built from the Store and the page's query; the page's title and text are the
// Store's page data (seed.json "pages").
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Pages {

    static List<String> rows(Store store, String path, Map<String, String> p) {
        List<String> rows = new ArrayList<>();
        synchronized (store) {
            switch (path) {
                case "rank/index": { // every user by the gift cash received
                    List<Store.Account> all = new ArrayList<>(store.accounts.values());
                    all.sort((x, y) -> Long.compare(store.received(y.idx), store.received(x.idx)));
                    for (Store.Account a : all) {
                        if (store.received(a.idx) > 0) rows.add(a.nickname + "（" + a.idx + "）收礼 " + store.received(a.idx));
                    }
                    break;
                }
                case "rank/charmrank":
                case "live/get_contribution_list.aspx": // who gave the most to the user
                    for (Map.Entry<Integer, Long> e : store.giversTo(ApiServer.num(p, "useridx", 0))) {
                        Store.Account a = store.account(e.getKey());
                        rows.add((a == null ? String.valueOf(e.getKey()) : a.nickname) + " 贡献 " + e.getValue());
                    }
                    break;
                case "rank/voiceindex": { // the voice room's owner and users by the gift cash received
                    Store.Room r = store.room(ApiServer.num(p, "roomidx", 0));
                    if (r == null) break;
                    List<Integer> users = new ArrayList<>(r.users);
                    if (!users.contains(r.anchorIdx)) users.add(0, r.anchorIdx);
                    users.sort((x, y) -> Long.compare(store.received(y), store.received(x)));
                    for (Integer idx : users) {
                        Store.Account a = store.account(idx);
                        if (a != null) rows.add(a.nickname + " 收礼 " + store.received(idx));
                    }
                    break;
                }
                case "mypurse/mybaby":
                case "mypurse/myvoiceincome": {
                    Store.Account a = store.account(ApiServer.num(p, "user", ApiServer.num(p, "idx", 0)));
                    if (a == null) break;
                    rows.add(a.nickname + " 收到礼物 " + store.received(a.idx) + " 金币");
                    rows.add("当前余额 " + a.cash + " 金币");
                    break;
                }
                case "evaluation/index": {
                    Store.Account a = store.account(ApiServer.num(p, "touseridx", 0));
                    rows.add("评价对象：" + (a == null ? "未知用户" : a.nickname));
                    rows.add("订单号：" + p.getOrDefault("orderid", ""));
                    break;
                }
                case "share/fenxiang.aspx": {
                    Store.Account a = store.account(ApiServer.num(p, "useridx", 0));
                    Store.Room r = a == null ? null : store.roomOfAnchor(a.idx);
                    if (a != null) rows.add(a.nickname + (r == null ? "" : " · " + r.name + (r.live ? "（直播中）" : "（未开播）")));
                    break;
                }
                case "game/index.aspx":
                    for (com.google.gson.JsonElement g : store.games) rows.add(g.getAsJsonObject().get("name").getAsString());
                    break;
                default:
                    break;
            }
        }
        return rows;
    }
}
