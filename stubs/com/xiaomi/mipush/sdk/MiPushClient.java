package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for MiPush's MiPushClient (Xiaomi push isn't served). Registering with an app id and key gives this install a
 * registration id (kept until unregisterPush) and reports it to the app's PushMessageReceiver, as a "register" command
 * result broadcast to the app's own package.
 */
public class MiPushClient {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String COMMAND_REGISTER = "register";
    static final String EXTRA_COMMAND = "command_message";

    private static final String TAG = "MiPushClient";
    private static String regId;

    private MiPushClient() {
    }

    /**
     * The registration id is a random UUID made in this process and held in a static field, unlike
     * MiPush, where it comes from Xiaomi's push servers.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.<String>emptyList(), 1, "app id or app key missing");
        } else {
            synchronized (MiPushClient.class) {
                if (regId == null) {
                    regId = UUID.randomUUID().toString().replace("-", "");
                }
                result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0, "");
            }
            Log.i(TAG, "registered, regId " + regId);
        }
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_COMMAND, result);
        context.sendBroadcast(intent);
    }

    public static synchronized void unregisterPush(Context context) {
        regId = null;
    }
}
