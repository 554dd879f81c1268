package com.huawei.android.pushagent;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for Huawei's push agent PushManager (Huawei push isn't served). requestToken gives the install a push token
 * (logged, and kept until deregisterToken with that token); the app declares no receiver of Huawei's, so the token
 * reaches nobody else.
 */
public class PushManager {

    private static final String TAG = "HuaweiPushManager";
    private static String token;

    private PushManager() {
    }

    public static synchronized void requestToken(Context context) {
        if (token == null) {
            // The token is made locally here, unlike Huawei's push agent, which fetches it and
            // delivers it to a receiver.
            token = UUID.randomUUID().toString().replace("-", "");
        }
        Log.i(TAG, "push token " + token);
    }

    public static synchronized void deregisterToken(Context context, String oldToken) {
        if (oldToken != null && oldToken.equals(token)) {
            token = null;
        }
    }
}
