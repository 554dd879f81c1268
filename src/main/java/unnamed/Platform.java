/*
 * Provides one shared executor that posts each Runnable to a Handler on the main looper, so
 * callbacks run later on the UI thread, never inline. get always returns the same instance, and
 * execute just forwards to that executor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Where OkHttpUtils delivers its callbacks: the main thread.
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    private final Executor mainThread = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static Platform get() {
        return PLATFORM;
    }

    public Executor defaultCallbackExecutor() {
        return mainThread;
    }

    public void execute(Runnable runnable) {
        defaultCallbackExecutor().execute(runnable);
    }
}
