package com.lianlian.face;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LianLian face engine's logger: hands on to android.util.Log and keeps the
 * lines logged since the cache was last cleared.
 */
public class LLog {
    private static final List<String> CACHE = new ArrayList<String>();

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        cache(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        cache(tag, msg);
    }

    public static void clearLogCache() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    private static void cache(String tag, String msg) {
        synchronized (CACHE) {
            CACHE.add(tag + ": " + msg);
        }
    }
}
