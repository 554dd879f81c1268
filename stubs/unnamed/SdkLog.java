package unnamed;

import android.util.Log;

/**
 * Stand-in for the MobTools SDK log: hands on to android.util.Log under the tag "SMSSDK".
 */
public class SdkLog {

    private static final String TAG = "SMSSDK";
    private static final SdkLog instance = new SdkLog();

    public static SdkLog getInstance() {
        return instance;
    }

    public void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public void debug(Throwable t, String format, Object... args) {
        Log.d(TAG, String.format(format, args), t);
    }

    public void error(Throwable t) {
        Log.e(TAG, "", t);
    }
}
