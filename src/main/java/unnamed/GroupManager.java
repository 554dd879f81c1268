/*
 * Process-wide lookup of group names by id, held in one lazily created instance. Every method
 * locks on that instance, so lookups and clear never interleave.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the groups known in this session, by group id.
 */
public class GroupManager {
    private static GroupManager instance;
    private final Map<String, String> groupNames = new HashMap<>();

    public static synchronized GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    /**
     * The group's name, or its id when the name is not known.
     */
    public synchronized String getGroupName(String identify) {
        String name = groupNames.get(identify);
        // An unknown id, or one mapped to null, comes back unchanged.
        return name == null ? identify : name;
    }

    public synchronized void clear() {
        groupNames.clear();
    }
}
