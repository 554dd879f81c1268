/*
 * Stand-in for the app's own server (part of the server replacement in stubs/server): other users' profiles,
 * follows, blocks, reports, friend lists, visits, intimacy and guards, medals, rankings, photos, trends, matching.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Fail;
import server.StubServer.Part;
import server.StubServer.Req;

class SocialEndpoints extends Endpoints {

    SocialEndpoints(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.on("/user/get_user_info.php", this::profile);
        server.on("/user/set_user_friendly.php", this::friendVisibility);
        server.on("/user/get_guard_info.php", this::guardInfo);
        server.on("/user/handle_guard_relation.php", this::guardRelation);
        server.on("/user/get_medals_byuser.php", this::medals);
        server.on("/user/get_eval_info.php", r -> StubServer.ok("", evaluations(user(r, "userid"))));
        server.on("/friend/follow_user.php", this::follow);
        server.on("/friend/cancel_followuser.php", r -> {
            r.me.follows.remove(user(r, "userid").userid);
            return StubServer.ok("已取消关注");
        });
        server.on("/friend/delete_followeruser.php", r -> {
            user(r, "userid").follows.remove(r.me.userid);
            return StubServer.ok("已移除粉丝");
        });
        server.on("/friend/denial_user.php", this::block);
        server.on("/friend/revert_denial.php", r -> {
            r.me.blocks.remove(user(r, "userid").userid);
            return StubServer.ok("已移出黑名单");
        });
        server.on("/friend/get_denial_list.php", r -> page(r, users(r.me, new ArrayList<>(r.me.blocks))));
        server.on("/friend/accusation_user.php", this::report);
        server.on("/friend/accusation_data.php", this::report);
        server.on("/friend/set_user_memo_name.php", r -> {
            Store.User u = user(r, "userid");
            r.me.memoNames.put(u.userid, r.p("memoname").trim());
            return StubServer.ok(nick(r.me, u)); // the name the app shows from now on
        });
        server.on("/friend/relieve_user_friendly.php", this::relieve);
        server.on("/friend/get_randsend_users.php", this::randSendUsers);
        server.on("/friend/get_follow_list.php", this::friendList);
        server.on("/friend/get_user_list.php", this::userList);
        server.on("/friend/get_access_list.php", r -> page(r, users(r.me, r.me.visitors)));
        server.on("/friend/get_ranking_list.php", this::ranking);
        server.on("/photo/get_photo_list.php", this::photos);
        server.on("/photo/add_photo.php", this::addPhoto);
        server.on("/photo/delete_photo.php", this::deletePhotos);
        server.on("/photo/evaluation_photo.php", this::ratePhoto);
        server.on("/photo/cover_photo.php", this::coverPhoto);
        server.on("/trends/get_trends_list.php", this::trendsList);
        server.on("/trends/get_trends_byuser.php", r -> {
            Store.User u = r.p("userid").isEmpty() ? r.me : user(r, "userid");
            List<JsonObject> list = new ArrayList<>();
            for (int i = u.trends.size() - 1; i >= 0; i--) {
                list.add(trend(r.me, u.trends.get(i)));
            }
            return page(r, list);
        });
        server.on("/trends/add_trend.php", this::addTrend);
        server.on("/match/get_match_user.php", this::matchUsers);
        server.on("/match/start_match.php", r -> {
            r.me.matchOn = true;
            r.me.config.put("match_sound", r.p("sound"));
            r.me.config.put("match_video", r.p("video"));
            return StubServer.ok("已开启匹配");
        });
        server.on("/match/stop_match.php", r -> {
            r.me.matchOn = false;
            return StubServer.ok("已关闭匹配");
        });
    }

    private List<JsonObject> users(Store.User me, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            Store.User u = store.users.get(id);
            if (u != null) {
                out.add(userInfo3(me, u));
            }
        }
        return out;
    }

    // ---- profile ----

    /** another user's profile (OtherUserInfoReqParam keys), by userid or by usernum (search); records my visit */
    private JsonObject profile(Req r) throws Fail {
        Store.User me = r.me, u = null;
        if (r.p("userid").isEmpty() && !r.p("usernum").isEmpty()) {
            for (Store.User x : store.users.values()) {
                u = x.usernum.equals(r.p("usernum")) ? x : u;
            }
            if (u == null) {
                throw new Fail(StubServer.NO_SUCH_USER, "用户不存在");
            }
        } else {
            u = user(r, "userid");
        }
        if (u != me) {
            u.visitors.remove(me.userid);
            u.visitors.add(0, me.userid);
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> f : u.fields.entrySet()) {
            o.addProperty(f.getKey(), f.getKey().endsWith("pho") || f.getKey().equals("videourl") ? server.url(f.getValue())
                    : f.getValue());
        }
        int f = friendly(me, u) + friendly(u, me);
        JsonArray photos = new JsonArray();
        for (Store.Photo p : u.photos) {
            photos.add(photo(p));
        }
        JsonArray trends = new JsonArray();
        for (int i = u.trends.size() - 1; i >= 0; i--) {
            Store.Trend t = u.trends.get(i);
            String first = t.urls.isEmpty() ? "" : server.url(t.urls.get(0));
            trends.add(obj("id", t.trendid, "trendid", t.trendid, "islock", "0", "evaluationok", String.valueOf(t.up),
                    "evaluationno", String.valueOf(t.down), "isvideo", t.video ? "1" : "0", "locakhint", "",
                    "converurl", first, "url", first));
        }
        JsonArray gifts = receivedGifts(u);
        JsonArray medals = medalList(u, true);
        JsonArray evals = evaluations(u);
        JsonObject share = store.seed.getAsJsonObject("share").deepCopy();
        share.addProperty("title", u.nickname);
        share.addProperty("imgurl", server.url(u.field("headpho")));
        Object[] kv = {"userid", u.userid, "usernum", u.usernum, "nickname", nick(me, u), "sex", u.sex,
                "headpho", head(u, "headpho"), "midleheadpho", head(u, "midleheadpho"),
                "smallheadpho", head(u, "smallheadpho"), "memoSound", server.url(u.field("memosound")),
                "plutevalue", String.valueOf(wealth(u)), "charmvalue", String.valueOf(charm(u)),
                "isfollow", me.follows.contains(u.userid) ? "Y" : "N", "isblack", me.blocks.contains(u.userid) ? "Y" : "N",
                "isbanned", "N", "friendly", String.valueOf(f), "friendtitle", friendTitle(f),
                "friendlytitle", friendTitle(f), "friendInfo", friendInfo(me, u), "is_msg_top", "0",
                "responseRate", "1", "status", "1", "assess", u.field("assess"), "isexclusivegift", "0",
                "vipInfo", obj("yellow", "1".equals(u.vip) ? "Y" : "N", "blue", "N", "purple", "N", "red", "N"),
                "warning_notice", new JsonArray(), "pricedesc", Store.str(store.seed.getAsJsonObject("sysParam")
                        .getAsJsonObject("config"), "goldName") + "/分钟",
                "msgvoiceupload", "1", "msgvideoupload", "1",
                "share", abs(share), "photosList", photos, "photoscount", String.valueOf(photos.size()),
                "trendsList", trends, "trendscount", String.valueOf(trends.size()), "giftsList", gifts,
                "giftscount", String.valueOf(gifts.size()), "medalsList", medals, "medalscount", String.valueOf(medals.size()),
                "medalsusercount", String.valueOf(medals.size()), "evalList", evals,
                "getphotoheader", "相册", "gettrendheader", "动态", "getgiftheader", "礼物", "gethonorheader", "勋章",
                "getevalheader", "评价"};
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return StubServer.ok("", o);
    }

    /** FriendInfo: the intimacy between me and the other user, from both sides; friendhide "0" = hidden */
    private JsonObject friendInfo(Store.User me, Store.User u) {
        int mine = friendly(me, u), theirs = friendly(u, me);
        return obj("friendly", String.valueOf(mine), "friendtitle", friendTitle(mine),
                "friendhide", me.hiddenFriends.contains(u.userid) ? "0" : "1", "nexttitle", friendTitle(Math.max(100, mine * 10)),
                "otherheadpho", head(u, "headpho"), "othersmallheadpho", head(u, "smallheadpho"),
                "otherfriendly", String.valueOf(theirs), "otherfriendtitle", friendTitle(theirs), "kickingvalue", "0",
                "othernexttitle", friendTitle(Math.max(100, theirs * 10)), "goldcoin", String.valueOf(me.coins),
                // the buttons of the relation (GuardDialog2): a gift to the user; giving up guarding them, for their guard
                "friendly_tips", "", "friendly_link_one", u == me ? "" : "送礼物",
                "friendly_link_two", guardOf(u) == me ? "放弃守护" : "", "otheruserid", u.userid,
                "otherfollow", u.follows.contains(me.userid) ? "Y" : "N", "othernickname", u.nickname,
                "othergoldcoin", String.valueOf(u.coins), "otherfriendhide", u.hiddenFriends.contains(me.userid) ? "0" : "1",
                "istop", "0");
    }

    private JsonObject friendVisibility(Req r) throws Fail {
        Store.User u = user(r, "userid");
        if (r.p("hide").equals("0")) {
            r.me.hiddenFriends.add(u.userid);
        } else {
            r.me.hiddenFriends.remove(u.userid);
        }
        return StubServer.ok("设置成功", friendInfo(r.me, u));
    }

    private JsonArray receivedGifts(Store.User u) {
        Map<String, int[]> counts = new HashMap<>();
        List<String> order = new ArrayList<>();
        for (Store.GiftRecord g : store.giftRecords) {
            if (g.touserid.equals(u.userid)) {
                if (!counts.containsKey(g.giftid)) {
                    counts.put(g.giftid, new int[1]);
                    order.add(g.giftid);
                }
                counts.get(g.giftid)[0] += g.count;
            }
        }
        JsonArray out = new JsonArray();
        for (String id : order) {
            JsonObject gift = store.gift(id);
            out.add(obj("id", id, "url", server.url(Store.str(gift, "url")), "num", String.valueOf(counts.get(id)[0]),
                    "name", Store.str(gift, "name"), "mark", Store.str(gift, "mark"), "price", Store.str(gift, "price")));
        }
        return out;
    }

    /** the seed's medals; a user owns one when its charm or wealth reaches the medal's mark */
    private JsonArray medalList(Store.User u, boolean ownedOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("medals")) {
            JsonObject m = e.getAsJsonObject();
            int value = Store.str(m, "by").equals("wealth") ? wealth(u) : charm(u);
            boolean own = value >= m.get("mark").getAsInt();
            if (own || !ownedOnly) {
                out.add(obj("id", Store.str(m, "id"), "name", Store.str(m, "name"), "desc", Store.str(m, "desc"),
                        "image", server.url(Store.str(m, "image")), "image_owner", server.url(Store.str(m, "image")),
                        "starttime", "", "endtime", "", "is_own", own ? "1" : "0",
                        "reward_explain", Store.str(m, "reward_explain"), "giftinfo", new JsonArray()));
            }
        }
        return out;
    }

    private JsonObject medals(Req r) throws Fail {
        Store.User u = user(r, "userid");
        JsonArray all = medalList(u, false);
        if (r.p("id").isEmpty()) {
            return StubServer.ok("", all);
        }
        JsonArray one = new JsonArray();
        for (JsonElement m : all) {
            if (Store.str(m.getAsJsonObject(), "id").equals(r.p("id"))) {
                one.add(m);
            }
        }
        return StubServer.ok("", one);
    }

    /** the ratings of a user's photos and trends, as counts by name */
    private JsonArray evaluations(Store.User u) {
        int up = 0, down = 0;
        for (Store.Photo p : u.photos) {
            up += p.up;
            down += p.down;
        }
        for (Store.Trend t : u.trends) {
            up += t.up;
            down += t.down;
        }
        JsonArray out = new JsonArray();
        out.add(obj("name", "赞", "num", String.valueOf(up)));
        out.add(obj("name", "踩", "num", String.valueOf(down)));
        return out;
    }

    // ---- follow, block, report ----

    private JsonObject follow(Req r) throws Fail {
        Store.User u = user(r, "userid");
        if (u == r.me) {
            throw new Fail(StubServer.REFUSED, "不能关注自己");
        }
        if (u.blocks.contains(r.me.userid)) {
            throw new Fail(StubServer.REFUSED, "对方已将你拉黑");
        }
        r.me.follows.add(u.userid);
        return StubServer.ok("关注成功");
    }

    private JsonObject block(Req r) throws Fail {
        Store.User u = user(r, "userid");
        if (u == r.me) {
            throw new Fail(StubServer.REFUSED, "不能拉黑自己");
        }
        r.me.blocks.add(u.userid);
        r.me.follows.remove(u.userid);
        u.follows.remove(r.me.userid);
        return StubServer.ok("已加入黑名单");
    }

    private JsonObject report(Req r) throws Fail {
        Store.User u = user(r, "userid");
        Store.Report rep = new Store.Report();
        rep.fromuserid = r.me.userid;
        rep.userid = u.userid;
        rep.mode = r.p("mode", "type");
        rep.reason = r.p("reason", "content");
        if (rep.reason.isEmpty() && (rep.mode.isEmpty() || rep.mode.equals("0"))) {
            // mode is the chosen reason of the list; "0" is the user's own words, which then must be there
            throw new Fail(StubServer.BAD_REQUEST, "请填写举报原因");
        }
        Part image = r.file("image");
        rep.image = image == null ? null : server.keep(r.me.userid, image);
        store.reportList.add(rep);
        return StubServer.ok("举报成功，我们会尽快处理");
    }

    // ---- intimacy and guards ----

    private JsonObject relieve(Req r) throws Fail {
        Store.User u = user(r, "userid");
        int price = store.seed.get("relievePrice").getAsInt();
        if (r.me.coins < price) {
            throw new Fail(StubServer.NO_MONEY, "in://payment");
        }
        r.me.coins -= price;
        store.relieved.put(Store.pair(r.me.userid, u.userid), System.currentTimeMillis());
        return StubServer.ok("已解除关系");
    }

    /** RandSendUserBean: up to nine users of the other sex I haven't blocked, and the first greeting of the system parameters */
    private JsonObject randSendUsers(Req r) {
        JsonArray users = new JsonArray();
        for (Store.User u : store.users.values()) {
            if (!u.sex.equals(r.me.sex) && !r.me.blocks.contains(u.userid) && users.size() < 9) {
                users.add(obj("userid", u.userid, "nickname", nick(r.me, u), "headpho", head(u, "headpho"), "age", u.field("age")));
            }
        }
        JsonArray hi = store.seed.getAsJsonObject("sysParam").getAsJsonObject("defaultmessage").getAsJsonArray("hi_message");
        return StubServer.ok("", obj("content", hi.get(0).getAsString(), "users", users));
    }

    /** the guard of a user is the one who gave them the most */
    private Store.User guardOf(Store.User u) {
        Map<String, Integer> sums = new HashMap<>();
        for (Store.GiftRecord g : store.giftRecords) {
            if (g.touserid.equals(u.userid) && !store.gaveUp.contains(g.fromuserid + ">" + g.touserid)) {
                Integer s = sums.get(g.fromuserid);
                sums.put(g.fromuserid, (s == null ? 0 : s) + g.count * g.price);
            }
        }
        String best = null;
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            if (e.getValue() > 0 && (best == null || e.getValue() > sums.get(best))) {
                best = e.getKey();
            }
        }
        return best == null ? null : store.users.get(best);
    }

    private JsonObject guardInfo(Req r) throws Fail {
        Store.User from = user(r, "from_userid"), to = user(r, "userid");
        int f = friendly(from, to);
        boolean guard = guardOf(to) == from;
        JsonArray links = new JsonArray();
        // the actions the app's GuardDialog knows (button_type); guardRelation carries them out
        if (from == r.me) {
            links.add(obj("button_name", "送礼物", "button_type", "send_gift", "url", "in://sendgift?userid=" + to.userid));
            if (guard) {
                links.add(obj("button_name", "放弃守护", "button_type", "give_up", "url", ""));
            }
            if (inPair(from, to)) {
                links.add(obj("button_name", "邀请送礼", "button_type", "invite_gift", "url", ""));
                links.add(obj("button_name", "隐藏亲密度", "button_type", "hide_friendly", "url", ""));
                links.add(obj("button_name", "解除关系", "button_type", "relieve_friendly", "url", ""));
            }
        }
        return StubServer.ok("", obj("img", head(from, "headpho"), "names", from.nickname + " & " + to.nickname,
                "friendly", String.valueOf(f), "relation", guard ? "守护" : friendTitle(f),
                "nexttitle", friendTitle(Math.max(100, f * 10)), "friendly_img", head(to, "headpho"),
                "userid", to.userid, "link", links));
    }

    /** a pair: intimacy either way; only a pair has the pair actions */
    private boolean inPair(Store.User a, Store.User b) {
        return friendly(a, b) + friendly(b, a) > 0;
    }

    private JsonObject guardRelation(Req r) throws Fail {
        Store.User u = user(r, "userid");
        String action = r.need("action");
        if ((action.equals("hide_friendly") || action.equals("invite_gift") || action.equals("relieve_friendly")) && !inPair(r.me, u)) {
            throw new Fail(StubServer.REFUSED, "你们之间没有亲密关系");
        }
        if (action.equals("hide_friendly")) {
            r.me.hiddenFriends.add(u.userid);
            return StubServer.ok("已隐藏亲密度");
        } else if (action.equals("invite_gift")) {
            u.giftInvites.add(r.me.userid);
            return StubServer.ok("已邀请对方送礼");
        } else if (action.equals("relieve_friendly")) {
            return relieve(r);
        } else if (action.equals("give_up")) {
            if (guardOf(u) != r.me) {
                throw new Fail(StubServer.REFUSED, "你不是对方的守护");
            }
            store.gaveUp.add(r.me.userid + ">" + u.userid);
            return StubServer.ok("已放弃守护");
        }
        throw new Fail(StubServer.BAD_REQUEST, "未知操作 " + action);
    }

    // ---- lists ----

    /** all (friends: followed both ways or with intimacy), follow (I follow), follower (follow me) */
    private JsonObject friendList(Req r) {
        String type = r.p("type");
        List<String> ids = new ArrayList<>();
        if (type.equals("follow")) {
            ids.addAll(r.me.follows);
        } else if (type.equals("follower")) {
            ids.addAll(store.followersOf(r.me.userid));
        } else {
            for (Store.User u : store.users.values()) {
                boolean mutual = r.me.follows.contains(u.userid) && u.follows.contains(r.me.userid);
                if (u != r.me && (mutual || inPair(r.me, u))) {
                    ids.add(u.userid);
                }
            }
        }
        return page(r, users(r.me, ids));
    }

    /** the home list: users of the other sex (new ones first for "new"; else by charm), no one I blocked */
    private JsonObject userList(Req r) {
        final String type = r.p("type", "sortKey");
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u != r.me && !u.sex.equals(r.me.sex) && !r.me.blocks.contains(u.userid) && !u.blocks.contains(r.me.userid)) {
                list.add(u);
            }
        }
        list.sort(type.equals("new") ? Comparator.comparingLong((Store.User u) -> -u.created)
                : Comparator.comparingInt((Store.User u) -> -charm(u)));
        List<JsonObject> out = new ArrayList<>();
        for (Store.User u : list) {
            out.add(obj("userid", u.userid, "online", "1", "nickname", u.nickname, "headpho", head(u, "headpho"),
                    "midleheadpho", head(u, "midleheadpho"), "age", u.field("age"), "height", u.field("height"),
                    "sex", u.sex, "wc", u.field("wc"), "plutevalue", String.valueOf(wealth(u)),
                    "memotext", u.field("memotext"), "verify", u.field("verify"), "videourl", server.url(u.field("videourl"))));
        }
        return page(r, out);
    }

    /** nvshen (women by charm), fuhao (men by wealth), love (pairs by gift value) over day/week/month/new */
    private JsonObject ranking(Req r) {
        String type = r.p("type", "ranktype", "rankType");
        String period = r.p("timetype", "period", "rankPeriod");
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        long since = period.equals("day") ? now - day : period.equals("week") ? now - 7 * day
                : period.equals("month") ? now - 30 * day : 0;
        final Map<String, Integer> sums = new HashMap<>();
        for (Store.GiftRecord g : store.giftRecords) {
            if (g.time < since) {
                continue;
            }
            String key = type.equals("love") ? g.fromuserid + ">" + g.touserid
                    : type.equals("fuhao") ? g.fromuserid : g.touserid;
            Store.User who = store.users.get(type.equals("fuhao") ? g.fromuserid : g.touserid);
            if (period.equals("new") && now - who.created > 7 * day || type.equals("nvshen") && !"2".equals(who.sex)) {
                continue;
            }
            Integer s = sums.get(key);
            sums.put(key, (s == null ? 0 : s) + g.count * g.price);
        }
        List<String> keys = new ArrayList<>(sums.keySet());
        keys.sort(Comparator.comparingInt((String k) -> -sums.get(k)));
        List<JsonObject> out = new ArrayList<>();
        for (String k : keys) {
            if (type.equals("love")) {
                Store.User from = store.users.get(k.split(">")[0]), to = store.users.get(k.split(">")[1]);
                JsonObject o = rankUser(to, sums.get(k), r.me);
                for (Map.Entry<String, JsonElement> e : rankUser(from, sums.get(k), r.me).entrySet()) {
                    if (!e.getKey().equals("num") && !e.getKey().equals("hide")) {
                        o.add("from_" + e.getKey(), e.getValue());
                    }
                }
                out.add(o);
            } else {
                out.add(rankUser(store.users.get(k), sums.get(k), r.me));
            }
        }
        return page(r, out);
    }

    private JsonObject rankUser(Store.User u, int value, Store.User me) {
        return obj("userid", u.userid, "nickname", u.nickname, "wc", u.field("wc"), "headpho", head(u, "headpho"),
                "height", u.field("height"), "memotext", u.field("memotext"), "age", u.field("age"),
                "num", String.valueOf(value), "hide", u.hiddenFriends.isEmpty() ? "0" : "1");
    }

    // ---- photos ----

    private JsonObject photos(Req r) throws Fail {
        Store.User u = r.p("userid").isEmpty() ? r.me : user(r, "userid");
        JsonArray a = new JsonArray();
        for (Store.Photo p : u.photos) {
            a.add(photo(p));
        }
        return StubServer.ok("", a);
    }

    private JsonObject addPhoto(Req r) throws Fail {
        if (r.files.isEmpty()) {
            throw new Fail(StubServer.BAD_REQUEST, "没有照片");
        }
        Store.Photo last = null;
        for (Part f : r.files) {
            Store.Photo p = new Store.Photo();
            p.id = store.newId();
            p.url = server.keep(r.me.userid, f);
            p.islock = r.p("islock").equals("Y") ? "Y" : "N";
            r.me.photos.add(p);
            last = p;
        }
        return StubServer.ok("上传成功", obj("photo", server.url(last.url), "smallphoto", server.url(last.url),
                "photoid", last.id));
    }

    private Store.Photo myPhoto(Req r) throws Fail {
        String id = r.need("id");
        for (Store.User u : store.users.values()) {
            for (Store.Photo p : u.photos) {
                if (p.id.equals(id)) {
                    return p;
                }
            }
        }
        throw new Fail(StubServer.NOT_FOUND, "照片不存在");
    }

    private JsonObject deletePhotos(Req r) throws Fail {
        List<String> ids = java.util.Arrays.asList(r.need("ids").split(","));
        int before = r.me.photos.size();
        r.me.photos.removeIf(p -> ids.contains(p.id));
        if (r.me.photos.size() == before) {
            throw new Fail(StubServer.NOT_FOUND, "照片不存在");
        }
        return StubServer.ok("删除成功");
    }

    private JsonObject ratePhoto(Req r) throws Fail {
        Store.Photo p = myPhoto(r);
        if (r.me.photos.contains(p)) {
            throw new Fail(StubServer.REFUSED, "不能评价自己的照片");
        }
        if (r.p("type").equalsIgnoreCase("N") || r.p("type").equals("2")) {
            p.down++;
        } else {
            p.up++;
        }
        return StubServer.ok("评价成功");
    }

    private JsonObject coverPhoto(Req r) throws Fail {
        Store.Photo p = myPhoto(r);
        if (!r.me.photos.contains(p)) {
            throw new Fail(StubServer.REFUSED, "不是你的照片");
        }
        boolean cover = !r.p("iscover").equals("0") && !r.p("iscover").equalsIgnoreCase("N");
        for (Store.Photo x : r.me.photos) {
            x.iscover = "0";
        }
        p.iscover = cover ? "1" : "0";
        return StubServer.ok("设置成功");
    }

    // ---- trends ----

    private JsonObject trendsList(Req r) {
        String type = r.p("type");
        List<Store.Trend> all = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (r.me.blocks.contains(u.userid) || (type.equals("follow") && !r.me.follows.contains(u.userid))) {
                continue;
            }
            for (Store.Trend t : u.trends) {
                if (!type.contains("video") || t.video) {
                    all.add(t);
                }
            }
        }
        all.sort(type.equals("recomm") ? Comparator.comparingInt((Store.Trend t) -> -t.up)
                : Comparator.comparingLong((Store.Trend t) -> -t.time));
        List<JsonObject> out = new ArrayList<>();
        for (Store.Trend t : all) {
            out.add(trend(r.me, t));
        }
        return page(r, out);
    }

    private JsonObject addTrend(Req r) throws Fail {
        if (r.p("title").trim().isEmpty() && r.files.isEmpty()) {
            throw new Fail(StubServer.BAD_REQUEST, "说点什么吧");
        }
        Store.Trend t = new Store.Trend();
        t.trendid = r.p("trendid").isEmpty() ? store.newId() : r.p("trendid");
        t.userid = r.me.userid;
        t.title = r.p("title");
        t.viewmode = r.p("viewmode").isEmpty() ? "0" : r.p("viewmode");
        t.price = r.p("price").isEmpty() ? "0" : r.p("price");
        for (Part f : r.files) {
            if (!f.name.startsWith("values")) {
                t.urls.add(server.keep(r.me.userid, f));
                t.video |= f.filename.matches("(?i).*\\.(mp4|3gp|mov)$");
            }
        }
        r.me.trends.removeIf(x -> x.trendid.equals(t.trendid));
        r.me.trends.add(t);
        return StubServer.ok("发布成功", obj("dateline", String.valueOf(t.time / 1000), "trendid", t.trendid,
                "statusstr", "发布成功"));
    }

    // ---- matching ----

    private JsonObject matchUsers(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u == r.me || u.sex.equals(r.me.sex) || r.me.follows.contains(u.userid) || r.me.blocks.contains(u.userid)) {
                continue;
            }
            out.add(obj("userid", u.userid, "nickname", u.nickname, "headpho", head(u, "headpho"), "age", u.field("age"),
                    "sex", u.sex, "height", u.field("height"), "wc", u.field("wc"), "memotext", u.field("memotext"),
                    "memosound", server.url(u.field("memosound")), "memomemotime", u.field("memomemotime"),
                    "canvideo", u.field("canvideo"), "verify", u.field("verify"), "cansound", u.field("canvoice"),
                    "videourl", server.url(u.field("videourl")), "plutevalue", String.valueOf(wealth(u)),
                    "charmvalue", String.valueOf(charm(u)), "usernum", u.usernum));
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : out) {
            a.add(o);
        }
        return StubServer.ok("", a);
    }
}
