/*
 * Stand-in for the app's own server (part of the server replacement in stubs/server): system parameters, accounts
 * (device lookup, register, third-party sign-in, bindings), the own profile and settings, uploads, verification.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;

import server.StubServer.Fail;
import server.StubServer.Part;
import server.StubServer.Req;

/**
 * Routes registered with onOpen are exactly those whose handlers never read r.me. All the others
 * act on the requesting user. Handlers report refusals by throwing Fail with a code and message.
 * They build success bodies with StubServer.ok, which takes a message and, optionally, a data
 * object.
 */
class AccountEndpoints extends Endpoints {

    /** the profile fields set_user_info stores (PersonalInfo keys, and the switches of the Me tab) */
    private static final String[] PROFILE_KEYS = {"nickname", "birthday", "memotext", "memosound", "memomemotime",
            "area", "interest", "work", "height", "wc", "headpho", "midleheadpho", "smallheadpho", "videourl", "label",
            "likelabel", "married", "videoprice", "soundprice", "canvideo", "canvoice", "canxxoo", "ischarcharge"};
    /** fields that a form sending all of the profile leaves as they are when it sends them empty */
    private static final java.util.List<String> KEPT_WHEN_EMPTY = java.util.Arrays.asList("nickname", "headpho",
            "midleheadpho", "smallheadpho", "videoprice", "soundprice", "canvideo", "canvoice", "ischarcharge");

    /**
     * Only used for the random part of a new user's usersig: 64 random bits, written in hex.
     */
    private final SecureRandom random = new SecureRandom();

    AccountEndpoints(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.onOpen("/setting/get_sys_param.php", this::sysParam);
        server.onOpen("/setting/get_upgrade_info.php", this::upgrade);
        server.on("/setting/get_my_param.php", this::myParam);
        server.onOpen("/user/get_userid.php", this::deviceLookup);
        server.onOpen("/user/user_register.php", this::registerUser);
        server.onOpen("/user/get_user_by_third_party.php", this::thirdParty);
        server.on("/user/get_user_info_byself.php", r -> StubServer.ok("", personalInfo(r.me)));
        server.on("/user/set_user_info.php", this::setUserInfo);
        server.on("/user/get_cdr_price.php", this::priceSetting);
        server.on("/user/get_bind_info.php", this::bindInfo);
        server.on("/user/bind_user.php", this::bindThird);
        // The openid must be present, but only the nickname is kept, under the user's config key
        // exchange_wx. The openid itself is not stored.
        server.on("/userconfig/set_user_exchangeinfo.php", r -> {
            r.need("openid");
            r.me.config.put("exchange_wx", r.p("nickname"));
            return StubServer.ok("绑定成功");
        });
        server.on("/user/verify_sms.php", this::bindPhone);
        // The push token replaces any earlier one. An empty or missing token is rejected by need
        // before anything is stored.
        server.on("/user/set_user_token.php", r -> {
            r.me.pushToken = r.need("token");
            return StubServer.ok("");
        });
        server.on("/user/avatar_auth_result.php", this::faceAuth);
        // as the certification screen reads it: verify the face step passed (stored is_certified), is_certified the
        // host certification passed (stored verify)
        server.on("/user/get_anchor_authinfo.php", r -> StubServer.ok("", obj("verify", r.me.field("is_certified"),
                "is_certified", r.me.field("verify"), "headpho", server.url(r.me.field("headpho")),
                "living_photo", server.url(r.me.field("living_photo")),
                "frontIdPhoto", server.url(r.me.field("front_idcard")),
                "backIdPhoto", server.url(r.me.field("opposite_idcard")))));
        server.on("/user/get_anchor_info.php", this::anchorSetting);
        server.on("/authen/index.php", r -> StubServer.ok("", verifyResult(r.me)));
        server.on("/authen/attestation.php", this::idCards);
        server.on("/userconfig/get_user_config.php", this::userConfig);
        server.on("/userconfig/set_user_config.php", this::setUserConfig);
        server.on("/file/upload.php", this::upload);
        server.on("/user/get_cover_info.php", this::coverInfo);
        server.on("/user/set_cover.php", r -> {
            addCover(r.me, r.p("mediaid"), r.need("url"));
            return StubServer.ok("保存成功");
        });
        server.on("/user/delete_cover.php", this::deleteCover);
        server.on("/user/feedback.php", r -> {
            note(r.me, "feedback", r.need("content"), r.p("contact"));
            return StubServer.ok("感谢您的反馈");
        });
        server.on("/clientpage/user_task.php", r -> {
            note(r.me, "task" + r.need("type"), "", r.p("from"));
            return StubServer.ok("分享成功");
        });
    }

    /**
     * Appends to store.noteList, shared by feedback (kind "feedback", the content and the contact)
     * and task shares. For a share, the kind is "task" plus its type, the text is empty and the
     * detail is the from parameter.
     */
    private void note(Store.User u, String kind, String text, String detail) {
        Store.Note n = new Store.Note();
        n.userid = u.userid;
        n.kind = kind;
        n.text = text;
        n.detail = detail;
        store.noteList.add(n);
    }

