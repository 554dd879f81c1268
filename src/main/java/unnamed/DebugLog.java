/*
 * Thin wrappers over android.util.Log: debug and error output with an optional tag that defaults
 * to "DebugLog", plus an info-level writer.
 */
package unnamed;

import android.util.Log;

/**
 * 调试日志，写到 android.util.Log
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 需要留存的日志
     */
    public static void writeLog(String tag, String msg) {
        // Goes to Log at info level only, like the other methods; nothing here stores the message.
        Log.i(tag, String.valueOf(msg));
    }
}
