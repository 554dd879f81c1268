/*
 * Stand-in for the app's own server (part of the server replacement in stubs/server): the state it keeps, in memory,
 * loaded at start from /server/seed.json. Handlers change it; tests read it through the accessors at the end.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static class User {
        public String userid, usersig, password, usernum, nickname, sex, udid;
        /** "wx"/"qq" and the openid of a third-party account, else null */
        public String thirdType, openid;
        public int coins;
        /** the coins earned from paid calls (ImCheck), part of the earnings (charm) */
        public int callEarnings;
        public String vip = "0";
        public long created = System.currentTimeMillis();
        /** the other profile fields (PersonalInfo keys), as the app set them */
        public final Map<String, String> fields = new LinkedHashMap<>();
        /** user settings (/userconfig) */
        public final Map<String, String> config = new LinkedHashMap<>();
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> blocks = new LinkedHashSet<>();
        public final List<String> visitors = new ArrayList<>();
        public final Map<String, String> memoNames = new LinkedHashMap<>();
        /** the users I hide my intimacy from */
        public final Set<String> hiddenFriends = new LinkedHashSet<>();
        /** the users of my pairs who invited me to give them a gift (邀请送礼) */
        public final List<String> giftInvites = new ArrayList<>();
        /** my custom gifts: giftid -> count */
        public final Map<String, Integer> customGifts = new LinkedHashMap<>();
        public final List<Photo> photos = new ArrayList<>();
        public final List<Trend> trends = new ArrayList<>();
        public boolean matchOn;
        public String pushToken, phone, qqNickname, wxNickname;

        public String field(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }
    }

    public static class Photo {
        public String id, url, iscover = "0", islock = "N";
        public int up, down;
        public long time = System.currentTimeMillis();
    }

    public static class Trend {
        public String trendid, userid, title, viewmode = "0", price = "0";
        public final List<String> urls = new ArrayList<>();
        public boolean video;
        public int up, down;
        public long time = System.currentTimeMillis();
    }

    public static class GiftRecord {
        public String id, fromuserid, touserid, giftid, roomId;
        public int count, price;
        public long time = System.currentTimeMillis();
    }

    public static class Order {
        public String orderid, userid, productid, pricesid, mode, money;
        public boolean vip, paid;
        public int coins;
    }

    public static class Report {
        public String fromuserid, userid, mode, reason, image;
    }

    public static class CallRecord {
        public String userid, peer;
        public boolean isvideo, allowed;
        /** the call heartbeats the caller sent (ImCheck) */
        public int heartbeats;
        public long time = System.currentTimeMillis();
    }

    public static class LiveRoom {
        /** type "0" live, "1" a recording (video: its file path) */
        public String room_id, anchor, title = "", cover = "", type = "0", video = "";
        public boolean live = true;
        public int looks, money;
        public final Set<String> members = new LinkedHashSet<>();
        /** uid -> {"1" muted / "2" removed, the reason, when (seconds)} */
        public final Map<String, String[]> removed = new LinkedHashMap<>();
    }

    /** a feedback (/user/feedback: text, detail = the contact) or a task done (/clientpage/user_task: detail = from) */
    public static class Note {
        public String userid, kind, text, detail;
    }

    public static class Upload {
        public String userid, type, url;
    }

    public static class VideoChat {
        public String room_id, user_id, push_url, guest = "";
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<GiftRecord> giftRecords = new ArrayList<>();
    final List<Order> orderList = new ArrayList<>();
    final List<Report> reportList = new ArrayList<>();
    final List<CallRecord> callList = new ArrayList<>();
    final Map<String, LiveRoom> rooms = new LinkedHashMap<>();
    final Map<String, VideoChat> videoChats = new LinkedHashMap<>();
    /** phone -> the code last submitted to bind it */
    final Map<String, String> sms = new LinkedHashMap<>();
    /** phone -> its area code, for the numbers the app asked about (the SMS service sends their codes) */
    final Map<String, String> smsAsked = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final List<Upload> uploadList = new ArrayList<>();
    final List<Note> noteList = new ArrayList<>();
    /** pair (Store.pair) -> when its intimacy was ended: gifts before it no longer count */
    final Map<String, Long> relieved = new LinkedHashMap<>();
    /** "from>to": a guard that gave up guarding */
    final Set<String> gaveUp = new LinkedHashSet<>();
    /** the parts of the seed that the server answers as they are: sysParam, myParam, gifts, products, ... */
    final JsonObject seed;
    private int nextId = 20001;

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userid = str(o, "userid");
            u.usersig = str(o, "usersig");
            u.password = str(o, "password");
            u.usernum = str(o, "usernum");
            u.nickname = str(o, "nickname");
            u.sex = str(o, "sex");
            u.udid = o.has("udid") ? str(o, "udid") : null;
            u.coins = o.get("coins").getAsInt();
            u.vip = o.has("vip") ? str(o, "vip") : "0";
            for (Map.Entry<String, JsonElement> f : o.getAsJsonObject("fields").entrySet()) {
                u.fields.put(f.getKey(), f.getValue().getAsString());
            }
            int n = 1;
            for (JsonElement p : array(o, "photos")) {
                Photo ph = new Photo();
                ph.id = u.userid + "p" + n++;
                ph.url = p.getAsString();
                u.photos.add(ph);
            }
            for (JsonElement t : array(o, "trends")) {
                JsonObject to = t.getAsJsonObject();
                Trend tr = new Trend();
                tr.trendid = u.userid + "t" + n++;
                tr.userid = u.userid;
                tr.title = str(to, "title");
                tr.video = to.has("video") && to.get("video").getAsBoolean();
                for (JsonElement url : to.getAsJsonArray("urls")) {
                    tr.urls.add(url.getAsString());
                }
                u.trends.add(tr);
            }
            users.put(u.userid, u);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement f : array(o, "follows")) {
                users.get(str(o, "userid")).follows.add(f.getAsString());
            }
        }
        for (JsonElement e : array(seed, "giftRecords")) {
            JsonObject o = e.getAsJsonObject();
            addGift(str(o, "fromuserid"), str(o, "touserid"), str(o, "giftid"), o.get("count").getAsInt(),
                    gift(str(o, "giftid")).get("price").getAsInt(), null);
        }
        for (JsonElement e : array(seed, "liveRooms")) {
            JsonObject o = e.getAsJsonObject();
            LiveRoom r = new LiveRoom();
            r.room_id = str(o, "room_id");
            r.anchor = str(o, "anchor");
            r.title = str(o, "title");
            r.cover = str(o, "cover");
            r.type = str(o, "type");
            rooms.put(r.room_id, r);
        }
    }

    static Store load() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(r).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /server/seed.json", e);
        }
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    JsonObject gift(String giftid) {
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            if (str(e.getAsJsonObject(), "id").equals(giftid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    GiftRecord addGift(String from, String to, String giftid, int count, int price, String roomId) {
        GiftRecord g = new GiftRecord();
        g.id = String.valueOf(giftRecords.size() + 1);
        g.fromuserid = from;
        g.touserid = to;
        g.giftid = giftid;
        g.count = count;
        g.price = price;
        g.roomId = roomId;
        giftRecords.add(g);
        return g;
    }

    static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    /** the account registered last from that device */
    User userByUdid(String udid) {
        User found = null;
        for (User u : users.values()) {
            if (udid != null && !udid.isEmpty() && udid.equals(u.udid)) {
                found = u;
            }
        }
        return found;
    }

    /** users that follow userid */
    List<String> followersOf(String userid) {
        List<String> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.follows.contains(userid)) {
                out.add(u.userid);
            }
        }
        return out;
    }

    // ---- read access for tests (the handlers hold this lock while they run) ----

    /** the system parameters get_sys_param answers (this server's own copy: a test may change it first) */
    public synchronized JsonObject sysParam() {
        return seed.getAsJsonObject("sysParam");
    }

    /** the Me tab's menus and links get_my_param answers (this server's own copy: a test may change it first) */
    public synchronized JsonObject myParam() {
        return seed.getAsJsonObject("myParam");
    }

    public synchronized User user(String userid) {
        return users.get(userid);
    }

    public synchronized List<String> userIds() {
        return new ArrayList<>(users.keySet());
    }

    public synchronized List<String> follows(String userid) {
        User u = users.get(userid);
        return u == null ? Collections.<String>emptyList() : new ArrayList<>(u.follows);
    }

    public synchronized List<String> followers(String userid) {
        return followersOf(userid);
    }

    public synchronized List<String> blocks(String userid) {
        User u = users.get(userid);
        return u == null ? Collections.<String>emptyList() : new ArrayList<>(u.blocks);
    }

    public synchronized List<String> visits(String userid) {
        User u = users.get(userid);
        return u == null ? Collections.<String>emptyList() : new ArrayList<>(u.visitors);
    }

    public synchronized List<Photo> photos(String userid) {
        User u = users.get(userid);
        return u == null ? Collections.<Photo>emptyList() : new ArrayList<>(u.photos);
    }

    public synchronized List<Trend> trends(String userid) {
        User u = users.get(userid);
        return u == null ? Collections.<Trend>emptyList() : new ArrayList<>(u.trends);
    }

    public synchronized List<GiftRecord> giftsReceived(String userid) {
        List<GiftRecord> out = new ArrayList<>();
        for (GiftRecord g : giftRecords) {
            if (g.touserid.equals(userid)) {
                out.add(g);
            }
        }
        return out;
    }

    public synchronized List<GiftRecord> giftsSent(String userid) {
        List<GiftRecord> out = new ArrayList<>();
        for (GiftRecord g : giftRecords) {
            if (g.fromuserid.equals(userid)) {
                out.add(g);
            }
        }
        return out;
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orderList);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reportList);
    }

    /**
     * phone -> code: the code the SMS service is waiting for, for each number the app asked the server about;
     * else the code last submitted for it
     */
    public synchronized Map<String, String> smsCodes() {
        Map<String, String> out = new LinkedHashMap<>(sms);
        for (Map.Entry<String, String> e : smsAsked.entrySet()) {
            String waiting = PhoneBinding.waitingCode(e.getValue(), e.getKey());
            if (waiting != null) {
                out.put(e.getKey(), waiting);
            }
        }
        return out;
    }

    public synchronized List<LiveRoom> liveRooms() {
        return new ArrayList<>(rooms.values());
    }

    /** what /file/upload.php received (url: the absolute URL it answered) */
    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploadList);
    }

    /** the feedbacks and the tasks the users reported done */
    public synchronized List<Note> notes() {
        return new ArrayList<>(noteList);
    }

    public synchronized List<CallRecord> calls() {
        return new ArrayList<>(callList);
    }

    synchronized boolean markPaid(String orderid) {
        for (Order o : orderList) {
            if (o.orderid.equals(orderid)) {
                if (!o.paid) {
                    o.paid = true;
                    User u = users.get(o.userid);
                    if (u != null) {
                        u.coins += o.coins;
                        if (o.vip) {
                            u.vip = "1";
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }
}
