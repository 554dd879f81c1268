/*
 * Stand-in for the app's own server (part of the server replacement in stubs/server): live rooms (list, open, join,
 * leave, end, members, mute and kick), the room cover, the keyword list, and the paired video-chat rooms. The
 * streams themselves are the streaming SDKs' (their stand-ins), not the server's.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.StubServer.Fail;
import server.StubServer.Part;
import server.StubServer.Req;

class LiveEndpoints extends Endpoints {

    LiveEndpoints(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.on("/livecase/live_list.php", this::liveList);
        server.on("/livecase/start_live.php", this::startLive);
        server.on("/livecase/add_live_member.php", this::join);
        server.on("/livecase/end_live.php", this::leave);
        server.on("/livecase/add_live_info.php", this::liveInfo);
        server.on("/livecase/member_list.php", this::members);
        server.on("/livecase/rank_list.php", this::devotion);
        server.on("/livecase/get_live_remove.php", this::removedList);
        server.on("/livecase/remove_live.php", this::remove);
        server.on("/livecase/live_revoke.php", this::revoke);
        server.onOpen("/livecase/get_keyword.php", r -> {
            JsonObject k = store.seed.getAsJsonObject("keywords");
            JsonObject reply = StubServer.ok("", k.get("data"));
            reply.add("version", k.get("version"));
            return reply;
        });
        server.on("/live/video_chat_push.php", this::videoChatPush);
        server.on("/live/get_video_chat_list.php", this::videoChatList);
    }

    private Store.LiveRoom room(Req r) throws Fail {
        Store.LiveRoom room = store.rooms.get(r.need("room_id"));
        if (room == null) {
            throw new Fail(StubServer.NOT_FOUND, "直播间不存在");
        }
        return room;
    }

    private JsonObject liveList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.LiveRoom room : store.rooms.values()) {
            Store.User a = store.users.get(room.anchor);
            if (!room.live || a == null || r.me.blocks.contains(a.userid)) {
                continue;
            }
            out.add(obj("room_id", room.room_id, "nick_name", a.nickname, "age", a.field("age"), "sex", a.sex,
                    "anchor", a.userid, "location_area", a.field("area"), "header", head(a, "headpho"), "title", room.title,
                    "isfollow", r.me.follows.contains(a.userid) ? "1" : "0",
                    "cover_img", server.url(room.cover.isEmpty() ? a.field("headpho") : room.cover),
                    "video_url", room.type.equals("1") ? server.url(room.video) : "",
                    "video_cover_url", room.type.equals("1") ? server.url(room.cover.isEmpty() ? a.field("headpho") : room.cover) : "",
                    "type", room.type, "look_num", String.valueOf(room.looks)));
        }
        return page(r, out);
    }

    /** LiveMemberJoin: the room as the one who enters it sees it */
    private JsonObject joinInfo(Store.LiveRoom room, Store.User me) {
        Store.User a = store.users.get(room.anchor);
        String[] removed = room.removed.get(me.userid);
        JsonObject share = store.seed.getAsJsonObject("share").deepCopy();
        share.addProperty("title", room.title.isEmpty() ? a.nickname + "的直播间" : room.title);
        share.addProperty("imgurl", server.url(a.field("headpho")));
        return obj("share", abs(share), "out_prompt", "你已被主播移出直播间", "saymsg_prompt", "你已被主播禁言",
                "push_url", "rtmp://" + server.getHost() + "/live/" + room.room_id, "anchor_area", a.field("area"),
                "anchor", a.userid, "room_id", room.room_id, "group_id", room.room_id,
                "is_ture_member", room.members.contains(me.userid) || me == a ? "1" : "0",
                "is_out", removed != null && removed[0].equals("2") ? "2" : "1",
                "is_follow", me.follows.contains(a.userid) ? "1" : "0",
                "is_say", removed != null && removed[0].equals("1") ? "2" : "1",
                "sum_member", String.valueOf(room.members.size()), "sum_money", String.valueOf(room.money),
                "introduce_id", a.usernum, "official_say", store.seed.get("liveNotice").getAsString(),
                "start_time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** the host opens (or reopens) the room of that id */
    private JsonObject startLive(Req r) throws Fail {
        String id = r.need("room_id");
        Store.LiveRoom room = store.rooms.get(id);
        if (room != null && !room.anchor.equals(r.me.userid)) {
            throw new Fail(StubServer.REFUSED, "房间号已被占用");
        }
        if (room == null) {
            room = new Store.LiveRoom();
            room.room_id = id;
            room.anchor = r.me.userid;
            store.rooms.put(id, room);
        }
        room.title = r.me.field("live_title");
        room.cover = r.me.field("live_cover");
        room.live = true;
        return StubServer.ok("开播成功", joinInfo(room, r.me));
    }

    private JsonObject join(Req r) throws Fail {
        Store.LiveRoom room = room(r);
        if (!room.live) {
            throw new Fail(StubServer.REFUSED, "主播已下播");
        }
        String[] removed = room.removed.get(r.me.userid);
        if (removed == null || !removed[0].equals("2")) {
            if (room.members.add(r.me.userid)) {
                room.looks++;
            }
        }
        return StubServer.ok("", joinInfo(room, r.me));
    }

    /** a viewer leaves; the host ends the room. data: look_num, get_prize */
    private JsonObject leave(Req r) throws Fail {
        Store.LiveRoom room = room(r);
        if (room.anchor.equals(r.me.userid)) {
            room.live = false;
            room.members.clear();
        } else {
            room.members.remove(r.me.userid);
        }
        return StubServer.ok("", obj("look_num", String.valueOf(room.looks), "get_prize", String.valueOf(room.money)));
    }

    /** type=1: my room cover and title; else a new cover (attachment[]) and title */
    private JsonObject liveInfo(Req r) {
        Store.User me = r.me;
        if (r.p("type").equals("1")) {
            return StubServer.ok("", obj("cover_ver", me.field("live_cover_ver"), "cover_img",
                    server.url(me.field("live_cover")), "title", me.field("live_title")));
        }
        Part cover = r.file("attachment[]");
        if (cover != null) {
            me.fields.put("live_cover", server.keep(me.userid, cover));
            me.fields.put("live_cover_ver", String.valueOf(Integer.parseInt("0" + me.field("live_cover_ver")) + 1));
        }
        me.fields.put("live_title", r.p("title"));
        return StubServer.ok(cover != null ? "封面已上传" : "标题已保存");
    }

    /** the viewers of a room on air; a room that has ended answers -9, on which the app stops asking */
    private JsonObject members(Req r) throws Fail {
        Store.LiveRoom room = room(r);
        if (!room.live) {
            throw new Fail(-9, "直播已结束");
        }
        List<String> ids = new ArrayList<>(room.members);
        int order = ids.indexOf(r.me.userid) + 1;
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            Store.User u = store.users.get(id);
            out.add(obj("userid", u.userid, "nickname", u.nickname, "headpho", head(u, "smallheadpho"), "sex", u.sex,
                    "age", u.field("age"), "memotext", u.field("memotext"),
                    "is_follow", r.me.follows.contains(u.userid) ? "1" : "0", "yellow", u.vip, "blue", "0", "purple", "0",
                    "red", "0", "money", String.valueOf(given(room, u))));
        }
        JsonObject reply = page(r, out);
        reply.addProperty("sum_member", String.valueOf(ids.size()));
        reply.addProperty("current_order", order);
        reply.addProperty("look_num", String.valueOf(room.looks));
        reply.addProperty("get_prize", String.valueOf(room.money));
        return reply;
    }

    private int given(Store.LiveRoom room, Store.User u) {
        int sum = 0;
        for (Store.GiftRecord g : store.giftRecords) {
            sum += room.room_id.equals(g.roomId) && g.fromuserid.equals(u.userid) ? g.count * g.price : 0;
        }
        return sum;
    }

    /** the viewers who gave gifts in the room, most first (DevoteTopMemberInfo), and the room's total */
    private JsonObject devotion(Req r) throws Fail {
        final Store.LiveRoom room = room(r);
        List<Store.User> givers = new ArrayList<>();
        for (Store.GiftRecord g : store.giftRecords) {
            Store.User u = store.users.get(g.fromuserid);
            if (room.room_id.equals(g.roomId) && !givers.contains(u)) {
                givers.add(u);
            }
        }
        givers.sort(java.util.Comparator.comparingInt((Store.User u) -> -given(room, u)));
        List<JsonObject> out = new ArrayList<>();
        for (Store.User u : givers) {
            out.add(obj("userid", u.userid, "headpho", head(u, "smallheadpho"), "nickname", u.nickname, "sex", u.sex,
                    "age", u.field("age"), "earnedmoney", String.valueOf(given(room, u))));
        }
        JsonObject reply = page(r, out);
        reply.addProperty("sum_money", String.valueOf(room.money));
        return reply;
    }

    /** type "1" the muted, "2" the removed */
    private JsonObject removedList(Req r) throws Fail {
        Store.LiveRoom room = room(r);
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, String[]> e : room.removed.entrySet()) {
            Store.User u = store.users.get(e.getKey());
            if (e.getValue()[0].equals(r.p("type")) && u != null) {
                out.add(obj("userid", u.userid, "nickname", u.nickname, "headpho", head(u, "smallheadpho"), "sex", u.sex,
                        "age", u.field("age"), "reason", e.getValue()[1], "type", e.getValue()[0],
                        // when, as a date and time (the app shows it as it comes)
                        "punish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                .format(new Date(Long.parseLong(e.getValue()[2]) * 1000))));
            }
        }
        return page(r, out);
    }

    private Store.LiveRoom myRoom(Req r) throws Fail {
        Store.LiveRoom room = room(r);
        if (!room.anchor.equals(r.me.userid)) {
            throw new Fail(StubServer.REFUSED, "只有主播可以管理直播间");
        }
        return room;
    }

    /** the host mutes (type "1") or removes (type "2") a viewer */
    private JsonObject remove(Req r) throws Fail {
        Store.LiveRoom room = myRoom(r);
        Store.User u = user(r, "remove_uid");
        String type = r.p("type").equals("2") ? "2" : "1";
        room.removed.put(u.userid, new String[]{type, r.p("reason"), String.valueOf(System.currentTimeMillis() / 1000)});
        if (type.equals("2")) {
            room.members.remove(u.userid);
        }
        return StubServer.ok(type.equals("2") ? "已将" + u.nickname + "移出直播间" : "已将" + u.nickname + "禁言");
    }

    private JsonObject revoke(Req r) throws Fail {
        Store.LiveRoom room = myRoom(r);
        Store.User u = user(r, "revoke_uid");
        String[] was = room.removed.get(u.userid);
        if (was == null || !was[0].equals(r.p("type").equals("2") ? "2" : "1")) {
            throw new Fail(StubServer.NOT_FOUND, "没有这条记录");
        }
        room.removed.remove(u.userid);
        return StubServer.ok("已撤销");
    }

    // ---- video-chat rooms ----

    /** type "add": a host's room with its stream; "pop": the room closes; with boy_userid: the guest joins */
    private JsonObject videoChatPush(Req r) throws Fail {
        String type = r.need("type"), roomId = r.need("room_id");
        Store.VideoChat vc = store.videoChats.get(roomId);
        if (type.equals("add")) {
            vc = new Store.VideoChat();
            vc.room_id = roomId;
            vc.user_id = r.me.userid;
            vc.push_url = r.need("push_url");
            store.videoChats.put(roomId, vc);
        } else if (vc == null) {
            throw new Fail(StubServer.NOT_FOUND, "房间不存在");
        } else if (!r.p("boy_userid").isEmpty()) {
            vc.guest = type.equals("pop") ? "" : r.p("boy_userid");
        } else if (type.equals("pop")) {
            store.videoChats.remove(roomId);
        }
        return StubServer.ok("", obj("room_id", roomId));
    }

    /** the open rooms without a guest, push_url in Base64 */
    private JsonObject videoChatList(Req r) {
        JsonArray a = new JsonArray();
        for (Store.VideoChat vc : store.videoChats.values()) {
            Store.User u = store.users.get(vc.user_id);
            if (vc.guest.isEmpty() && u != null && u != r.me) {
                a.add(obj("userid", u.userid, "nickname", u.nickname, "headpho", head(u, "headpho"), "age", u.field("age"),
                        "price", u.field("videoprice"), "memosound", server.url(u.field("memosound")), "room_id", vc.room_id,
                        "push_url", Base64.getEncoder().encodeToString(vc.push_url.getBytes(StandardCharsets.UTF_8))));
            }
        }
        return StubServer.ok("", a);
    }
}
