/*
 * Wraps one user id string in a public field set by the constructor.
 */
package unnamed;

public class ConversationRemovedEvent {
    public String userId;
    public ConversationRemovedEvent(String userId) {
        this.userId = userId;
    }
}
