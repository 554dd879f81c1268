/*
 * Stand-in for the app's own server (part of the server replacement in stubs/server): what the endpoint groups
 * share — the JSON forms of users, photos and trends in the keys of the app's beans, paging and lookups.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

abstract class Endpoints {

    /** items a page of a list holds; pages are numbered from 0 (the app's pagenum) */
    static final int PAGE = 20;

    final StubServer server;
    final Store store;

    Endpoints(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    abstract void register();

    /** A JSON object from name, value pairs (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    /** A copy of seed data with its paths ("/files/...", "/views/...") made into URLs of this server. */
    JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                o.add(f.getKey(), abs(f.getValue()));
            }
            return o;
        } else if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(abs(x));
            }
            return a;
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/files/") || e.getAsString().startsWith("/views/"))) {
            return new JsonPrimitive(server.url(e.getAsString()));
        }
        return e;
    }

    /**
     * A page of a list (pages from 0) with the top-level `lasttime` the app reads back: a request that sends `pagenum`
     * gets the page it asked for, and `lasttime` = that page (the app counts on from it); a request that sends only
     * `lasttime` gets that page, and `lasttime` = the next one.
     */
    static JsonObject page(StubServer.Req r, List<? extends JsonElement> items) {
        boolean byPage = r.params.containsKey("pagenum");
        int page = Math.max(0, byPage ? r.num("pagenum", 0) : r.num("lasttime", 0));
        JsonArray a = new JsonArray();
        for (int i = page * PAGE; i < Math.min(items.size(), (page + 1) * PAGE); i++) {
            a.add(items.get(i));
        }
        JsonObject o = StubServer.ok("", a);
        o.addProperty("lasttime", byPage ? page : page + 1);
        return o;
    }

    /** The user a form field names; unknown or absent: the error envelope. */
    Store.User user(StubServer.Req r, String key) throws StubServer.Fail {
        String id = r.p(key);
        Store.User u = store.users.get(id);
        if (u == null) {
            throw new StubServer.Fail(StubServer.NO_SUCH_USER, id.isEmpty() ? "缺少参数 " + key : "用户不存在");
        }
        return u;
    }

    /** the value of the gifts and paid call minutes a user received (charm, her earnings) */
    int charm(Store.User u) {
        int sum = u.callEarnings;
        for (Store.GiftRecord g : store.giftRecords) {
            sum += g.touserid.equals(u.userid) ? g.count * g.price : 0;
        }
        return sum;
    }

    /** the value of the gifts a user sent (wealth) */
    int wealth(Store.User u) {
        int sum = 0;
        for (Store.GiftRecord g : store.giftRecords) {
            sum += g.fromuserid.equals(u.userid) ? g.count * g.price : 0;
        }
        return sum;
    }

    /** the value of the gifts one user sent another since their intimacy was last ended */
    int friendly(Store.User from, Store.User to) {
        Long ended = store.relieved.get(Store.pair(from.userid, to.userid));
        int sum = 0;
        for (Store.GiftRecord g : store.giftRecords) {
            if (g.fromuserid.equals(from.userid) && g.touserid.equals(to.userid) && (ended == null || g.time > ended)) {
                sum += g.count * g.price;
            }
        }
        return sum;
    }

    static String friendTitle(int friendly) {
        return friendly >= 1000 ? "挚友" : friendly >= 100 ? "好友" : friendly > 0 ? "初识" : "";
    }

    String head(Store.User u, String key) {
        String v = u.field(key);
        return server.url(v.isEmpty() ? u.field("headpho") : v);
    }

    /** a user in a list (UserListItem keys), seen by me */
    JsonObject userInfo3(Store.User me, Store.User u) {
        int f = friendly(me, u) + friendly(u, me);
        return obj("userid", u.userid, "usernum", u.usernum, "nickname", nick(me, u),
                "smallheadpho", head(u, "smallheadpho"), "sex", u.sex, "age", u.field("age"),
                "memotext", u.field("memotext"), "verify", u.field("verify"), "wc", u.field("wc"),
                "status", me.follows.contains(u.userid) ? "1" : "0", // whether I follow them
                "dateline", String.valueOf(u.created / 1000), "friendly", String.valueOf(f),
                "friendtitle", friendTitle(f), "nexttitle", friendTitle(Math.max(100, f * 10)),
                "difffriendly", String.valueOf(f >= 1000 ? 0 : (f >= 100 ? 1000 : 100) - f),
                "friendhide", me.hiddenFriends.contains(u.userid) ? "0" : "1", "womanhide", "0",
                "goldcoin", String.valueOf(u.coins), "charmvalue", String.valueOf(charm(u)),
                "plutevalue", String.valueOf(wealth(u)));
    }

    /** the nickname, or the memo name I gave the user */
    static String nick(Store.User me, Store.User u) {
        String memo = me == null ? null : me.memoNames.get(u.userid);
        return memo == null || memo.isEmpty() ? u.nickname : memo;
    }

    JsonObject photo(Store.Photo p) {
        return obj("id", p.id, "url", server.url(p.url), "converurl", server.url(p.url), "islock", p.islock,
                "lockhint", "", "evaluationok", String.valueOf(p.up), "evaluationno", String.valueOf(p.down),
                "verify", "1", "reason", "", "dateline", String.valueOf(p.time / 1000), "unlocktick", "0",
                "iscover", p.iscover);
    }

    JsonObject trend(Store.User me, Store.Trend t) {
        Store.User u = store.users.get(t.userid);
        JsonArray pics = new JsonArray();
        for (String url : t.urls) {
            pics.add(obj("url", server.url(url), "converurl", server.url(url), "isvideo", t.video ? "1" : "0",
                    "width", "480", "height", "640"));
        }
        return obj("trendid", t.trendid, "userid", t.userid, "usernum", u.usernum, "nickname", nick(me, u),
                "smallheadpho", head(u, "smallheadpho"), "title", t.title, "is_up", "0", "is_down", "0",
                "evaluationok", String.valueOf(t.up), "evaluationno", String.valueOf(t.down), "unlocktick", "0",
                "price", t.price, "islock", "0", "lockhint", "", "isvideo", t.video ? "1" : "0", "status", "1",
                "reason", "", "dateline", String.valueOf(t.time / 1000), "viewmode", t.viewmode,
                "isfollow", me != null && me.follows.contains(t.userid) ? "Y" : "N", "pictures", pics,
                "share", obj("title", t.title, "body", t.title, "imgurl", pics.size() > 0 ? server.url(t.urls.get(0)) : "",
                        "url", ""));
    }
}
