package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the QQ Connect SDK's Tencent (the SDK is not on Maven Central; QQ's servers can't be reached here).
 * {@link #login} asks the QQ app (package com.tencent.mobileqq) to sign in, for result 11101; when the QQ app
 * answers RESULT_OK, {@link #onActivityResultData} signs the user in: the openid comes from the app id (the same
 * user every time), the access token from the app id and the number of the sign-in. Shares answer complete.
 * Answers come on the main thread.
 */
public class Tencent {

    static final int REQUEST_LOGIN = 11101;
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String ACTION_LOGIN = "com.tencent.mobileqq.LOGIN";
    private static final String EXPIRES_IN = "7776000";

    private static Tencent instance;
    private static Tencent loginInProgress;
    private static int loginCount;

    private final QQToken token;
    private String scope;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !TextUtils.equals(instance.token.getAppId(), appId)) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        this.scope = scope;
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra("appid", token.getAppId());
        intent.putExtra("scope", scope);
        try {
            loginInProgress = this;
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            loginInProgress = null;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-6, "QQ is not installed", null));
                }
            });
        }
        return 0;
    }

    /** The QQ app's answer to {@link #login}; false for another request. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, final IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || loginInProgress == null) {
            return false;
        }
        Tencent tencent = loginInProgress;
        loginInProgress = null;
        if (resultCode != Activity.RESULT_OK) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
            return true;
        }
        final JSONObject response = tencent.signIn();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return true;
    }

    /**
     * The SDK takes the openid and access token from QQ's answer; here both are made locally, so
     * every user of an app id gets the same openid and the token changes only with the sign-in
     * count.
     */
    private JSONObject signIn() {
        loginCount++;
        String appId = token.getAppId();
        token.setOpenId(md5Hex("openid:" + appId));
        token.setAccessToken(md5Hex("token:" + appId + ":" + scope + ":" + loginCount), EXPIRES_IN);
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", token.getOpenId());
            response.put("access_token", token.getAccessToken());
            response.put("expires_in", Integer.parseInt(EXPIRES_IN));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void logout(Context context) {
        token.setOpenId(null);
        token.setAccessToken(null, "0");
    }

    /** The stand-in holds no resources. */
    public void releaseResource() {
    }

    /**
     * Nothing is sent and the activity and params are ignored; the SDK hands the share to the QQ
     * app, which reports how it went.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    private static void answerShare(final IUiListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(response);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
