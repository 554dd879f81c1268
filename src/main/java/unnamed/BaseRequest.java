package unnamed;

/**
 * Marker base of the request kinds (cacheable, gzip, retryable, timed).
 */
public interface BaseRequest {
}
