/*
 * Lazily creates one cached thread pool. Creation is synchronized, so concurrent first callers
 * still share a single instance, and getInstance returns that same pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for background work of the chat and push services.
 */
public class ThreadPool {
    private static ExecutorService executor;

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static ExecutorService getInstance() {
        return getExecutor();
    }
}
