/*
 * Event carrying one public userId string, set at construction.
 */
package unnamed;

public class RefreshFollowerEvent {

    public String userId;

    public RefreshFollowerEvent(String userId) {
        this.userId = userId;
    }
}
