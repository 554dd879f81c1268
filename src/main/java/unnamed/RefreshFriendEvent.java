/*
 * Event carrying one type string, set at construction and read through getType.
 */
package unnamed;

public class RefreshFriendEvent {
    String type;
    public RefreshFriendEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
