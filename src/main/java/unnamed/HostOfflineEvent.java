/*
 * Wraps one JSON string in a typed object, set by the constructor.
 */
package unnamed;

public class HostOfflineEvent {
    public String json;

    public HostOfflineEvent(String json) {
        this.json = json;
    }
}
