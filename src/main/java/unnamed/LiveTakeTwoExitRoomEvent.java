/*
 * Wraps one JSON string in a typed object, set by the constructor.
 */
package unnamed;

public class LiveTakeTwoExitRoomEvent {
    public String json;

    public LiveTakeTwoExitRoomEvent(String json) {
        this.json = json;
    }
}
