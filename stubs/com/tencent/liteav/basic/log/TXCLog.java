package com.tencent.liteav.basic.log;

import android.util.Log;

/**
 * Stand-in for the Tencent LiteAV logger: hands on to android.util.Log.
 */
public class TXCLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
