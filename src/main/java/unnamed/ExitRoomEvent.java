/*
 * Holds one data string in a typed object, set by the constructor.
 */
package unnamed;

public class ExitRoomEvent {
    public String data;

    public ExitRoomEvent(String data) {
        this.data=data;
    }
}
