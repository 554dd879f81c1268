package unnamed;

/**
 * Stand-in for the MobTools usage-tracker base: a tracker lets go of its app-state listener here.
 */
public abstract class BaseTracker {
    protected abstract void unregisterListener();
}
