/*
 * Eager singleton that writes every report to the Android log under one tag; nothing is sent
 * elsewhere.
 */
package unnamed;

import android.util.Log;

/**
 * 错误和警告的记录
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public void e(Throwable t) {
        // e and logError write the same error entry.
        Log.e(TAG, "", t);
    }

    public void logError(Throwable t) {
        Log.e(TAG, "", t);
    }

    public void logWarning(Throwable t) {
        Log.w(TAG, t);
    }

    /**
     * 解析失败的接口返回
     */
    public void reportHttpError(String response) {
        Log.w(TAG, "bad response: " + response);
    }
}
