package unnamed;

/**
 * The user asked the peer for photos (the chat screen sends the request).
 */
public class DemandPhotoEvent {
}
