package com.tencent.ilivesdk.core;

import android.util.Log;

/**
 * Stand-in for the Tencent iLiveSDK logger: hands on to android.util.Log.
 */
public class ILiveLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
