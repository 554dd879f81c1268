package unnamed;

/**
 * Tells the chat screen that the server asks this account to bind a phone number first.
 */
public class InterceptBindEvent {
}
