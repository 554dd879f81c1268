/*
 * Holds one lazily created Observable through which IM connection events can be published;
 * double-checked locking on the volatile field makes every caller get the same instance.
 */
package unnamed;

import java.util.Observable;

/**
 * Observers of the IM connection's own events (as TimMessageNotifier is for messages).
 */
public class ImEventNotifier extends Observable {
    private static volatile ImEventNotifier instance;

    public static ImEventNotifier getInstance() {
        if (instance == null) {
            synchronized (ImEventNotifier.class) {
                if (instance == null) {
                    instance = new ImEventNotifier();
                }
            }
        }
        return instance;
    }
}
