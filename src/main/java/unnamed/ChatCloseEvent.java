package unnamed;

/**
 * Asks an open chat screen to close.
 */
public class ChatCloseEvent {
}
