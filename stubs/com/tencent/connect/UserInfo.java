package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ Connect SDK's UserInfo (QQ's servers can't be reached here): the profile of the signed-in
 * user, made from the session's openid. Answers on the main thread.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid()) {
                    listener.onError(new UiError(100016, "access token check failed", null));
                    return;
                }
                try {
                    // A profile made up on the spot, with a fixed gender, an empty picture and an
                    // empty city; the real call fetches the user's stored profile from QQ's
                    // servers.
                    JSONObject profile = new JSONObject();
                    profile.put("ret", 0);
                    profile.put("msg", "");
                    profile.put("nickname", "QQ用户" + token.getOpenId().substring(0, 6));
                    profile.put("gender", "男");
                    profile.put("figureurl_qq_2", "");
                    profile.put("city", "");
                    listener.onComplete(profile);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
