package unnamed;

/**
 * The chat header's row of peers with unread messages (the chat screen draws the row itself).
 */
public class UnreadUserAdapter {
}
