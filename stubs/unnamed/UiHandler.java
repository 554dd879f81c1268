/*
 * Posts the message to a new main-thread Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the MobTools UI handler: runs a callback with the given message on the main thread.
 */
public class UiHandler {

    public static boolean postCallback(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
