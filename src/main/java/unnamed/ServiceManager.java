/*
 * Lazily created singleton. getInstance and init are synchronized, so concurrent first calls share
 * one instance and the flag flips only once.
 */
package unnamed;

/**
 * App-wide service registry, set up once when the Application starts.
 */
public class ServiceManager {

    private static ServiceManager instance;
    private boolean initialized;

    private ServiceManager() {
    }

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /**
     * Runs once per process; later calls do nothing.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        // Set on the first call, which turns every later init into an early return.
        initialized = true;
    }
}
