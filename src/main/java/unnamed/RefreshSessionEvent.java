package unnamed;

/**
 * Tells the chat screen that the unread counts of the top conversations changed.
 */
public class RefreshSessionEvent {
}
