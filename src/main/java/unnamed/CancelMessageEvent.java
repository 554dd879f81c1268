/*
 * Wraps one ChatMessageBean in a public field set by the constructor.
 */
package unnamed;

public class CancelMessageEvent {
    public ChatMessageBean message;
    public CancelMessageEvent(ChatMessageBean message) {
        this.message = message;
    }
}