    // ---- system parameters ----

    private JsonObject sysParam(Req r) {
        // Every seed sysParam entry is passed through abs into the response. After that, the seed
        // must contain a config object, because d_list and i_list are written into the copy under
        // that key.
        JsonObject o = StubServer.ok("");
        for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("sysParam").entrySet()) {
            o.add(e.getKey(), abs(e.getValue()));
        }
        // the server and IP lists the app fails over to (Base64 of a JSON array): this server's own host
        JsonArray hosts = new JsonArray();
        hosts.add(server.getHost());
        // Example: for host h, the array ["h"] is serialised, UTF-8 encoded and Base64 encoded.
        // Both lists get the same string, so the app can only fail over to this server.
        String list = java.util.Base64.getEncoder().encodeToString(hosts.toString().getBytes(
                java.nio.charset.StandardCharsets.UTF_8));
        o.getAsJsonObject("config").addProperty("d_list", list);
        o.getAsJsonObject("config").addProperty("i_list", list);
        return o;
    }

    /** the seed's newer version, when the app's (the "Ver/" of its User-Agent) is older */
    private JsonObject upgrade(Req r) throws Fail {
        JsonObject up = store.seed.getAsJsonObject("upgrade");
        // Captures the non-space run after "Ver/", so a User-Agent ending in "Ver/2.3.1 (x)" gives
        // "2.3.1". Without "Ver/", replaceAll leaves the whole User-Agent unchanged, which is why
        // the next line substitutes "" in that case.
        String ver = r.userAgent.replaceAll(".*Ver/(\\S*).*", "$1");
        // An empty version splits to one part that toInt reads as 0. So any seed version with a
        // non-zero part counts as newer for a User-Agent without "Ver/".
        if (up == null || !newer(Store.str(up, "version"), r.userAgent.contains("Ver/") ? ver : "")) {
            throw new Fail(StubServer.REFUSED, "已是最新版本");
        }
        JsonObject o = StubServer.ok("");
        for (String k : new String[]{"title", "message", "url", "headphoto"}) {
            o.add(k, abs(up.get(k)));
        }
        return o;
    }

    /**
     * Compares dot-separated parts as numbers, left to right. A missing part counts as 0, so "1.0"
     * vs "1" is equal and gives false. "2.10" vs "2.9" gives true, because 10 > 9 is decided
     * numerically, not as text.
     */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? toInt(x[i]) : 0, q = i < y.length ? toInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    /**
     * Non-numeric text, blanks and numbers too big for int all become 0. That makes version and
     * price comparisons lenient rather than failing.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the Me tab: balance, earnings, switches and the seed's menus */
    private JsonObject myParam(Req r) {
        // can_set_price is "0" once verify is "1". pay_or_exchange is "1" for sex "2" or verified
        // users. charm(u) fills earnedmoney, and the coin balance fills rechargemoney.
        Store.User u = r.me;
        JsonObject my = store.seed.getAsJsonObject("myParam");
        JsonObject data = obj("usernum", u.usernum, "nickname", u.nickname, "headpho", server.url(u.field("headpho")),
                "videourl", server.url(u.field("videourl")), "verify", u.field("verify"),
                "soundprice", u.field("soundprice"), "videoprice", u.field("videoprice"),
                "canvideo", u.field("canvideo"), "canvoice", u.field("canvoice"), "ischarcharge", u.field("ischarcharge"),
                "show_call_switch", "1", "show_char_set", "1", "can_set_price", "1".equals(u.field("verify")) ? "0" : "1",
                "set_price_link", "in://anchorauthinfo", "first_pay_hint", "",
                // ladies and verified users earn (their earnings shown), the others pay (their coins shown)
                "pay_or_exchange", "2".equals(u.sex) || "1".equals(u.field("verify")) ? "1" : "0", "hint", "",
                "rechargemoney", String.valueOf(u.coins), "rechargemoneydesc", "我的金币",
                "earnedmoney", String.valueOf(charm(u)), "earnedmoneydesc", "我的收益",
                "gopay", "in://payment", "goexchange", abs(my.get("goexchange")), "exchangelog", abs(my.get("exchangelog")),
                "helps_url", "web://" + abs(my.get("helps_url")).getAsString(),
                "voice_set_text", "语音接听", "video_set_text", "视频接听", "char_set_text", "私信收费",
                "color_set_text", store.seed.get("hintColor").getAsString(),
                "vip_info", obj("yellow", "1".equals(u.vip) ? "Y" : "N", "blue", "N", "purple", "N", "red", "N"),
                "carousel_info", obj("height", 0, "content", new JsonArray()));
        JsonObject o = StubServer.ok("", data);
        // A menu the seed lacks is added as JSON null. Gson's add stores JsonNull for a null
        // value, so the key is still present.
        for (String k : new String[]{"boxmenu", "linemenu", "lineone", "linetwo"}) { // the menus, at the top level
            o.add(k, my.has(k) ? abs(my.get(k)) : null);
            for (JsonElement item : my.has(k) ? o.getAsJsonArray(k) : new JsonArray()) {
                if ("in://fastpay".equals(Store.str(item.getAsJsonObject(), "url"))) {
                    item.getAsJsonObject().addProperty("url", fastPay(Store.str(item.getAsJsonObject(), "name")));
                }
            }
        }
        return o;
    }

    /** the quick-pay link of the coin products: its title and the products (FastModel keys) in Base64 */
    private String fastPay(String title) {
        // Each seed pay product becomes one entry. Example: coins 60 and money 6 give name "60金币"
        // and price "¥6". The seed's productid is carried through unchanged.
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("payProducts")) {
            JsonObject p = e.getAsJsonObject();
            list.add(obj("name", p.get("coins").getAsInt() + "金币", "desc", "", "price", "¥" + Store.str(p, "money"),
                    "productid", Store.str(p, "productid"), "pro_modes", "1"));
        }
        return "in://fastpay?title=" + title + "&data=" + java.util.Base64.getEncoder().encodeToString(
                list.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- accounts ----

    private JsonObject deviceLookup(Req r) throws Fail {
        // No account with this udid gives NOT_LOGGED_IN. isNewUser carries setUp's result: "1"
        // exactly when a head photo is stored.
        Store.User u = store.userByUdid(r.p("udid"));
        if (u == null) {
            throw new Fail(StubServer.NOT_LOGGED_IN, "设备未注册");
        }
        return StubServer.ok("", obj("userid", u.userid, "usersig", u.usersig, "sex", u.sex, "usernum", u.usernum,
                "pwd", u.password, "isNewUser", setUp(u) ? "1" : "0", "errorCode", ""));
    }

    /** whether the user went through the profile set-up (has a head photo) */
    private static boolean setUp(Store.User u) {
        return !u.field("headpho").isEmpty();
    }

    /**
     * usernum is the same as userid. The hex suffix of usersig drops leading zeros, so it has at
     * most 16 digits. Every newUserFields value must be a JSON primitive for getAsString, and age
     * is derived from the default birthday. The user is stored in store.users under its userid
     * before it is returned.
     */
    private Store.User newUser(String sex, String password) {
        Store.User u = new Store.User();
        u.userid = store.newId();
        u.usernum = u.userid;
        u.usersig = "sig_" + u.userid + "_" + new BigInteger(64, random).toString(16);
        u.password = password;
        u.sex = sex;
        u.nickname = "用户" + u.userid;
        u.coins = store.seed.get("newUserCoins").getAsInt();
        JsonObject defaults = store.seed.getAsJsonObject("newUserFields");
        for (Map.Entry<String, JsonElement> e : defaults.entrySet()) {
            u.fields.put(e.getKey(), e.getValue().getAsString());
        }
        u.fields.put("age", age(u.field("birthday")));
        store.users.put(u.userid, u);
        return u;
    }

    /**
     * All checks come before newUser, so a refused registration stores nothing. An invite code,
     * when sent, must equal some user's usernum. A missing udid is stored as whatever r.p returns.
     */
    private JsonObject registerUser(Req r) throws Fail {
        String sex = r.need("sex");
        if (!sex.equals("1") && !sex.equals("2")) {
            throw new Fail(StubServer.BAD_REQUEST, "性别不正确");
        }
        String invite = r.p("invite_num");
        if (!invite.isEmpty() && byUsernum(invite) == null) {
            throw new Fail(StubServer.NO_SUCH_USER, "邀请码不存在");
        }
        Store.User u = newUser(sex, r.need("pwd"));
        u.udid = r.p("udid");
        u.fields.put("invite_num", invite);
        return StubServer.ok("注册成功", obj("userid", u.userid, "usersig", u.usersig, "usernum", u.usernum,
                "sex", u.sex, "nickname", u.nickname));
    }

    /**
     * Linear scan over all users that returns the first usernum match. The order depends on
     * store.users.
     */
    private Store.User byUsernum(String usernum) {
        for (Store.User u : store.users.values()) {
            if (u.usernum.equals(usernum)) {
                return u;
            }
        }
        return null;
    }

    /** QQ / WeChat sign-in: the account of that openid, created on first use; its password becomes the token */
    private JsonObject thirdParty(Req r) throws Fail {
        // A missing token is refused before any lookup, so no account is created without a
        // password.
        String type = r.need("type"), openid = r.need("openid"), token = r.p("pwd", "token");
        if (token.isEmpty()) {
            throw new Fail(StubServer.BAD_REQUEST, "缺少参数 token");
        }
        Store.User u = null;
        // No break, so if several users share the type and openid, the last one iterated wins.
        for (Store.User x : store.users.values()) {
            if (type.equals(x.thirdType) && openid.equals(x.openid)) {
                u = x;
            }
        }
        if (u == null) {
            String sex = r.p("sex");
            // Only "2" or "女" make the account sex "2"; any other value, including none, gives
            // "1". The token becomes the first password.
            u = newUser(sex.equals("2") || sex.equals("女") ? "2" : "1", token);
            u.thirdType = type;
            u.openid = openid;
            if (!r.p("nickname").isEmpty()) {
                u.nickname = r.p("nickname");
            }
            u.fields.put("area", r.p("area"));
            u.fields.put("invite_num", r.p("invite_num"));
            // Any type other than "qq" is treated as WeChat for the nickname copy.
            if (type.equals("qq")) {
                u.qqNickname = u.nickname;
            } else {
                u.wxNickname = u.nickname;
            }
        }
        // Every sign-in, new or returning, resets the password to the latest token and moves the
        // account to the sending udid.
        u.password = token;
        u.udid = r.p("udid");
        JsonObject o = StubServer.ok("登录成功");
        o.addProperty("userid", u.userid);
        o.addProperty("usersig", u.usersig);
        o.addProperty("sex", u.sex);
        o.addProperty("usernum", u.usernum);
        // guideflag is 1 once a head photo is stored, the same test deviceLookup uses.
        o.addProperty("guideflag", setUp(u) ? 1 : 0);
        return o;
    }

    private JsonObject bindThird(Req r) throws Fail {
        String type = r.need("type"), openid = r.need("openid");
        // The clash check runs before the type check. So an unsupported type whose openid belongs
        // to someone else gets REFUSED, not BAD_REQUEST.
        for (Store.User x : store.users.values()) {
            if (x != r.me && type.equals(x.thirdType) && openid.equals(x.openid)) {
                throw new Fail(StubServer.REFUSED, "该账号已绑定其他用户");
            }
        }
        if (type.equals("qq")) {
            r.me.qqNickname = r.p("nickname");
        } else if (type.equals("wx")) {
            r.me.wxNickname = r.p("nickname");
        } else {
            throw new Fail(StubServer.BAD_REQUEST, "不支持的类型");
        }
        // Only the first binding becomes the account's sign-in identity. Example: binding qq, then
        // wx, stores both nicknames, but thirdType stays "qq" with the qq openid.
        if (r.me.thirdType == null) {
            r.me.thirdType = type;
            r.me.openid = openid;
        }
        return StubServer.ok("绑定成功");
    }

    private JsonObject bindInfo(Req r) {
        Store.User u = r.me;
        JsonObject keys = store.seed.getAsJsonObject("keys");
        // A user counts as bound only when phone is non-null. bindPhone is the only place here
        // that sets it.
        boolean bound = u.phone != null;
        JsonObject data = obj("qq_nickname", u.qqNickname == null ? "" : u.qqNickname,
                "wx_nickname", u.wxNickname == null ? "" : u.wxNickname,
                "bindmobile", bound ? PhoneBinding.masked(u.phone) : "",
                "t", bound ? PhoneBinding.des(keys, u.field("phone_area") + u.phone) : "", "is_bindmobile", bound ? "1" : "0",
                "tips", bound ? "已绑定手机" : "绑定手机号，账号更安全", "showBind", "1");
        if (!r.p("mobile").isEmpty()) {
            // whether the number asked about already belongs to an account
            // "1": the number belongs to another account, one this device doesn't have (stop); "0": go on (free, or
            // an account of this device, which verify_sms then offers to switch to)
            String phone = PhoneBinding.plain(keys, r.p("mobile"));
            // The mobile parameter is converted by PhoneBinding.plain before comparing. owner only
            // matches stored phones, which are kept in that converted form.
            Store.User owner = owner(phone);
            data.addProperty("is_bindmobile", owner != null && owner != u && !sameDevice(owner, u) ? "1" : "0");
            // Records "86" as the area only when the number has no entry yet. An area that
            // bindPhone already stored is not overwritten.
            if (!store.smsAsked.containsKey(phone)) {
                store.smsAsked.put(phone, "86");
            }
        }
        return StubServer.ok("", data);
    }

    /**
     * A null or empty udid never matches. So two accounts without a device id are never treated as
     * the same device.
     */
    private static boolean sameDevice(Store.User a, Store.User b) {
        return a.udid != null && !a.udid.isEmpty() && a.udid.equals(b.udid);
    }

    /**
     * Returns the first user holding this phone. bindPhone refuses a number held by an account on
     * another device, so normally there is at most one.
     */
    private Store.User owner(String phone) {
        for (Store.User x : store.users.values()) {
            if (phone.equals(x.phone)) {
                return x;
            }
        }
        return null;
    }

    /**
     * Binds a phone number with the code the SMS service sent to it. A wrong code: -5 {errno, msg}; a number of
     * another account of this device: -6 with that account, encrypted, for the app to offer switching to it; of an
     * account of another device: refused.
     */
    private JsonObject bindPhone(Req r) throws Fail {
        // Steps in order: an empty code gives -5/466; the code and area are recorded; a wrong code
        // gives -5/468; a number of an account on another device is refused; a number of another
        // account on the same device gives -6. Only then is the phone bound. Because the code and
        // area are recorded before the check, they stay stored even when the code is wrong.
        JsonObject keys = store.seed.getAsJsonObject("keys");
        String area = r.p("areacode"), phone = PhoneBinding.plain(keys, r.need("mobile")), code = r.p("code");
        if (code.isEmpty()) {
            throw new Fail(-5, obj("errno", 466, "msg", "验证码为空").toString());
        }
        store.sms.put(phone, code);
        store.smsAsked.put(phone, area);
        if (!PhoneBinding.codeIsRight(area, phone, code)) {
            throw new Fail(-5, obj("errno", 468, "msg", "验证码错误").toString());
        }
        Store.User other = owner(phone);
        if (other != null && other != r.me && !sameDevice(other, r.me)) {
            throw new Fail(StubServer.REFUSED, "该手机号已绑定其他账号");
        }
        if (other != null && other != r.me) {
            JsonObject account = obj("userid", other.userid, "usersig", other.usersig, "password", other.password,
                    "headpho", server.url(other.field("headpho")), "nickname", other.nickname, "age", other.field("age"),
                    "sex", other.sex, "username", other.usernum);
            // The -6 message is JSON whose user_list is the AES-encrypted account, including its
            // usersig and password, so the app can sign in as that account.
            throw new Fail(-6, obj("user_list", PhoneBinding.aes(keys, javax.crypto.Cipher.ENCRYPT_MODE,
                    account.toString())).toString());
        }
        r.me.phone = phone;
        r.me.fields.put("phone_area", area);
        return StubServer.ok("绑定成功");
    }

    // ---- own profile ----

    JsonObject personalInfo(Store.User u) {
        // Fields whose key ends in "pho", plus videourl and memosound, are turned into URLs.
        // Others go out as stored; for example, living_photo ends in "photo", not "pho". The fixed
        // keys below overwrite any same-named stored field, so the nickname always comes from
        // u.nickname.
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> f : u.fields.entrySet()) {
            o.addProperty(f.getKey(), f.getKey().endsWith("pho") || f.getKey().equals("videourl")
                    || f.getKey().equals("memosound") ? server.url(f.getValue()) : f.getValue());
        }
        o.addProperty("userid", u.userid);
        o.addProperty("usersig", u.usersig);
        o.addProperty("usernum", u.usernum);
        o.addProperty("nickname", u.nickname);
        o.addProperty("sex", u.sex);
        o.addProperty("plutevalue", String.valueOf(wealth(u)));
        o.addProperty("charmvalue", String.valueOf(charm(u)));
        o.addProperty("rechargemoney", String.valueOf(u.coins));
        o.addProperty("rechargemoneydesc", "我的金币");
        o.addProperty("earnedmoney", String.valueOf(charm(u)));
        o.addProperty("earnedmoneydesc", "我的收益");
        o.addProperty("bind_qq_nickname", u.qqNickname == null ? "" : u.qqNickname);
        o.addProperty("bind_wx_nickname", u.wxNickname == null ? "" : u.wxNickname);
        o.addProperty("bind_phonenumber", u.phone == null ? "" : u.phone);
        JsonObject prices = store.seed.getAsJsonObject("prices");
        for (String k : new String[]{"minsoundprice", "maxsoundprice", "minvideoprice", "maxvideoprice", "pricedesc"}) {
            o.addProperty(k, Store.str(prices, k));
        }
        return o;
    }

    private JsonObject setUserInfo(Req r) throws Fail {
        Store.User u = r.me;
        JsonObject prices = store.seed.getAsJsonObject("prices");
        // Both price checks run before any field is written. So a refused request leaves the
        // profile unchanged. The same holds for the ischarcharge and nickname checks that follow.
        for (String k : new String[]{"videoprice", "soundprice"}) {
            if (!r.p(k).isEmpty()) {
                String kind = k.equals("videoprice") ? "video" : "sound";
                int p = toInt(r.p(k));
                // Non-numeric prices and bounds read as 0 through toInt. Example: bounds 0 to 100
                // and videoprice "150" is refused for range. "50" from an unverified user passes
                // the range but is refused on the next check. "0" is always allowed within range.
                if (p < toInt(Store.str(prices, "min" + k)) || p > toInt(Store.str(prices, "max" + k))) {
                    throw new Fail(StubServer.REFUSED, (kind.equals("video") ? "视频" : "语音") + "价格不在可设范围内");
                }
                if (p > 0 && !"1".equals(u.field("verify"))) {
                    throw new Fail(StubServer.REFUSED, "认证后才能设置收费价格");
                }
            }
        }
        if ("1".equals(r.params.get("ischarcharge")) && !"1".equals(u.field("verify"))) {
            throw new Fail(-11, obj("content", "认证后才能开启私信收费", "tips", "去认证",
                    "link", "in://anchorauthinfo").toString());
        }
        // Whitespace-only names are rejected. An empty nickname passes, and the loop below ignores
        // it because nickname is in KEPT_WHEN_EMPTY.
        if (r.params.containsKey("nickname") && !r.p("nickname").isEmpty() && r.p("nickname").trim().isEmpty()) {
            throw new Fail(StubServer.BAD_REQUEST, "昵称不能为空");
        }
        for (String k : PROFILE_KEYS) {
            // Only keys sent in the request are touched. Sending one outside KEPT_WHEN_EMPTY empty
            // clears it; for example, memotext="" erases the memo, while headpho="" keeps the
            // photo. Values pass through local, so URLs of this server are stored as paths.
            if (r.params.containsKey(k) && !(r.p(k).isEmpty() && KEPT_WHEN_EMPTY.contains(k))) {
                u.fields.put(k, local(r.p(k)));
            }
        }
        // Age is recomputed on every save, even when no birthday was sent.
        u.fields.put("age", age(u.field("birthday")));
        // The stored nickname field keeps the raw value, but u.nickname gets the trimmed one.
        // personalInfo reports u.nickname.
        if (!r.p("nickname").trim().isEmpty()) {
            u.nickname = r.p("nickname").trim();
        }
        return StubServer.ok("修改成功");
    }

    /** the whole years since a birthday ("year-month-day"), "0" without one */
    private static String age(String birthday) {
        // Fewer than three dash-separated parts give "0". Period.between counts only whole years,
        // so a birthday not yet reached this year counts one year less.
        String[] d = birthday.split("-");
        if (d.length < 3) {
            return "0";
        }
        java.time.LocalDate born = java.time.LocalDate.of(toInt(d[0]), toInt(d[1]), toInt(d[2]));
        return String.valueOf(java.time.Period.between(born, java.time.LocalDate.now()).getYears());
    }

    /** a URL of this server back to its stored path */
    private String local(String v) {
        // Example: if the base is 20 characters ending in "/", a value starting with it keeps
        // everything from index 19, so the stored path begins with that slash. Other values, such
        // as a path already or another host's URL, are kept as they are.
        String base = server.url("/");
        return v.startsWith(base) ? v.substring(base.length() - 1) : v;
    }

    /** PriceSettingBean: the prices one may pick (above 0 only when verified), the current one checked */
    private JsonObject priceSetting(Req r) {
        // Any type other than "video", including none, is treated as "sound". The list comes from
        // the seed key soundlist or videolist.
        String type = r.p("type").equals("video") ? "video" : "sound";
        JsonObject prices = store.seed.getAsJsonObject("prices");
        boolean verified = "1".equals(r.me.field("verify"));
        JsonArray list = new JsonArray();
        for (JsonElement p : prices.getAsJsonArray(type + "list")) {
            String price = p.getAsString();
            // The price "0" is always selectable and shown as "免费". A price above 0 is selectable
            // only when verified. is_checked is an exact string match with the stored price, so
            // "10" and "10.0" do not match.
            list.add(obj("price", price, "desc", price.equals("0") ? "免费" : price + "金币/分钟",
                    "can_checked", verified || price.equals("0") ? 1 : 0,
                    "is_checked", price.equals(r.me.field(type + "price")) ? 1 : 0));
        }
        return StubServer.ok("", obj("desc", Store.str(prices, "pricedesc"), "my_acd", "", "prices", list));
    }

    private JsonObject anchorSetting(Req r) {
        Store.User u = r.me;
        boolean verified = "1".equals(u.field("verify"));
        // can_set_price mirrors myParam: "0" once verified.
        return StubServer.ok("", obj("nickname", u.nickname, "usernum", u.usernum,
                "headpho", server.url(u.field("headpho")), "verify", u.field("verify"),
                "is_certified", u.field("is_certified"), "verifyButtonText", verified ? "已认证" : "去认证",
                // can_set_price "1": the app sends the user to set_price_link to get verified first
                "can_set_price", verified ? "0" : "1", "set_price_link", "in://anchorauthinfo",
                "canvideo", u.field("canvideo"), "canvoice", u.field("canvoice"),
                "videoprice", u.field("videoprice"), "soundprice", u.field("soundprice"),
                "videohinttext", "视频接听", "voicehinttext", "语音接听", "charhinttext", "私信收费",
                "colorhinttext", store.seed.get("hintColor").getAsString(),
                "ischarcharge", u.field("ischarcharge"), "show_char_set", "1", "show_call_switch", "1",
                "carousel_info", obj("height", 0, "content", new JsonArray()), "menu", new JsonArray()));
    }

    /** the avatar face check: passes at or above the seed's face_compare_value (with the new avatar, when one came) */
    private JsonObject faceAuth(Req r) throws Fail {
        String headpho = r.p("headpho");
        double similarity;
        try {
            // A missing similarity fails in need. A non-number becomes BAD_REQUEST. The threshold
            // is read from sysParam.config.face_compare_value in the seed.
            similarity = Double.parseDouble(r.need("similarity"));
        } catch (NumberFormatException e) {
            throw new Fail(StubServer.BAD_REQUEST, "参数错误 similarity");
        }
        double needed = Double.parseDouble(Store.str(store.seed.getAsJsonObject("sysParam").getAsJsonObject("config"),
                "face_compare_value"));
        // Example: a threshold of 0.8 refuses 0.75 and accepts exactly 0.8. A refused check
        // changes no fields.
        if (similarity < needed) {
            throw new Fail(StubServer.REFUSED, "头像与本人不符");
        }
        if (!headpho.isEmpty()) {
            r.me.fields.put("headpho", local(headpho));
        }
        // living_photo is overwritten on every pass, with whatever r.p gives when none is sent.
        // The head photo changes only when one came.
        r.me.fields.put("living_photo", local(r.p("living_photo")));
        r.me.fields.put("is_certified", "1");
        return StubServer.ok("认证成功");
    }

    private JsonObject verifyResult(Store.User u) {
        String front = u.field("front_idcard"), back = u.field("opposite_idcard");
        // Sent needs both ID card images. Passed also needs authen_passed to be "1", which nothing
        // in this class sets.
        boolean sent = !front.isEmpty() && !back.isEmpty(), passed = sent && "1".equals(u.field("authen_passed"));
        // the app's codes: 0 passed (an operator's review: StubServer.passReview), -3 sent and waiting for review,
        // -4 not sent (-5 refused comes from a review)
        return obj("code", passed ? "0" : sent ? "-3" : "-4", "msg", passed ? "认证通过" : sent ? "审核中" : "未提交",
                "front_idcard", server.url(front),
                "opposite_idcard", server.url(back), "reason", "", "authen_num", sent ? "1" : "0",
                "msg_status_tip", sent && !passed ? "资料已提交，请等待审核" : "", "httpstr", "");
    }

    private JsonObject idCards(Req r) throws Fail {
        Part front = null, back = null;
        // Names are matched by prefix, and the last matching part of each kind wins when several
        // came.
        for (Part p : r.files) {
            front = p.name.startsWith("front_idcard") ? p : front;
            back = p.name.startsWith("opposite_idcard") ? p : back;
        }
        if (front == null || back == null) {
            throw new Fail(StubServer.BAD_REQUEST, "请上传身份证正反面");
        }
        // The new images replace the old ones, but authen_passed is not cleared. So an already
        // passed user still gets code "0" in the reply.
        r.me.fields.put("front_idcard", server.keep(r.me.userid, front));
        r.me.fields.put("opposite_idcard", server.keep(r.me.userid, back));
        return StubServer.ok("提交成功", verifyResult(r.me));
    }

    private JsonObject userConfig(Req r) {
        Store.User u = r.me;
        JsonObject cfg = store.seed.getAsJsonObject("userConfig");
        JsonObject data = new JsonObject();
        // Each primitive seed entry goes out with the user's own value when one is stored, else
        // the seed's default. Non-primitive entries are skipped here.
        for (Map.Entry<String, JsonElement> e : cfg.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                String v = u.config.get(e.getKey());
                data.addProperty(e.getKey(), v == null ? e.getValue().getAsString() : v);
            }
        }
        for (String list : new String[]{"listparam", "new_listparam"}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : cfg.getAsJsonArray(list)) {
                // Items are deep-copied, so writing the user's value never changes the seed. Both
                // listparam and new_listparam must exist in the seed.
                JsonObject item = e.getAsJsonObject().deepCopy();
                String v = u.config.get(Store.str(item, "key"));
                if (v != null) {
                    item.addProperty("value", v);
                }
                a.add(item);
            }
            data.add(list, a);
        }
        return StubServer.ok("", data);
    }

    /** a setting the seed marks with a VIP level needs VIP */
    private JsonObject setUserConfig(Req r) throws Fail {
        String key = r.need("key");
        // Only listparam items are checked. A key that is not listed there, including one only in
        // new_listparam, is stored without any VIP test. A listed item whose viplevle is anything
        // but "0" needs vip "1".
        for (JsonElement e : store.seed.getAsJsonObject("userConfig").getAsJsonArray("listparam")) {
            JsonObject item = e.getAsJsonObject();
            if (Store.str(item, "key").equals(key) && !"0".equals(Store.str(item, "viplevle")) && !"1".equals(r.me.vip)) {
                throw new Fail(StubServer.REFUSED, "开通VIP后才能使用" + Store.str(item, "name"));
            }
        }
        // Any key is accepted, and an empty value is stored as it comes.
        r.me.config.put(key, r.p("value"));
        return StubServer.ok("设置成功");
    }

    // ---- files ----

    private JsonObject upload(Req r) throws Fail {
        Part file = r.file("file");
        // A missing or zero-length file is refused before type is checked, so nothing is kept.
        if (file == null || file.bytes.length == 0) {
            throw new Fail(StubServer.BAD_REQUEST, "没有文件");
        }
        String type = r.need("type");
        String path = server.keep(r.me.userid, file);
        Part thumb = null;
        // The last part named exactly "thumb" is used. Without one, the thumbnail URLs point at
        // the main file.
        for (Part p : r.files) {
            thumb = p.name.equals("thumb") ? p : thumb;
        }
        String thumbPath = thumb == null ? path : server.keep(r.me.userid, thumb);
        String id = r.p("id").isEmpty() ? store.newId() : r.p("id");
        String covertype = r.p("covertype");
        // covertype "1" adds or replaces an image cover under id. "2" sets the cover video and its
        // image. "3" sets the voice memo. Any other value only records the upload.
        if (covertype.equals("1")) {
            addCover(r.me, id, path);
        } else if (covertype.equals("2")) {
            r.me.fields.put("covervideo", path);
            r.me.fields.put("covervideoimg", thumbPath);
        } else if (covertype.equals("3")) {
            r.me.fields.put("memosound", path);
        }
        Store.Upload up = new Store.Upload();
        up.userid = r.me.userid;
        up.type = type;
        up.url = server.url(path);
        store.uploadList.add(up);
        // The sign and md5 keys both carry the MD5 of the main file only, not of the thumbnail.
        String md5 = md5(file.bytes);
        return StubServer.ok("上传成功", obj("url", server.url(path), "thumburl", server.url(thumbPath),
                "smallurl", server.url(thumbPath), "middleurl", server.url(path), "name", path, "sign", md5,
                "md5", md5, "id", id, "code", "1", "status", "1", "audit_status", "1", "check_status", "1",
                "face_status", type.equals("image") ? "1" : "", "mediaid", id, "mediakey", path));
    }

    private static String md5(byte[] bytes) {
        try {
            // %032x keeps leading zeros that BigInteger drops. A digest starting with byte 0x0a
            // still gives 32 hex digits beginning "0a".
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void addCover(Store.User u, String id, String url) {
        // Covers are kept as a JSON array string in fields. Each call parses a fresh copy, so
        // every change must be written back with toString.
        String path = local(url);
        JsonArray covers = covers(u);
        for (JsonElement c : covers) {
            // An existing cover_id has its URL replaced in place. An empty id never matches a
            // stored one, since stored ids are never empty here, so it always appends with a new
            // id.
            if (Store.str(c.getAsJsonObject(), "cover_id").equals(id)) {
                c.getAsJsonObject().addProperty("cover_url", path);
                u.fields.put("covers", covers.toString());
                return;
            }
        }
        covers.add(obj("cover_url", path, "cover_id", id.isEmpty() ? store.newId() : id));
        u.fields.put("covers", covers.toString());
    }

    private static JsonArray covers(Store.User u) {
        String s = u.field("covers");
        // An empty field means no covers yet. Otherwise the stored string must be a JSON array, as
        // addCover and deleteCover write it.
        return s.isEmpty() ? new JsonArray() : new com.google.gson.JsonParser().parse(s).getAsJsonArray();
    }

    private JsonObject coverInfo(Req r) {
        Store.User u = r.me;
        JsonObject text = store.seed.getAsJsonObject("coverText");
        JsonArray list = new JsonArray();
        for (JsonElement c : covers(u)) {
            list.add(obj("cover_url", server.url(Store.str(c.getAsJsonObject(), "cover_url")),
                    "cover_id", Store.str(c.getAsJsonObject(), "cover_id")));
        }
        String video = u.field("covervideo");
        // cover_id is "video" and video_status is "1" only while a cover video path is stored. The
        // example URLs are fixed paths on this server.
        return StubServer.ok("", obj("cover_request", Store.str(text, "cover_request"),
                "voice_request", Store.str(text, "voice_request"), "coverexample_url", server.url("/files/example.png"),
                "voice_url", server.url(u.field("memosound")), "cover_list", list,
                "video_request", Store.str(text, "video_request"), "videoexample_url", "",
                "videoexample_imgurl", server.url("/files/example.png"), "video_url", server.url(video),
                "video_imgurl", server.url(u.field("covervideoimg")), "cover_id", video.isEmpty() ? "" : "video",
                "video_status", video.isEmpty() ? "0" : "1"));
    }

    private JsonObject deleteCover(Req r) throws Fail {
        String type = r.need("type");
        // Type "1" keeps every cover whose id differs from the id parameter. An id that does not
        // exist leaves the list unchanged but still reports success.
        if (type.equals("1")) {
            JsonArray kept = new JsonArray();
            for (JsonElement c : covers(r.me)) {
                if (!Store.str(c.getAsJsonObject(), "cover_id").equals(r.p("id"))) {
                    kept.add(c);
                }
            }
            r.me.fields.put("covers", kept.toString());
        } else {
            // Type "2" removes only the video path; covervideoimg is left. Any other type, not
            // only "3", removes the voice memo.
            r.me.fields.remove(type.equals("2") ? "covervideo" : "memosound");
        }
        return StubServer.ok("删除成功");
    }
}
