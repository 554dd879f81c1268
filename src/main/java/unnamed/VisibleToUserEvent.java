/*
 * Event carrying one position, stored as a string and set at construction.
 */
package unnamed;

public class VisibleToUserEvent {
    String position;

    public VisibleToUserEvent(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
