package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the MobTools handler factory: a Handler on a thread of its own.
 */
public class HandlerFactory {

    public static Handler createHandler(Handler.Callback callback) {
        return newHandler(null, callback);
    }

    /**
     * onStart, when given, runs first on the new thread.
     */
    public static Handler newHandler(Runnable onStart, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread("HandlerFactory");
        thread.start();
        Handler handler = new Handler(thread.getLooper(), callback);
        if (onStart != null) {
            handler.post(onStart);
        }
        return handler;
    }
}
