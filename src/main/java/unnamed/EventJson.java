/*
 * Wraps one JSON string in a typed object, set by the constructor.
 */
package unnamed;

public class EventJson {
    public String json;

    public EventJson(String json) {
        this.json = json;
    }
}
