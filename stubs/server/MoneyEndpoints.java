/*
 * Stand-in for the app's own server (part of the server replacement in stubs/server): gifts and coins, products,
 * orders and the call check. Billing is not rebuilt: orders stay unpaid; only a test's own call
 * (StubServer.markOrderPaid) may mark one paid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Fail;
import server.StubServer.Req;

class MoneyEndpoints extends Endpoints {

    /** requestId -> the gift it sent, so a repeated request sends once */
    private final Map<String, Store.GiftRecord> sent = new HashMap<>();

    MoneyEndpoints(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.on("/gift/get_gifts_list_bymode.php", this::giftList);
        server.on("/gift/get_gift_byuser.php", this::giftsOfUser);
        server.on("/gift/send_gift.php", this::sendGift);
        server.on("/gift/add_custom_gift.php", this::addCustomGift);
        server.on("/gift/delete_custom_gift.php", r -> {
            if (r.me.customGifts.remove(r.need("giftid")) == null) {
                throw new Fail(StubServer.NOT_FOUND, "没有这个定制礼物");
            }
            return StubServer.ok("已删除");
        });
        server.on("/pay/get_pay_list.php", r -> products(r, "payProducts", obj("mainadurl", "", "adheight", "0",
                "money", String.valueOf(r.me.coins), "moneydesc", "金币余额")));
        server.on("/pay/get_vip_pay_list.php", r -> {
            JsonObject reply = products(r, "vipProducts", obj("mainadurl", "", "adheight", "0",
                    "statutext", "1".equals(r.me.vip) ? "您已是VIP" : "开通VIP，尊享特权"));
            for (JsonElement p : reply.getAsJsonArray("products")) {
                if ("1".equals(r.me.vip)) {
                    p.getAsJsonObject().addProperty("validity", "已开通"); // only a VIP's product has a validity
                }
            }
            return reply;
        });
        server.on("/pay/get_order_info.php", r -> order(r, false));
        server.on("/pay/get_vip_order_info.php", r -> order(r, true));
        server.on("/pay/partner_pay_notify.php", this::payNotify);
        server.on("/pay/query_order.php", this::queryOrder);
        server.on("/call/user_check_call.php", this::checkCall);
    }

    // ---- gifts ----

    /**
     * GiftsListsInfo: data.gifts is an object of tabs (the seed's "tab" of each gift), and under `custom` the custom
     * gifts of the user the gifts are for (userid, or anchor; none named: my own list)
     */
    private JsonObject giftList(Req r) throws Fail {
        String key = r.p("userid").isEmpty() ? "anchor" : "userid";
        Store.User owner = r.p(key).isEmpty() ? r.me : user(r, key);
        JsonObject tabs = new JsonObject();
        for (JsonElement g : store.seed.getAsJsonArray("gifts")) {
            JsonObject o = abs(g).getAsJsonObject();
            String tab = Store.str(o, "tab");
            o.remove("tab");
            if (!tabs.has(tab)) {
                tabs.add(tab, new JsonArray());
            }
            tabs.getAsJsonArray(tab).add(o);
        }
        String custom = owner.customGifts.isEmpty() ? "" : store.seed.get("customTab").getAsString();
        if (!custom.isEmpty()) {
            JsonArray mine = new JsonArray();
            for (Map.Entry<String, Integer> e : owner.customGifts.entrySet()) {
                JsonObject o = abs(store.gift(e.getKey())).getAsJsonObject();
                o.remove("tab");
                o.addProperty("defaultnum", String.valueOf(e.getValue()));
                mine.add(o);
            }
            tabs.add(custom, mine);
        }
        return StubServer.ok("", obj("explain", "", "money", String.valueOf(r.me.coins), "custom", custom, "base", "",
                "gifts", tabs));
    }

    /** my custom gift: a gift of the catalogue with its count (one per gift; a new count replaces the old) */
    private JsonObject addCustomGift(Req r) throws Fail {
        String id = r.need("giftid");
        if (store.gift(id) == null) {
            throw new Fail(StubServer.NOT_FOUND, "礼物不存在");
        }
        int num = r.num("num", 0);
        if (num < 1) {
            throw new Fail(StubServer.BAD_REQUEST, "礼物数量不正确");
        }
        r.me.customGifts.put(id, num);
        return StubServer.ok("定制成功");
    }

    /** the gifts a user received, one row a sending, newest first */
    private JsonObject giftsOfUser(Req r) throws Fail {
        Store.User u = r.p("userid").isEmpty() ? r.me : user(r, "userid");
        List<JsonElement> rows = new ArrayList<>();
        for (int i = store.giftRecords.size() - 1; i >= 0; i--) {
            Store.GiftRecord g = store.giftRecords.get(i);
            if (g.touserid.equals(u.userid)) {
                JsonObject gift = store.gift(g.giftid);
                Store.User from = store.users.get(g.fromuserid);
                rows.add(obj("id", g.giftid, "url", server.url(Store.str(gift, "url")), "num", String.valueOf(g.count),
                        "name", Store.str(gift, "name"), "mark", Store.str(gift, "mark"), "price", String.valueOf(g.price),
                        "headpho", head(from, "smallheadpho"), "nickname", from.nickname));
            }
        }
        return page(r, rows);
    }

    /**
     * Sends a gift: coins move from the sender to the receiver's gifts (their charm). Not enough coins: 502 with
     * the pay link; a dear gift (the seed's confirmAbove) asks first (-999) unless confirm is "1".
     */
    private JsonObject sendGift(Req r) throws Fail {
        String requestId = r.p("requestId");
        if (!requestId.isEmpty() && sent.containsKey(requestId)) {
            return StubServer.ok("赠送成功", sendResult(r.me, sent.get(requestId)));
        }
        Store.User to = user(r, "userid");
        JsonObject gift = store.gift(r.need("giftid"));
        if (gift == null) {
            throw new Fail(StubServer.NOT_FOUND, "礼物不存在");
        }
        int count = r.num("count", 0);
        if (count < 1) {
            throw new Fail(StubServer.BAD_REQUEST, "礼物数量不正确");
        }
        if (to == r.me) {
            throw new Fail(StubServer.REFUSED, "不能给自己送礼物");
        }
        if (to.blocks.contains(r.me.userid)) {
            throw new Fail(StubServer.REFUSED, "对方已将你拉黑");
        }
        int price = gift.get("price").getAsInt(), cost = price * count;
        if (cost > r.me.coins) {
            throw new Fail(StubServer.NO_MONEY, "in://payment");
        }
        if (cost >= store.seed.get("confirmAbove").getAsInt() && !r.p("confirm").equals("1")) {
            throw new Fail(-999, "确定赠送" + count + "个" + Store.str(gift, "name") + "（" + cost + "金币）吗？");
        }
        r.me.coins -= cost;
        Store.GiftRecord g = store.addGift(r.me.userid, to.userid, Store.str(gift, "id"), count, price,
                r.p("room_id").isEmpty() ? null : r.p("room_id"));
        Store.LiveRoom room = g.roomId == null ? null : store.rooms.get(g.roomId);
        if (room != null) {
            room.money += cost;
        }
        if (!requestId.isEmpty()) {
            sent.put(requestId, g);
        }
        return StubServer.ok("赠送成功", sendResult(r.me, g));
    }

    /** SendGiftBean: the sender's balance after, and the intimacy the gifts made */
    private JsonObject sendResult(Store.User me, Store.GiftRecord g) {
        Store.User to = store.users.get(g.touserid);
        int f = friendly(me, to) + friendly(to, me);
        int next = f >= 1000 ? f : f >= 100 ? 1000 : 100;
        return obj("money", String.valueOf(me.coins), "friendly", String.valueOf(f), "friendlytitle", friendTitle(f),
                "difffriendly", String.valueOf(next - f), "nextname", friendTitle(next));
    }

    // ---- products and orders ----

    private JsonObject products(Req r, String key, JsonObject data) {
        JsonArray list = new JsonArray();
        for (JsonElement p : store.seed.getAsJsonArray(key)) {
            JsonObject o = abs(p).getAsJsonObject();
            o.remove("coins");
            list.add(o);
        }
        JsonObject reply = StubServer.ok("", data);
        reply.add("products", list);
        return reply;
    }

    private JsonObject product(String key, String id) {
        for (JsonElement p : store.seed.getAsJsonArray(key)) {
            if (Store.str(p.getAsJsonObject(), "productid").equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** creates an unpaid order and answers what the pay SDK of the mode needs */
    private JsonObject order(Req r, boolean vip) throws Fail {
        String mode = r.need("mode");
        Store.Order o = new Store.Order();
        o.userid = r.me.userid;
        o.mode = mode;
        o.vip = vip;
        String subject;
        if (!vip && r.p("type").equals("1")) {
            // a free amount (quick pay): money, name, num
            o.money = r.need("money");
            o.productid = "";
            o.coins = r.num("num", 0);
            subject = r.p("name");
        } else {
            JsonObject p = product(vip ? "vipProducts" : "payProducts", r.need("productid"));
            if (p == null) {
                throw new Fail(StubServer.NOT_FOUND, "商品不存在");
            }
            o.productid = Store.str(p, "productid");
            subject = Store.str(p, vip ? "name" : "productid");
            o.money = Store.str(p, "money");
            o.coins = vip ? 0 : p.get("coins").getAsInt();
            if (vip) {
                JsonObject price = null;
                for (JsonElement e : p.getAsJsonArray("prices")) {
                    price = Store.str(e.getAsJsonObject(), "priceid").equals(r.need("pricesid")) ? e.getAsJsonObject() : price;
                }
                if (price == null) {
                    throw new Fail(StubServer.NOT_FOUND, "价格不存在");
                }
                o.pricesid = Store.str(price, "priceid");
                o.money = Store.str(price, "money");
            }
            if (!Store.str(p, "modes").contains(mode) && !(vip && modesOf(p).contains(mode))) {
                throw new Fail(StubServer.REFUSED, "不支持该支付方式");
            }
        }
        o.orderid = "MC" + store.newId();
        store.orderList.add(o);
        JsonObject keys = store.seed.getAsJsonObject("keys");
        if (mode.equals("alipay")) {
            String orderString = "out_trade_no=" + o.orderid + "&total_amount=" + o.money + "&subject=" + subject;
            JsonObject reply = StubServer.ok("", json(Base64.getEncoder().encodeToString(
                    orderString.getBytes(StandardCharsets.UTF_8))));
            reply.addProperty("paymode", "alipay");
            reply.addProperty("price", o.money);
            return reply;
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject reply = StubServer.ok("", obj("appid", Store.str(keys, "wxPayAppId"), "noncestr", o.orderid + ts,
                "packagevalue", "Sign=WXPay", "partnerid", Store.str(keys, "wxPartnerId"), "prepayid", "wx" + o.orderid,
                "timestamp", ts, "sign", Store.str(keys, "wxPaySign"), "mweb_url", "", "out_trade_no", o.orderid,
                "referrer", ""));
        reply.addProperty("price", o.money);
        return reply;
    }

    private static String modesOf(JsonObject vipProduct) {
        StringBuilder modes = new StringBuilder();
        for (JsonElement e : vipProduct.getAsJsonArray("prices")) {
            modes.append(Store.str(e.getAsJsonObject(), "modes")).append(',');
        }
        return modes.toString();
    }

    /** data.code: 1 once the user has a paid order, else 0 */
    private JsonObject payNotify(Req r) {
        int code = 0;
        for (Store.Order o : store.orderList) {
            code = o.userid.equals(r.me.userid) && o.paid ? 1 : code;
        }
        return StubServer.ok("", obj("code", code));
    }

    private JsonObject queryOrder(Req r) throws Fail {
        String id;
        try {
            id = new String(Base64.getMimeDecoder().decode(r.need("orderid")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fail(StubServer.BAD_REQUEST, "订单号不正确");
        }
        for (Store.Order o : store.orderList) {
            if (o.orderid.equals(id) && o.userid.equals(r.me.userid)) {
                if (!o.paid) {
                    throw new Fail(StubServer.REFUSED, "订单未支付");
                }
                return StubServer.ok("支付成功", obj("orderid", o.orderid, "money", o.money));
            }
        }
        throw new Fail(StubServer.NOT_FOUND, "订单不存在");
    }

    // ---- calls ----

    /**
     * Before a call: the callee must take calls of that kind; the caller pays the callee's price a minute, so
     * calltime is the seconds the balance buys. Refusals carry {content} as content, and data{buttonname, gotourl}
     * only with a button to follow.
     */
    private JsonObject checkCall(Req r) throws Fail {
        Store.User peer = user(r, "peer");
        boolean video = r.p("isvideo").equals("Y");
        Store.CallRecord call = new Store.CallRecord();
        call.userid = r.me.userid;
        call.peer = peer.userid;
        call.isvideo = video;
        store.callList.add(call);
        String kind = video ? "视频" : "语音";
        if (peer == r.me) {
            throw refusal("不能呼叫自己");
        }
        if (peer.blocks.contains(r.me.userid)) {
            throw refusal("对方拒绝了你的通话请求");
        }
        if ("0".equals(peer.field(video ? "canvideo" : "canvoice"))) {
            throw refusal("对方已关闭" + kind + "接听");
        }
        int price = toInt(peer.field(video ? "videoprice" : "soundprice"));
        if (price > 0 && r.me.coins < price) {
            throw new Fail(StubServer.NO_MONEY, obj("content", "余额不足，请充值后再拨打", "data",
                    obj("buttonname", "去充值", "gotourl", "in://payment")).toString());
        }
        call.allowed = true;
        int seconds = price > 0 ? r.me.coins / price * 60 : store.seed.get("freeCallSeconds").getAsInt();
        JsonObject reply = StubServer.ok("", obj("buttonname", "", "gotourl", ""));
        reply.addProperty("calltime", seconds);
        reply.addProperty("is_video_chat", video ? 1 : 0);
        reply.addProperty("to_prompt_content", price > 0 ? kind + "通话" + price + "金币/分钟" : "");
        return reply;
    }

    private static Fail refusal(String content) {
        return new Fail(StubServer.REFUSED, obj("content", content).toString());
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
