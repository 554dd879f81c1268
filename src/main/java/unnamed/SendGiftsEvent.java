package unnamed;

/**
 * Asks the chat screen to refresh its gift panel.
 */
public class SendGiftsEvent {
}
