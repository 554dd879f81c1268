/*
 * Immutable event that names the cache to clear as a string, stored and returned as given without
 * any check.
 */
package unnamed;

/**
 * 清除缓存：type 为 allcache、chattingrecords 或 sessionlist
 */
public class ClearSessionEvent {
    private final String type;

    public ClearSessionEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
