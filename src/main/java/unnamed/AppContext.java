/*
 * Keeps one application-wide Context and the SDK's id and key in static fields. init must run
 * before getContext or isCommSwitchOn give useful answers.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context and the SMS SDK's app id and key for the SDK code that runs
 * without a context of its own (SmsSdkHelper, UsageTracker, InitConfig).
 */
public class AppContext {

    private static Context context;
    private static String appId;
    private static String appKey;

    private AppContext() {
    }

    public static void init(Context ctx, String id, String key) {
        // The application context is stored in preference to the one given, so the static field
        // does not hold an Activity. The given context is used only as the fallback.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = id;
        appKey = key;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The SDK may talk to its service once the app has handed over its id and key.
     */
    public static boolean isCommSwitchOn() {
        return !StringUtils.isEmpty(appId) && !StringUtils.isEmpty(appKey);
    }
}
