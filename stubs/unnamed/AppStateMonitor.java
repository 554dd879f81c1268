package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the MobTools app-state monitor: counts the app's started activities and tells its
 * listeners when the app goes to the background and when it comes back (with the time it was in
 * front before).
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    private static AppStateMonitor instance;
    private final ArrayList<AppStateListener> listeners = new ArrayList<AppStateListener>();
    private int started;
    private long frontSince;
    private long lastTopTime;

    public static synchronized AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor();
            ((Application) AppContext.getContext().getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public synchronized void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    private synchronized void notifyState(boolean inBackground, long topTime) {
        for (AppStateListener listener : new ArrayList<AppStateListener>(listeners)) {
            listener.onAppStateChanged(inBackground, inBackground, topTime);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            if (frontSince > 0) {
                notifyState(false, lastTopTime);
            }
            frontSince = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            lastTopTime = System.currentTimeMillis() - frontSince;
            notifyState(true, 0);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
