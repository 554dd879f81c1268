/*
 * Marker interface adding no members to BaseRequest; it only tags implementing request types.
 */
package unnamed;

public interface GzipRequest extends BaseRequest {
		
}
