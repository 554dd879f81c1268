/*
 * Wraps one JSON string in a typed object, set by the constructor.
 */
package unnamed;

public class LiveForceOfflineEvent {
    public String json;

    public LiveForceOfflineEvent(String json) {
        this.json = json;
    }
}
