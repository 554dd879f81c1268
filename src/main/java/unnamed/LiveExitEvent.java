/*
 * A plain event object whose only payload is the ended room's groupId.
 */
package unnamed;

/**
 * A live room ended: the live list drops it (groupId is its room id).
 */
public class LiveExitEvent {
    public String groupId;

    public LiveExitEvent(String groupId) {
        this.groupId = groupId;
    }
}
