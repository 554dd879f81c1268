/*
 * Stand-in for WeChat's sign-in server (https://api.weixin.qq.com/sns), which can't be had; the start sends that
 * host's requests to the server replacement, which answers them here. WeChat (the app, played by a test) gets a
 * one-time code for the account signed in to it (code); /sns/oauth2/access_token trades the code for an access token
 * and a refresh token of that account's openid, /sns/oauth2/refresh_token gives a new access token, /sns/auth checks
 * a token against an openid and /sns/userinfo gives that account's profile. Replies are in WeChat's shape: the fields,
 * or errcode and errmsg. WeChat's accounts, codes and tokens are its own, kept for the process apart from the app
 * server's state.
 */
package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import server.StubServer.Req;

public final class WeChatSignIn extends Endpoints {

    /** openid -> nickname of WeChat's accounts; code, access token, refresh token -> openid */
    private static final Map<String, String> nicknames = new HashMap<>(), codes = new HashMap<>(),
            tokens = new HashMap<>(), refreshTokens = new HashMap<>();

    WeChatSignIn(StubServer server) {
        super(server);
    }

    @Override
    void register() {
        server.onOpen("/sns/oauth2/access_token", WeChatSignIn::accessToken);
        server.onOpen("/sns/oauth2/refresh_token", WeChatSignIn::refreshToken);
        server.onOpen("/sns/auth", r -> check(r, false));
        server.onOpen("/sns/userinfo", r -> check(r, true));
    }

    /** A new one-time code for the WeChat account of this nickname (made at its first sign-in), as WeChat gets it. */
    public static synchronized String code(String nickname) {
        String openid = null;
        for (Map.Entry<String, String> e : nicknames.entrySet()) {
            openid = e.getValue().equals(nickname) ? e.getKey() : openid;
        }
        if (openid == null) {
            openid = "o" + fresh();
            nicknames.put(openid, nickname);
        }
        String code = fresh();
        codes.put(code, openid);
        return code;
    }

    private static synchronized JsonObject accessToken(Req r) {
        if (r.p("code").isEmpty()) {
            return error(41008, "missing code");
        }
        String openid = codes.remove(r.p("code"));
        if (openid == null) {
            return error(40029, "invalid code");
        }
        String refresh = fresh();
        refreshTokens.put(refresh, openid);
        return token(openid, refresh);
    }

    private static synchronized JsonObject refreshToken(Req r) {
        String openid = refreshTokens.get(r.p("refresh_token"));
        return openid == null ? error(40030, "invalid refresh_token") : token(openid, r.p("refresh_token"));
    }

    private static JsonObject token(String openid, String refresh) {
        String token = fresh();
        tokens.put(token, openid);
        return obj("access_token", token, "expires_in", 7200, "refresh_token", refresh, "openid", openid,
                "scope", "snsapi_userinfo");
    }

    /** "ok", or the account's profile, when the access token is the openid's; else WeChat's error */
    private static synchronized JsonObject check(Req r, boolean profile) {
        String openid = tokens.get(r.p("access_token"));
        if (openid == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        } else if (!openid.equals(r.p("openid"))) {
            return error(40003, "invalid openid");
        }
        return profile ? obj("openid", openid, "nickname", nicknames.get(openid), "sex", 0, "headimgurl", "")
                : error(0, "ok");
    }

    private static JsonObject error(int errcode, String errmsg) {
        return obj("errcode", errcode, "errmsg", errmsg);
    }

    private static String fresh() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
