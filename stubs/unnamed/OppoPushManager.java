package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for OPPO push's PushManager (OPPO's push SDK isn't served; the app names it OppoPushManager). Registering
 * with an app key and secret gives the install a registration id, reported to the listener's onRegister(0, id);
 * unRegister drops it and reports onUnRegister(0) to the same listener. Results come on the main thread.
 */
public class OppoPushManager {

    public static final int CODE_MISSING_KEY = -1;

    private static final String TAG = "OppoPushManager";
    private static final OppoPushManager instance = new OppoPushManager();

    private String registerId;
    private PushActionListener listener;

    private OppoPushManager() {
    }

    public static OppoPushManager getInstance() {
        return instance;
    }

    /** This stand-in serves push on every device. */
    public static boolean isSupportPush(Context context) {
        // OPPO's own isSupportPush is false on phones that lack its push service.
        return true;
    }

    public void register(Context context, String appKey, String appSecret, final PushActionListener callback) {
        final int code;
        final String id;
        synchronized (this) {
            listener = callback;
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                code = CODE_MISSING_KEY;
                id = "app key or secret missing";
            } else {
                if (registerId == null) {
                    // The id is a random UUID made here and kept until unRegister, where OPPO's
                    // SDK gets the registration id from OPPO's push service.
                    registerId = UUID.randomUUID().toString().replace("-", "");
                    Log.i(TAG, "registered, id " + registerId);
                }
                code = 0;
                id = registerId;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(code, id);
            }
        });
    }

    public void unRegister() {
        final PushActionListener callback;
        synchronized (this) {
            registerId = null;
            callback = listener;
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onUnRegister(0);
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
