/*
 * Lazily created singleton that maps user ids to ContactItems. Every method is synchronized, so
 * lookups and clearing all work on one consistent map across threads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The friends (contacts) known in this session, by user id.
 */
public class ContactManager {
    private static ContactManager instance;
    private final Map<String, ContactItem> contacts = new HashMap<>();

    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    public synchronized boolean isContact(String identify) {
        return contacts.containsKey(identify);
    }

    /**
     * Returns null when the id is unknown.
     */
    public synchronized ContactItem getContact(String identify) {
        return contacts.get(identify);
    }

    public synchronized void clear() {
        contacts.clear();
    }
}
