/*
 * Initialises the TIMManager singleton and then turns off its auto report and recent contact
 * features. Every entry point ends in the synchronized initIMSdk, and start discards the result
 * that initIMSdk returns.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

public class IMSdkInitializer {
    private static final String TAG;

    static {
        TAG = IMSdkInitializer.class.getSimpleName();
    }

    private IMSdkInitializer() {
    }

    public static void start(final Context context) {
        initIMSdk(context);
    }

    public static void initWithLogLevel(final Context context, final int logLevel) {
        // logLevel is an ordinal into TIMLogLevel.values(), so a value outside that range throws
        // before init runs; the level is set ahead of init.
        TIMManager.getInstance().setLogLevel(TIMLogLevel.values()[logLevel]);
        initIMSdk(context);
    }

    public static synchronized boolean initIMSdk(final Context context) {
        boolean init = TIMManager.getInstance().init(context);

        TIMManager.getInstance().disableAutoReport();

        TIMManager.getInstance().disableRecentContact();

        Log.d("LogToILVE", "------initIMsdk-----" + init);

        return init;
    }
}
