package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LianLian verification SDK's list of running background tasks, so that leaving a screen
 * can cancel them all.
 */
public class AsyncTaskManager {
    private static final AsyncTaskManager INSTANCE = new AsyncTaskManager();
    private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

    public static AsyncTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(AsyncTask<?, ?, ?> task) {
        tasks.add(task);
    }

    public synchronized void cancelAll() {
        for (AsyncTask<?, ?, ?> task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }
}
